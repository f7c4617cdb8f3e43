/*
 * Unchecked exception carrying an API error code and message. The message is also passed to
 * RuntimeException, so getMessage returns it. getOriginMsg never returns null, because both
 * constructors go through the three-argument one.
 */
package com.evdavan.tj.http.exception;

/**
 * 接口返回的错误：code与desc，originMsg为原始错误信息（没有时为""）
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String msg;
    private final String originMsg;

    public ApiException(int code, String msg) {
        this(code, msg, "");
    }

    public ApiException(int code, String msg, String originMsg) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.originMsg = originMsg == null ? "" : originMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOriginMsg() {
        return originMsg;
    }
}
