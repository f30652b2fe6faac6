package com.miveren.qixin.subapps.TODO.eventBus;

/** The stored missions changed; isHide: the change hides a mission from the list. */
public class MissionUpdateEvent {

    private final boolean isHide;

    public MissionUpdateEvent() {
        this(false);
    }

    public MissionUpdateEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }
}
