package com.miveren.qixin.service.network.task;

/** The result codes of a message send. */
public final class SentMessageTask {

    public static final int SENT_SUCCESS = 0;
    public static final int SENT_FAILED = -1;

    private SentMessageTask() {
    }
}
