package com.miveren.qixin.module.interactive.command;

import com.miveren.qixin.ui.handler.RXCommandHandler;

/** Base of the menu-command plugins: they hand each command to the screen's handler. */
public class RXCommandPlugin {

    protected final RXCommandHandler mHandler;

    public RXCommandPlugin(RXCommandHandler handler) {
        this.mHandler = handler;
    }
}
