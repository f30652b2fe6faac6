package com.ixdario.appsdk.commlib.api;

/** Receives the decoded answer of one request sent through an {@link ICommunicationClient}. */
public interface ICommunicationClientResponse {

    void onResponse(ClientResponse response);
}
