package com.dorsaren.commonsdk.entities;

/**
 * A server answer: code 200 is success, msg tells why not, data is the payload.
 */
public class BaseResponseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
