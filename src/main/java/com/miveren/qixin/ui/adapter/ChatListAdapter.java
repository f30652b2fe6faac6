/*
 * Binds each RecentMessage to a chat_list_item row and opens the matching chat screen when a row
 * is tapped. The adapter starts with an empty list that the caller fills through the base adapter.
 * convert picks what each row shows. open picks the screen from the row's chat type and passes the
 * conversation id and name as extras.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.commonchat.ChatManager;
import com.miveren.qixin.module.manager.group.GroupManager;
import com.miveren.qixin.module.manager.pubsub.IRuixinPubSubManager;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.activity.RuiXinGroupChatActivity;
import com.miveren.qixin.ui.widget.avatar.PersonAvatarView;

import java.util.ArrayList;

/**
 * Rows of recent conversations: the name, the draft or last message, the unread count. A tap
 * opens a one-to-one or group conversation in its chat screen.
 */
public class ChatListAdapter extends BaseQuickAdapter<RecentMessage, BaseViewHolder> {

    public ChatListAdapter(ChatManager chatManager, GroupManager groupManager, IRuixinPubSubManager pubSubManager) {
        super(R.layout.chat_list_item, new ArrayList<>());
        // The rows carry their names and counts, so the managers are not asked.
        setOnItemClickListener((adapter, view, position) -> open(view, getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentMessage item) {
        // A row with no stored name shows its conversation id instead.
        helper.setText(R.id.chat_list_item_name, item.getConversationName() != null ? item.getConversationName() : item.getConversationId());
        // A non-empty draft wins over the last message; an empty draft string counts as no draft.
        helper.setText(R.id.chat_list_item_text, item.getDraftText() != null && !item.getDraftText().isEmpty()
                ? item.getDraftText() : item.getLastMsgText());
        // A null count is read as 0, and the badge shows only for a count above 0: a count of 3
        // shows "3", and 0 hides the badge.
        int unread = item.getUnreadCount() == null ? 0 : item.getUnreadCount();
        helper.setText(R.id.chat_list_item_unread, String.valueOf(unread));
        helper.setGone(R.id.chat_list_item_unread, unread > 0);
        ((PersonAvatarView) helper.getView(R.id.chat_list_item_avatar)).showAvatar(item.getAvatarUrl(), PersonAvatarView.AvatarState.USED);
    }

    private void open(View view, RecentMessage item) {
        Class<?> screen;
        // Each branch checks for null first. A missing type, or one that matches neither GROUP nor
        // COMMON, returns without opening anything.
        if (item.getChatType() != null && item.getChatType() == RuixinMessage.ChatType.GROUP.getIndex()) {
            screen = RuiXinGroupChatActivity.class;
        } else if (item.getChatType() != null && item.getChatType() == RuixinMessage.ChatType.COMMON.getIndex()) {
            screen = RuiXinCommonChatActivity.class;
        } else {
            return;
        }
        // The chat screen gets the conversation id as "username" and the name, which may be null,
        // as "displayName".
        view.getContext().startActivity(new Intent(view.getContext(), screen)
                .putExtra("username", item.getConversationId())
                .putExtra("displayName", item.getConversationName()));
    }
}
