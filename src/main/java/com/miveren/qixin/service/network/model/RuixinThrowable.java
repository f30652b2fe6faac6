package com.miveren.qixin.service.network.model;

/** A refused call of the OA platform, with its code. */
public class RuixinThrowable extends Exception {

    private final int code;

    public RuixinThrowable(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
