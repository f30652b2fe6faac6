/*
 * Immutable event: the new token is fixed when the event is built.
 */
package com.miveren.qixin.module.eventbus;

/** The login token changed. */
public class RenewTokenEventBus {

    private final String token;

    public RenewTokenEventBus(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
