package com.miveren.qixin.module.eventbus;

/** What happened to a message in a chat view. */
public enum ChatActionType {
    ADD, REMOVE
}
