package com.miveren.qixin.module.manager.pubsub;

/** Names of the extras of official-account notifications. */
public final class Notification {

    /** The extra value that marks a notification as an official-account push. */
    public static final String EXTRA_VALUE_PUBSUB = "pubsub";

    private Notification() {
    }
}
