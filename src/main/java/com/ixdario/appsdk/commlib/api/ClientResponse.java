package com.ixdario.appsdk.commlib.api;

/** The answer of the FIDO client: its status and the UAF message it returned (null if none). */
public class ClientResponse {

    public final FidoStatus fidoStatus;
    public final String message;

    public ClientResponse(FidoStatus fidoStatus, String message) {
        this.fidoStatus = fidoStatus;
        this.message = message;
    }
}
