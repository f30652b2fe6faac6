package com.miveren.qixin.module.eventbus;

/** Whether the IM connection is up. */
public class IMConnectionEvent {

    private final boolean connected;

    public IMConnectionEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
