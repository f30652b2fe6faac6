package com.ixdario.appsdk.commlib.api;

/** Outcome of a UAF operation, mapped from the client's error code. */
public enum FidoStatus {
    SUCCESS,
    NO_MATCH,
    WAIT_USER_ACTION,
    APP_NOT_FOUND,
    PROTOCOL_ERROR,
    KEY_INVALID_PERMANENTLY,
    CANCELED,
    FAILED,
    USER_PREFERRED_BIO_IRIS
}
