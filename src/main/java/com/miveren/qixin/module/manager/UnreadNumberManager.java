/*
 * Holds the launcher badge count in memory, never below zero, and resets it to zero on logout.
 */
package com.miveren.qixin.module.manager;

import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;

/** The unread count the launcher icon shows. */
public class UnreadNumberManager extends RuixinBaseModuleManager {

    private int badge;

    public void launcherChangeBadge(int count) {
        // Negative counts are clamped: -3 stores 0, 5 stores 5.
        badge = Math.max(0, count);
    }

    public int getBadge() {
        return badge;
    }

    @Override
    public void onLogout(String userId) {
        super.onLogout(userId);
        badge = 0;
    }
}
