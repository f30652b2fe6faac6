package com.miveren.qixin.service.network.model;

import com.miveren.qixin.service.manager.RuixinAccountManager;

/** A refused login or renewal: what to do about it (the strategy), the code and the message. */
public class AuthThrowable extends Exception {

    private final RuixinAccountManager.AuthStrategy strategy;
    private final int code;

    public AuthThrowable(RuixinAccountManager.AuthStrategy strategy, int code, String message) {
        super(message);
        this.strategy = strategy;
        this.code = code;
    }

    public RuixinAccountManager.AuthStrategy getStrategy() {
        return strategy;
    }

    public int getCode() {
        return code;
    }
}
