package com.miveren.qixin.service.network.httpapi.interfaces;

/** A request that got no answer: its code and message. */
public class ResultException extends Exception {

    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
