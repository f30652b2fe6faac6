package com.miveren.qixin.module.eventbus;

/** Outcome carried by a chat event. */
public enum EventType {
    SUCCESS, FAIL
}
