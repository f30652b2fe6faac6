package com.miveren.qixin.utils.RuixinException;

/** A failed operation: its code, message and the server's own message, as text. */
public class RuixinException extends Exception {

    public RuixinException() {
    }

    public RuixinException(String message) {
        super(message);
    }

    public String getErrorCode() {
        return "-1";
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getServerErrorMsg() {
        return getMessage();
    }
}
