/*
 * Covers jobs started from the chat settings and group info screens: making a group, its QR code,
 * deleting a chat, leaving a group, being removed and opening a profile. Each test logs the user
 * in, drives the screens with Robolectric and then checks the result either on screen or on the
 * server. The server checks are made as the peer account through ContactsTest.asLisi, so they see
 * the server's state and not the app's local copy. Contacts or friendships a test adds are removed
 * again in finally blocks, and after each test the peer's relay queue is drained.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.miveren.partybuild.activity.PBNonFreindUserInfoActivity;
import com.miveren.partybuild.activity.PBUserInfoActivity;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.ui.activity.ChatSettingActivity;
import com.miveren.qixin.ui.activity.CreateChatActivity;
import com.miveren.qixin.ui.activity.GroupMemberActivity;
import com.miveren.qixin.ui.activity.GroupQrCodeActivity;
import com.miveren.qixin.ui.activity.RuiXinGroupChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.ImRelay;

/** Chat settings and group info jobs: create a group, its QR code, delete a chat, leave a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    /** lisi's client takes what the test sent him, so that no later test finds it. */
    @After
    public void lisiReadsWhatWasSent() throws Exception {
        // Each receive waits up to 500 ms; the loop ends at the first wait that brings nothing.
        String lisi = ImRelay.openSession("lisi");
        while (!ImRelay.receive(lisi, 500).isEmpty()) {
            // drained
        }
    }

    /** The group's member ids as lisi asks the server for them. */
    private static String members(String groupId) throws Exception {
        // Gives the raw result_data text, so callers test membership by substring match on user
        // ids.
        return ContactsTest.asLisi("ruixin.group.group_members", "{\"user_id\":\"lisi\",\"group_id\":\"" + groupId + "\"}")
                .getString("result_data");
    }

    @Test
    public void theChatSettingsCreateAGroupWithAFollowedContact() throws Exception {
        // The new contact must be followed so that it appears in the create-chat list; finally
        // removes it again so later tests start without it.
        assertTrue(RuixinInstance.getInstance().getRosterManager().addRoster("wangwu"));
        try {
            Activity settings = Robolectric.buildActivity(ChatSettingActivity.class, new Intent().putExtra("contactJid", "lisi")).setup().get();
            settings.findViewById(R.id.chat_setting_create_groupchat).performClick();
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(CreateChatActivity.class.getName(), opened.getComponent().getClassName());

            Activity create = Robolectric.buildActivity(CreateChatActivity.class, opened).setup().get();
            ListView followed = create.findViewById(R.id.create_chat_list);
            // The followed list fills asynchronously, so it is empty right after setup.
            QixinApp.await(() -> followed.getCount() > 0);
            int wangwu = 0;
            // Rows are matched by display name; the adapter items compare equal to the plain name
            // string.
            while (!"王五".equals(followed.getAdapter().getItem(wangwu))) {
                wangwu++;
            }
            followed.setItemChecked(wangwu, true);
            create.findViewById(R.id.create_chat_submit).performClick();
            QixinApp.await(() -> shadowOf(create).peekNextStartedActivity() != null);
            Intent chat = shadowOf(create).getNextStartedActivity();
            assertEquals(RuiXinGroupChatActivity.class.getName(), chat.getComponent().getClassName());
            // The group chat is opened with the new group's id in the username extra, and that id
            // is used to ask the server.
            String onServer = members(chat.getStringExtra("username"));
            // The user, the peer from the settings screen and the picked contact must all be on
            // the server's member list.
            assertTrue(onServer, onServer.contains("zhangsan") && onServer.contains("lisi") && onServer.contains("wangwu"));
        } finally {
            RuixinInstance.getInstance().getRosterManager().delRoster("wangwu");
        }
    }

    @Test
    public void theGroupInfoShowsTheGroupsQrCode() throws Exception {
        // Makes a fresh group of the user and the peer, shared with GroupScreensTest.
        GroupInfo group = GroupScreensTest.groupWithLisi();
        Activity info = Robolectric.buildActivity(GroupMemberActivity.class, new Intent().putExtra("entryId", group.getGroup_id())
                .putExtra("displayName", group.getGroup_name())).setup().get();
        info.findViewById(R.id.group_info_qrcode_layout).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupQrCodeActivity.class.getName(), opened.getComponent().getClassName());

        Activity qr = Robolectric.buildActivity(GroupQrCodeActivity.class, opened).setup().get();
        // The QR screen shows the code as a BitmapDrawable, whose bitmap is read back pixel by
        // pixel.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.group_qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // RGBLuminanceSource takes ARGB ints in row order, the same layout getPixels fills with
        // the row stride set to the width.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText(); // the image is the code alone
        // The decoded text is JSON naming the group and the user who made the code.
        JSONObject invitation = JSON.parseObject(text);
        assertEquals(group.getGroup_id(), invitation.getString("groupId"));
        assertEquals("zhangsan", invitation.getString("codeCreator"));
    }

    @Test
    public void theChatSettingsDeleteTheChat() throws Exception {
        RuixinInstance.getInstance().getChatManager().getChat("lisi").sendMessage("要删除的");
        // Waits for both the recent-chat entry and the stored message, so the delete below has
        // something to remove.
        QixinApp.await(() -> RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById("zhangsan", "lisi") != null
                && holds("要删除的"));
        Activity settings = Robolectric.buildActivity(ChatSettingActivity.class, new Intent().putExtra("contactJid", "lisi")).setup().get();
        settings.findViewById(R.id.chat_info_delete_btn).performClick();
        // Passes once the message is gone from the chat's history.
        QixinApp.await(() -> !holds("要删除的"));
    }

    /**
     * Messages without text content, such as files or pictures, are skipped so that their null
     * content is never read.
     */
    private static boolean holds(String text) {
        return RuixinInstance.getInstance().getChatManager().getChat("lisi").getHistory().stream()
                .anyMatch(m -> m.getTextMsgContent() != null && text.equals(m.getTextMsgContent().getMessageText()));
    }

    @Test
    public void aMemberLeavesTheGroupFromItsInfo() throws Exception {
        GroupInfo group = GroupScreensTest.groupWithLisi();
        Activity info = Robolectric.buildActivity(GroupMemberActivity.class, new Intent().putExtra("entryId", group.getGroup_id())
                .putExtra("displayName", group.getGroup_name())).setup().get();
        info.findViewById(R.id.group_info_exit_btn).performClick();
        // Leaving needs a confirmation; the dialog button is found by the text of the string
        // resource.
        QixinSettingsScreensTest.tapDialogButton(info.getString(R.string.queding));
        // The server may drop the member after the dialog closes, so the test waits before its
        // final check.
        QixinApp.await(() -> !members(group.getGroup_id()).contains("zhangsan"));
        assertFalse(members(group.getGroup_id()).contains("zhangsan"));
    }

    @Test
    public void theGroupInfoClosesWhenTheUserIsRemoved() throws Exception {
        GroupInfo group = GroupScreensTest.groupWithLisi();
        Activity info = Robolectric.buildActivity(GroupMemberActivity.class, new Intent().putExtra("entryId", group.getGroup_id())
                .putExtra("displayName", group.getGroup_name())).setup().get();
        // zhangsan leaves the group from his other client: this one is told he is out of it
        ContactsTest.asLisi("ruixin.group.quit", "{\"user_id\":\"zhangsan\",\"group_id\":\"" + group.getGroup_id() + "\"}");
        // The screen finishes on its own once the server's notice reaches this client.
        QixinApp.await(info::isFinishing);
    }

    @Test
    public void theProfileOpensAsTheFriendshipAllows() throws Exception {
        // The peer first asks the user for friendship on the server; the server must report
        // success before the user adds the peer as a friend.
        assertTrue(ContactsTest.asLisi("ruixin.contacts.user.applyfriend",
                "{\"user_id\":\"lisi\",\"friend_id\":\"zhangsan\",\"description\":\"我是李四\"}").getBooleanValue("success"));
        RuixinInstance.getInstance().getFriendsManager().addFriend("lisi");
        try {
            // With the friendship in place, tapping the header opens the friend profile screen.
            assertEquals(PBUserInfoActivity.class.getName(), profileOpenedFromChatSettings("lisi").getComponent().getClassName());
        } finally {
            RuixinInstance.getInstance().getFriendsManager().delFriend("lisi"); // other tests ask lisi to befriend zhangsan
        }
        // A user who is not a friend opens the stranger profile instead, given that user's id.
        Intent stranger = profileOpenedFromChatSettings("wangwu");
        assertEquals(PBNonFreindUserInfoActivity.class.getName(), stranger.getComponent().getClassName());
        assertEquals("wangwu", stranger.getStringExtra("contactJid"));
    }

    /** Taps the head of the chat settings of the user and gives the screen that opens. */
    private static Intent profileOpenedFromChatSettings(String user) throws Exception {
        // Opens the settings screen for the given user id.
        Activity settings = Robolectric.buildActivity(ChatSettingActivity.class, new Intent().putExtra("contactJid", user)).setup().get();
        settings.findViewById(R.id.chat_setting_account_header).performClick();
        // The profile may open after an asynchronous lookup, so the test waits for the start
        // request.
        QixinApp.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return shadowOf(settings).getNextStartedActivity();
    }
}
