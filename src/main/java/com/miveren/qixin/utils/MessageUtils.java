package com.miveren.qixin.utils;

import java.util.UUID;

/** Ids of messages. */
public final class MessageUtils {

    private MessageUtils() {
    }

    /** A new id, unique across devices, marked with its conversation. */
    public static String messageId(String conversationId) {
        return conversationId + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }
}
