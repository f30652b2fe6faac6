package com.miveren.qixin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.eventbus.CommonChatEventBus;
import com.miveren.qixin.module.eventbus.GroupChatEventBus;
import com.miveren.qixin.module.manager.commonchat.IChat;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.ui.base.BaseChatActivity;
import com.miveren.qixin.ui.controller.ImageMore;
import com.miveren.qixin.ui.controller.RuixinFileMore;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one chat with the user of the extra {@code username} (title {@code displayName}):
 * the conversation's messages, kept up to date as they arrive, and a line to send text.
 * The "more" button opens the chat's settings; a long press on a picture or a file opens its menu.
 */
public class RuiXinCommonChatActivity extends BaseChatActivity implements com.miveren.qixin.module.manager.ShareManeger.ShareFinish {

    protected String username;
    protected ArrayAdapter<String> messages;
    /** The messages of the list's rows. */
    protected final List<BaseChatMessage> shown = new ArrayList<>();
    protected EditText input;
    private IChat chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruixin_chat);
        username = getIntent().getStringExtra("username");
        ((TextView) findViewById(R.id.ruixin_chat_title)).setText(getIntent().getStringExtra("displayName"));
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.ruixin_chat_messages);
        list.setAdapter(messages);
        list.setOnItemLongClickListener((parent, view, position, id) -> onLongPress(shown.get(position)));
        input = findViewById(R.id.ruixin_chat_input);
        findViewById(R.id.ruixin_chat_back).setOnClickListener(v -> finish());
        findViewById(R.id.ruixin_chat_send).setOnClickListener(v -> send());
        findViewById(R.id.ruixin_chat_more).setOnClickListener(this::onMore);
        open();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        close();
        super.onDestroy();
    }

    /** Stops hearing the conversation: a closed screen must not read what arrives later. */
    protected void close() {
        chat.setListener(null);
    }

    /** A menu deleted a message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonChatEventBus event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupChatEventBus event) {
        refresh();
    }

    protected boolean onLongPress(BaseChatMessage message) {
        return showMenu(message, chat, null);
    }

    /** The menu of a picture (forward, share, save, delete) or of a file. */
    protected boolean showMenu(BaseChatMessage message, IChat chat, IGroup group) {
        if (message.getFileMsgContent() == null) {
            return false;
        }
        String path = message.getFileMsgContent().getFilePath();
        String name = message.getFileMsgContent().getFileName();
        if (message.getMsgType() == RuixinMessage.MsgType.IMAGE) {
            ImageMore.showDialog(this, chat, group, path, name, message);
        } else {
            Map<String, Object> file = new HashMap<>();
            file.put("filePath", path);
            file.put("yunPanfileName", name);
            RuixinFileMore.showDialog(this, chat, group, file, message);
        }
        return true;
    }

    /** Opens the conversation: its history now, its changes as they come. */
    protected void open() {
        chat = RuixinInstance.getInstance().getChatManager().getChat(username);
        chat.setListener(refresher());
        refresh();
    }

    protected List<BaseChatMessage> history() {
        chat.read();
        return chat.getHistory();
    }

    protected void sendText(String text) {
        chat.sendMessage(text, refresher());
    }

    protected void onMore(View anchor) {
        startActivity(new android.content.Intent(this, ChatSettingActivity.class).putExtra("contactJid", username));
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (!text.isEmpty()) {
            sendText(text);
            input.setText("");
        }
    }

    protected void refresh() {
        messages.clear();
        shown.clear();
        for (BaseChatMessage message : history()) {
            shown.add(message);
            messages.add(line(this, message));
        }
        messages.notifyDataSetChanged();
    }

    /** Refreshes the list on the main thread whenever a message is sent, arrives or changes. */
    protected IProcessListener<BaseChatMessage> refresher() {
        return new IProcessListener<BaseChatMessage>() {
            @Override
            public void onProgress(long done, long total, boolean finished) {
            }

            @Override
            public void onResult(BaseChatMessage result) {
                runOnUiThread(() -> refresh());
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> refresh());
            }
        };
    }

    /** A message as one line: who sent it and its text, or the name of its file. */
    static String line(Context context, BaseChatMessage message) {
        String who = message.getDirection() == RuixinMessage.Direction.SEND ? "我" : message.getFromId();
        String body;
        if (message.getTextMsgContent() != null && message.getTextMsgContent().getMessageText() != null) {
            body = message.getTextMsgContent().getMessageText();
        } else if (message.getFileMsgContent() != null) {
            body = context.getString(R.string.ruixin_chat_file, message.getFileMsgContent().getFileName());
        } else {
            body = context.getString(R.string.ruixin_chat_other);
        }
        return who + ": " + body;
    }

    /** A picture or file forwarded from a menu here was sent (the share screen reports to the screen that shared). */
    @Override
    public void intentFinish(String sentTo, String content, int type) {
        runOnUiThread(() -> com.miveren.qixin.ui.widget.popupdialog.RFToast.show(this, getString(RuixinInstance.getInstance().isReady()
                ? R.string.zhuanfachenggong : R.string.zhuanfashibai)));
    }

    public void hideKeyboard() {
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
