package com.miveren.qixin.service.network.httpprotocol;

/** A call the server (or the client before sending) refused, with its error code. */
public class ServiceErrorException extends Exception {

    private final int errorCode;

    public ServiceErrorException(String message) {
        this(-1, message);
    }

    public ServiceErrorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
