/*
 * Generic reply envelope: presenters test the status code through isSuccess, then use the typed
 * data payload, or show msg when the call fails.
 */
package com.dradetix.android.mvp.model.entity;

/** Every backend answer: {"code":0,"msg":"ok","data":...}; code 0 means success. */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
    public boolean isSuccess() { return code == 0; }
}
