package com.miveren.qixin.module.eventbus;

/** The main page's settings changed: reload it. */
public class RefreshPBMainEventBus {
}
