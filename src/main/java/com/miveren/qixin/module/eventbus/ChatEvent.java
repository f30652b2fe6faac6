package com.miveren.qixin.module.eventbus;

/** A change to a chat's message list, with the message type it concerns (-1 for any). */
public class ChatEvent {

    private final ChatActionType actionType;
    private final int type;

    public ChatEvent(ChatActionType actionType, int type) {
        this.actionType = actionType;
        this.type = type;
    }

    public ChatActionType getActionType() {
        return actionType;
    }

    public int getType() {
        return type;
    }
}
