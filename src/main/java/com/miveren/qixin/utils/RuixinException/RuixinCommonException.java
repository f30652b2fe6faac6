package com.miveren.qixin.utils.RuixinException;

/** A failure a server reported, with its code. */
public class RuixinCommonException extends RuixinException {

    private final int errCode;

    public RuixinCommonException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    @Override
    public String getErrorCode() {
        return String.valueOf(errCode);
    }
}
