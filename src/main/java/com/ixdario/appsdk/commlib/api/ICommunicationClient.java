package com.ixdario.appsdk.commlib.api;

/** A transport that carries one request to the FIDO client and hands its answer to the callback. */
public interface ICommunicationClient {

    long sendRequest(String serviceName, Object requestObj, ICommunicationClientResponse response);
}
