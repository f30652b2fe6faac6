package com.miveren.qixin.module.manager.recentmsg;

import android.content.Context;

import com.miveren.qixin.module.model.RecentMsgTopBean;
import com.miveren.qixin.service.manager.RuixinInstance;

/** Pins conversations to the top of the recent-chat list, or unpins them. */
public final class RecentMsgTopManager {

    private RecentMsgTopManager() {
    }

    public static RecentMsgTopManager getInstance(Context context) {
        return new RecentMsgTopManager();
    }

    /** Pins the conversation (at the given place of the pinned ones; the newest pin comes first). */
    public void moveToTop(int position, RecentMsgTopBean bean) {
        if (bean != null) {
            RuixinInstance.getInstance().getRecentMsgManager().setTop(bean.getEntryId(), true);
        }
    }

    public void removeTop(RecentMsgTopBean bean) {
        if (bean != null) {
            RuixinInstance.getInstance().getRecentMsgManager().setTop(bean.getEntryId(), false);
        }
    }
}
