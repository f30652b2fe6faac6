package com.miveren.qixin.service.im.engine.interfaces;

/** The IM connection's state as the app names it. */
public interface IRuixinConnectionStatusListener {

    void onChanged(ConnectionStatus status);

    enum ConnectionStatus {
        NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
    }
}
