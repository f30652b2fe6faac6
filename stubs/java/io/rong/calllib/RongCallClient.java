/*
 * Stand-in for the RongCloud call SDK (not served by any registry). No calls can be placed here:
 * it holds the session of the call in progress, null outside a call.
 */
package io.rong.calllib;

public final class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();

    private volatile RongCallSession callSession;

    private RongCallClient() {
    }

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return callSession;
    }

    public void setCallSession(RongCallSession session) {
        this.callSession = session;
    }
}
