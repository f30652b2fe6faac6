package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.activity.GroupListActivity;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.activity.RuiXinGroupChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ImRelay;

/** The group and chat screens (issue 13), zhangsan in the app with lisi as a second client. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    private String lisi;

    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        QixinApp.await(() -> RuixinInstance.getInstance().isReady());
        lisi = ImRelay.openSession("lisi");
    }

    static GroupInfo groupWithLisi() throws Exception {
        UserInfo li = new UserInfo();
        li.setLoginid("lisi");
        li.setRealName("李四");
        AtomicReference<GroupInfo> created = new AtomicReference<>();
        RuixinInstance.getInstance().getGroupManager().createGroup(Collections.singletonList(li), null, created::set);
        QixinApp.await(() -> created.get() != null);
        return created.get();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.ruixin_chat_input)).setText(text);
        chat.findViewById(R.id.ruixin_chat_send).performClick();
    }

    private static boolean shows(Activity chat, String line) {
        ListView list = chat.findViewById(R.id.ruixin_chat_messages);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (line.equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGroupFromTheListOpensItsChatWhereTextIsSent() throws Exception {
        GroupInfo group = groupWithLisi();
        Activity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        ListView groups = list.findViewById(R.id.group_list);
        QixinApp.await(() -> java.util.stream.IntStream.range(0, groups.getAdapter().getCount())
                .anyMatch(i -> group.getGroup_id().equals(((GroupInfo) groups.getAdapter().getItem(i)).getGroup_id())));
        int row = 0;
        while (!group.getGroup_id().equals(((GroupInfo) groups.getAdapter().getItem(row)).getGroup_id())) {
            row++;
        }
        groups.performItemClick(null, row, row);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(RuiXinGroupChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group.getGroup_id(), opened.getStringExtra("username"));

        Activity chat = Robolectric.buildActivity(RuiXinGroupChatActivity.class, opened).setup().get();
        send(chat, "开会了");
        JSONObject message = ContactsTest.received(lisi, "msg@ruixin");
        assertEquals("rx.im.groupchat", message.getString("domain"));
        assertEquals("开会了", message.getJSONObject("data").getJSONObject("msgContent").getString("text"));
        QixinApp.await(() -> shows(chat, "我: 开会了"));
    }

    @Test
    public void aOneToOneChatSendsText() throws Exception {
        Intent intent = new Intent().putExtra("username", "lisi").putExtra("displayName", "李四");
        Activity chat = Robolectric.buildActivity(RuiXinCommonChatActivity.class, intent).setup().get();
        send(chat, "你好李四");
        JSONObject message = ContactsTest.received(lisi, "msg@ruixin");
        assertEquals("你好李四", message.getJSONObject("data").getJSONObject("msgContent").getString("text"));
        QixinApp.await(() -> shows(chat, "我: 你好李四"));
    }
}
