package com.miveren.qixin.ui.activity;

import android.view.View;

import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.ui.widget.RuixinGroupChatPopupWindow;

import java.util.List;

/**
 * Chat of the group of the extra {@code username} (the group id; title {@code displayName},
 * {@code groupOrigin} the screen it was opened from): the group's messages and a line to send
 * text. The "more" button opens the group's menu (settings, mail to all, conference).
 */
public class RuiXinGroupChatActivity extends RuiXinCommonChatActivity {

    private IGroup group;

    @Override
    protected void open() {
        group = RuixinInstance.getInstance().getGroupManager().getGroup(username, this);
        group.setListener(refresher());
        refresh();
    }

    @Override
    protected void close() {
        group.setListener(null);
    }

    @Override
    protected List<BaseChatMessage> history() {
        group.clearUnreadMessageCount();
        return group.getHistory();
    }

    @Override
    protected void sendText(String text) {
        group.sendMessage(text, refresher());
    }

    @Override
    protected boolean onLongPress(BaseChatMessage message) {
        return showMenu(message, null, group);
    }

    @Override
    protected void onMore(View anchor) {
        new RuixinGroupChatPopupWindow(this, group, null, username, getIntent().getStringExtra("displayName")).getPopWindow(anchor);
    }
}
