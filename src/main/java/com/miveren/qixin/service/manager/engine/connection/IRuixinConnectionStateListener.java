package com.miveren.qixin.service.manager.engine.connection;

/** The IM connection's life as the core sees it. */
public interface IRuixinConnectionStateListener {

    void connectionCreated();

    void connected();

    void connectionClosed();

    void connectionClosedOnError(RuixinConnectionResult result, Exception exception);
}
