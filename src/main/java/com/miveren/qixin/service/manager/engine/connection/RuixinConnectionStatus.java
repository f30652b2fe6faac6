package com.miveren.qixin.service.manager.engine.connection;

/** Where the IM connection stands. */
public enum RuixinConnectionStatus {
    closed, connecting, connected, cancelled
}
