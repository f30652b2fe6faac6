package com.miveren.qixin.subapps.itcommunity.http;

/** The IT-community sub-app's session: whose it is, dropped when that user logs out. */
public final class ITCommunityEngine {

    private static final ITCommunityEngine INSTANCE = new ITCommunityEngine();

    private String userId;

    private ITCommunityEngine() {
    }

    public static ITCommunityEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void onUserLogin(String userId) {
        this.userId = userId;
    }

    /** Back to no user, when the one logging out is the session's. */
    public synchronized void onUserLogout(String userId) {
        if (userId == null || userId.equals(this.userId)) {
            this.userId = null;
        }
    }

    public synchronized String getUserId() {
        return userId;
    }
}
