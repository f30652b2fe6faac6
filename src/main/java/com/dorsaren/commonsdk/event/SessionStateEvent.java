package com.dorsaren.commonsdk.event;

/**
 * A session with the watch opened (true) or failed (false).
 */
public class SessionStateEvent {
    private final boolean success;

    public SessionStateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
