package com.dorsaren.commonsdk.event;

/**
 * Something the watch asked of the phone: 8 take a photo, 10 leave the camera, 11 open the camera.
 */
public class ReceiveEvent {
    private final int type;

    public ReceiveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
