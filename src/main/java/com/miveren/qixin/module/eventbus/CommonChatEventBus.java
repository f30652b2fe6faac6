package com.miveren.qixin.module.eventbus;

/** A stored message of a one-to-one chat changed: the outcome, the change, and the message's row id. */
public class CommonChatEventBus {

    private final EventType eventType;
    private final ChatEvent chatEvent;
    private final long id;

    public CommonChatEventBus(EventType eventType, ChatEvent chatEvent, long id) {
        this.eventType = eventType;
        this.chatEvent = chatEvent;
        this.id = id;
    }

    public EventType getEventType() {
        return eventType;
    }

    public ChatEvent getChatEvent() {
        return chatEvent;
    }

    public long getId() {
        return id;
    }
}
