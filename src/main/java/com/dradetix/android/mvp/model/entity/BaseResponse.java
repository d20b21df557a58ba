package com.dradetix.android.mvp.model.entity;

/**
 * The envelope of every backend answer: {"code":0,"msg":"ok","data":...}; code 0 means success.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
