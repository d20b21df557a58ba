/*
 * Carries the backend's failure code beside its message; BooleanSubscriber shows "请求失败(code)" when
 * the message is empty.
 */
package com.dradetix.android.http.api;

/** A response the backend marked as failed; the message is its msg. */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() { return code; }
}
