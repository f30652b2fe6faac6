/*
 * Drives the group and chat screens with the user logged in and the peer connected through the
 * stub relay as a second client. groupWithLisi() makes a fresh group of both accounts on the
 * server and refreshes the local group list; GroupJobsTest uses it too. Tests check the screens
 * through their list adapters and through intents that Robolectric records. They check the server
 * through the peer's relay session, which lisiGets() and ContactsTest.received read, and through
 * REST calls. The helpers row() and pickList() poll until asynchronously loaded lists have rows
 * before a test taps them.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.commonchat.ChatTest;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.activity.ChangeGroupNameActivity;
import com.miveren.qixin.ui.activity.ChatSettingActivity;
import com.miveren.qixin.ui.activity.FileDownloadActivity;
import com.miveren.qixin.ui.activity.GroupFilesActivity;
import com.miveren.qixin.ui.activity.GroupJoinActivity;
import com.miveren.qixin.ui.activity.GroupListActivity;
import com.miveren.qixin.ui.activity.GroupMemberActivity;
import com.miveren.qixin.ui.activity.ManagerManageActivity;
import com.miveren.qixin.ui.activity.MemberManageActivity;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.activity.RuiXinGroupChatActivity;
import com.miveren.qixin.ui.activity.RuiXinMentionSelectActivity;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ImRelay;

/** The group and chat screens, zhangsan in the app with lisi as a second client. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    /**
     * The peer's relay session, opened before each test; helpers read what the app sent from it.
     */
    private String lisi;

    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        // Opened after login, so every message the app sends from here on can be read from this
        // session.
        lisi = ImRelay.openSession("lisi");
    }

    /**
     * The group has the user, as its creator, plus the peer; the second createGroup argument is
     * passed as null.
     */
    static GroupInfo groupWithLisi() throws Exception {
        UserInfo li = new UserInfo();
        li.setLoginid("lisi");
        li.setRealName("李四");
        AtomicReference<GroupInfo> created = new AtomicReference<>();
        // created::set is the callback, so the wait below ends once the server has answered with
        // the new group.
        RuixinInstance.getInstance().getGroupManager().createGroup(Collections.singletonList(li), null, created::set);
        QixinApp.await(() -> created.get() != null);
        // the list the connection fetched may be stored after the new group: fetch it again, as a reopened screen would
        AtomicReference<Object> refreshed = new AtomicReference<>();
        RuixinInstance.getInstance().getGroupManager().getGroupListFromServer(new com.miveren.rfutils.utils.interfaces.IResultCallback<java.util.List<GroupInfo>>() {
            @Override
            public void onResult(java.util.List<GroupInfo> result) {
                // The list itself is not used: the wait only makes sure the refreshed list has
                // been stored before screens read it.
                refreshed.set(result);
            }

            @Override
            public void onError(int code, String message) {
                // An error also ends the wait, and the error text is stored in place of a list.
                refreshed.set(message);
            }
        });
        QixinApp.await(() -> refreshed.get() != null);
        return created.get();
    }

    /** The text message lisi's client gets within 15 s (messages of earlier tests are passed over). */
    private JSONObject lisiGets(String text) throws InterruptedException {
        // The deadline covers every receive; each call waits up to 500 ms, so the loop checks the
        // clock a few times a second.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (JSONObject m : ImRelay.receive(lisi, 500)) {
                // Each relay item carries the app's message as a JSON string in its content field,
                // parsed here into the message body.
                JSONObject body = com.alibaba.fastjson.JSON.parseObject(m.getString("content"));
                // Bodies without a data object, or data without msgContent, yield null and are
                // passed over instead of throwing.
                JSONObject content = body.getJSONObject("data") == null ? null : body.getJSONObject("data").getJSONObject("msgContent");
                if ("msg@ruixin".equals(body.getString("event")) && content != null && text.equals(content.getString("text"))) {
                    // Gives the whole body so that callers can check fields beside the text, such
                    // as the domain.
                    return body;
                }
            }
        }
        // Reached only when no matching text came before the deadline.
        throw new AssertionError("not received: " + text);
    }

    /** The row of the list once it is laid out (frames are drawn as time passes). */
    private static View row(RecyclerView list, int position) throws Exception {
        // Measure and layout run on every poll, because a RecyclerView makes view holders only
        // when it is laid out, and its adapter or data may arrive later.
        QixinApp.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is looked up again after the wait; the lambda above cannot hand its result
        // out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Types the text into the input and taps send, as a user does.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.ruixin_chat_input)).setText(text);
        chat.findViewById(R.id.ruixin_chat_send).performClick();
    }

    /**
     * Compares whole lines; own messages show as "我: " plus the text and others as the sender id,
     * a colon and the text, so a substring never matches.
     */
    public static boolean shows(Activity chat, String line) {
        ListView list = chat.findViewById(R.id.ruixin_chat_messages);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // line.equals is called with the adapter item, so only a String item with exactly this
            // text counts.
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
        // The list loads asynchronously and may not yet hold the new group; the test waits until
        // some row carries its id.
        QixinApp.await(() -> java.util.stream.IntStream.range(0, groups.getAdapter().getCount())
                .anyMatch(i -> group.getGroup_id().equals(((GroupInfo) groups.getAdapter().getItem(i)).getGroup_id())));
        int row = 0;
        // Safe to scan without a bound because the wait above proved the row exists.
        while (!group.getGroup_id().equals(((GroupInfo) groups.getAdapter().getItem(row)).getGroup_id())) {
            row++;
        }
        groups.performItemClick(null, row, row);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(RuiXinGroupChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group.getGroup_id(), opened.getStringExtra("username"));

        Activity chat = Robolectric.buildActivity(RuiXinGroupChatActivity.class, opened).setup().get();
        send(chat, "开会了");
        // Group messages go out in the group chat domain, unlike the one-to-one domain checked in
        // aOneToOneChatSendsText.
        assertEquals("rx.im.groupchat", lisiGets("开会了").getString("domain"));
        QixinApp.await(() -> shows(chat, "我: 开会了"));

        // a member's line that shows in the open chat is read there
        ImRelay.sendAs(lisi, group.getGroup_id(), 3, "RX.RC.JsonTextMsg", ChatTest.textBody("rx.im.groupchat", "收到"));
        QixinApp.await(() -> shows(chat, "lisi: 收到"));
        // Because the group chat is open on screen, the incoming line is counted as read and the
        // recent entry's unread count stays zero.
        assertEquals(0, (int) recent(group.getGroup_id()).getUnreadCount());
    }

    @Test
    public void aOneToOneChatSendsText() throws Exception {
        Intent intent = new Intent().putExtra("username", "lisi").putExtra("displayName", "李四");
        Activity chat = Robolectric.buildActivity(RuiXinCommonChatActivity.class, intent).setup().get();
        send(chat, "你好李四");
        assertEquals("rx.im.chat", lisiGets("你好李四").getString("domain"));
        QixinApp.await(() -> shows(chat, "我: 你好李四"));
    }

    /** The first view of the type under the root (with the text, when one is given). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth first, the root itself before its children in order; a text may only be
        // given for TextView types, or the cast throws.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOwnerRenamesTheGroup() throws Exception {
        GroupInfo group = groupWithLisi();
        Intent intent = new Intent().putExtra("entryId", group.getGroup_id()).putExtra("groupName", group.getGroup_name());
        Activity rename = Robolectric.buildActivity(ChangeGroupNameActivity.class, intent).setup().get();
        // a name of eleven characters is refused, however often it is sent
        ((EditText) rename.findViewById(R.id.group_name_edittext)).setText("第一党支部委员会全体会");
        rename.findViewById(R.id.rl_submit_change_groupe_name).performClick();
        rename.findViewById(R.id.rl_submit_change_groupe_name).performClick();
        // A name that is refused leaves the screen open.
        assertFalse(rename.isFinishing());
        ((EditText) rename.findViewById(R.id.group_name_edittext)).setText("支部委员会");
        rename.findViewById(R.id.rl_submit_change_groupe_name).performClick();
        // An accepted name closes the screen with RESULT_OK once the server confirms it.
        QixinApp.await(rename::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        // The peer receives the rename as a group event that carries the new name.
        assertEquals("支部委员会", ContactsTest.received(lisi, "updateGroupName@rx.im.groupchat").getJSONObject("data").getString("groupName"));
    }

    @Test
    public void chatSettingsLoadAndStoreTheMuteSwitchAndPinTheChat() throws Exception {
        // Sending a message makes a recent-chat entry, which the pin switch updates.
        RuixinInstance.getInstance().getChatManager().getChat("lisi").sendMessage("置顶");
        QixinApp.await(() -> recent("lisi") != null);
        // The server marks the chat as muted before the screen opens, so the checkbox must load as
        // checked.
        RuixinInstance.getInstance().getRestfulApi().getCommonApi().setNotifySettings("zhangsan", 1, "lisi", 1);
        Activity settings = Robolectric.buildActivity(ChatSettingActivity.class, new Intent().putExtra("contactJid", "lisi")).setup().get();
        CheckBox mute = settings.findViewById(R.id.chat_setting_cb);
        QixinApp.await(mute::isChecked);
        mute.performClick();
        // Unchecking is written to the server, and the local notification manager then treats the
        // peer as a sender again.
        QixinApp.await(() -> !RuixinInstance.getInstance().getRestfulApi().getCommonApi().getNotifySettings("zhangsan", 1, "lisi"));
        assertTrue(NotificationManager.getInstance(settings).isNotificationSender("lisi"));

        ((CheckBox) settings.findViewById(R.id.chat_top_cb)).performClick();
        // The pin switch writes topState 1 into the recent entry.
        assertEquals(1, (int) recent("lisi").getTopState());
    }

    private static RecentMessage recent(String id) {
        return RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById("zhangsan", id);
    }

    @Test
    public void anInvitationShowsTheGroupAndJoinsIt() throws Exception {
        // The peer makes a group on the server that has only the peer as member and manager, so
        // the user joins from outside.
        JSONObject made = ContactsTest.asLisi("ruixin.group.create", "{\"user_id\":\"lisi\",\"group_name\":\"学习小组\","
                + "\"member_ids\":[\"lisi\"],\"managers\":[\"lisi\"]}").getJSONObject("result_data");
        String groupId = made.getString("group_id");
        // The extras take the place of a scanned invitation.
        Intent intent = new Intent().putExtra("groupId", groupId).putExtra("codeCreator", "lisi").putExtra("codeCreateTime", "0");
        Activity join = Robolectric.buildActivity(GroupJoinActivity.class, intent).setup().get();
        TextView managers = join.findViewById(R.id.group_guanliyuan_textview);
        // Manager names load asynchronously; the peer's display name shows once they have.
        QixinApp.await(() -> "李四".equals(managers.getText().toString()));
        assertEquals("学习小组", ((TextView) join.findViewById(R.id.group_name)).getText().toString());
        join.findViewById(R.id.group_verify_join_button).performClick();
        QixinApp.await(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(RuiXinGroupChatActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        // After joining, the local member list holds the peer and the user.
        assertEquals(2, RuixinInstance.getInstance().getGroupManager().getMemberList(groupId).size());
    }

    @Test
    public void aMemberIsPickedToMention() throws Exception {
        GroupInfo group = groupWithLisi();
        Activity mention = Robolectric.buildActivity(RuiXinMentionSelectActivity.class,
                new Intent().putExtra("entryId", group.getGroup_id())).setup().get();
        RecyclerView list = mention.findViewById(R.id.contact_listview);
        // Taps the row at adapter position 1, which the assertions below show is the peer.
        row(list, 1).performClick();
        assertEquals(RuiXinMentionSelectActivity.MENTION_SELECT, shadowOf(mention).getResultCode());
        assertEquals("lisi", shadowOf(mention).getResultIntent().getStringExtra("userNameSelected"));
        assertEquals("李四", shadowOf(mention).getResultIntent().getStringExtra("realNameSelected"));
    }

    private static String upload(GroupInfo group, String name, String text) throws Exception {
        // createTempFile is used only to find the temp folder; the upload goes under the given
        // name, which the group file list then shows.
        File file = new File(File.createTempFile("upload", "").getParentFile(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        AtomicReference<String> fileId = new AtomicReference<>();
        RuixinInstance.getInstance().getGroupManager().uploadFile(group.getGroup_id(), RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE, file.getPath(),
                new IProcessListener<String>() {
                    @Override
                    public void onProgress(long done, long total, boolean finished) {
                    }

                    @Override
                    public void onResult(String result) {
                        // Success gives the server's file id.
                        fileId.set(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Failure gives "error " plus the message, so the wait ends and callers
                        // can check the prefix.
                        fileId.set("error " + message);
                    }
                });
        QixinApp.await(() -> fileId.get() != null);
        return fileId.get();
    }

    @Test
    public void aGroupFileIsListedAndDownloaded() throws Exception {
        // downloads go to external storage, mounted as on a device
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        GroupInfo group = groupWithLisi();
        String fileId = upload(group, "纪要.txt", "会议纪要");
        Intent intent = new Intent().putExtra("groupId", group.getGroup_id()).putExtra("groupName", group.getGroup_name());
        Activity files = Robolectric.buildActivity(GroupFilesActivity.class, intent).setup().get();
        RecyclerView list = files.findViewById(R.id.group_files_list);
        TextView author = row(list, 0).findViewById(R.id.group_file_item_author);
        // The author line joins the uploader's name, a date and minute-precise time, and a
        // trailing word, with no spaces except between date and time.
        QixinApp.await(() -> author.getText().toString().matches("张三\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}上传"));
        row(list, 0).findViewById(R.id.group_file_item_layout).performClick();
        Intent opened = shadowOf(files).getNextStartedActivity();
        // The file's row opens the download screen with that file's id.
        assertEquals(fileId, opened.getStringExtra("fileId"));

        Activity download = Robolectric.buildActivity(FileDownloadActivity.class, opened).setup().get();
        TextView button = download.findViewById(R.id.file_download_cancel_tv);
        // The button label is empty until the file details load; the tap before that is not relied
        // on.
        QixinApp.await(() -> button.getText().length() > 0);
        button.performClick();
        // The download is done once the file entity stores a local path; the test then reads the
        // file back at that path.
        QixinApp.await(() -> !android.text.TextUtils.isEmpty(RuixinInstance.getInstance().getFileManager()
                .queryFileEntity(group.getGroup_id(), fileId).getFile_path()));
        File got = new File(RuixinInstance.getInstance().getFileManager().queryFileEntity(group.getGroup_id(), fileId).getFile_path());
        assertEquals("会议纪要", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
    }

    @Test
    public void theFileMenuDeletesAFileFromTheGroup() throws Exception {
        GroupInfo group = groupWithLisi();
        String fileId = upload(group, "议程.txt", "议程");
        Activity files = Robolectric.buildActivity(GroupFilesActivity.class,
                new Intent().putExtra("groupId", group.getGroup_id())).setup().get();
        RecyclerView list = files.findViewById(R.id.group_files_list);
        row(list, 0).findViewById(R.id.group_file_item_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu dialog is built from views, so its list is found by searching the decor view
        // tree for the first ListView.
        ListView items = find(menu.getWindow().getDecorView(), ListView.class, null);
        int delete = 0;
        while (!files.getString(R.string.ctlzwjsc).equals(items.getAdapter().getItem(delete))) {
            delete++;
        }
        items.performItemClick(null, delete, delete);
        // Deleting asks for confirmation in a second dialog, found as the newest dialog, whose
        // button is found by its text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        // The first page of up to 20 files must come back empty once the server has removed the
        // file.
        QixinApp.await(() -> RuixinInstance.getInstance().getGroupManager().getFileList(group.getGroup_id(), 1, 20).isEmpty());
        // Checked after the delete so a failed upload still ends the test with a clear failure.
        assertFalse(fileId.startsWith("error"));
    }

    @Test
    public void theGroupMenuOpensTheGroupInfoWithItsMembersAndManager() throws Exception {
        GroupInfo group = groupWithLisi();
        Intent intent = new Intent().putExtra("username", group.getGroup_id()).putExtra("displayName", group.getGroup_name());
        Activity chat = Robolectric.buildActivity(RuiXinGroupChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.ruixin_chat_more).performClick();
        // The more button opens a PopupWindow, not a dialog, so its view comes from the latest
        // popup the app recorded.
        View menu = shadowOf(chat.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.groupchat_setting).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), opened.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(GroupMemberActivity.class, opened).setup().get();
        TextView managers = info.findViewById(R.id.manager_name_text);
        QixinApp.await(() -> "张三".equals(managers.getText().toString()));
        android.widget.GridView grid = info.findViewById(R.id.group_members_list);
        // The existing comment lists what the three grid cells are; the group from groupWithLisi
        // has exactly two members.
        assertEquals(3, grid.getAdapter().getCount()); // two members and the "add" cell
    }

    private static java.util.List<com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi.Member> onServer(GroupInfo group)
            throws Exception {
        // Asks the server's REST API directly, bypassing the app's local member cache.
        return RuixinInstance.getInstance().getRestfulApi().getGroupManager().getGroupMembers("zhangsan", group.getGroup_id());
    }

    private static ListView pickList(Activity screen) throws Exception {
        // The screen may build its list, or fill it, after setup; the wait needs both a list and
        // at least one row.
        QixinApp.await(() -> {
            ListView list = screen.findViewById(R.id.contact_pick_list);
            return list != null && list.getAdapter().getCount() > 0;
        });
        return screen.findViewById(R.id.contact_pick_list);
    }

    @Test
    public void theOwnerMakesAMemberManager() throws Exception {
        GroupInfo group = groupWithLisi();
        Activity managers = Robolectric.buildActivity(ManagerManageActivity.class,
                new Intent().putExtra("groupId", group.getGroup_id())).setup().get();
        ListView members = pickList(managers);
        // Only two rows are expected, the user and the peer, so the peer's row is whichever is not
        // first.
        int lisiRow = "李四".equals(members.getAdapter().getItem(0)) ? 0 : 1;
        members.performItemClick(null, lisiRow, lisiRow);
        managers.findViewById(R.id.contact_selection_submit).performClick();
        // Done once two members on the server, the owner and the peer, have role value 1.
        QixinApp.await(() -> onServer(group).stream().filter(m -> m.getRole() == 1).count() == 2);
    }

    @Test
    public void aFollowedContactIsAddedToTheGroup() throws Exception {
        GroupInfo group = groupWithLisi();
        // The contact must be followed to be offered in the pick list; finally removes it for
        // later tests.
        assertTrue(RuixinInstance.getInstance().getRosterManager().addRoster("wangwu"));
        try {
            Activity edit = Robolectric.buildActivity(MemberManageActivity.class,
                    new Intent().putExtra("entryId", group.getGroup_id())).setup().get();
            ListView followed = pickList(edit);
            int wangwu = 0;
            while (!"王五".equals(followed.getAdapter().getItem(wangwu))) {
                wangwu++;
            }
            // The submit label gains the count "2" once the screen has loaded the group's current
            // members; clicking before that could work on an empty selection.
            QixinApp.await(() -> ((TextView) edit.findViewById(R.id.contact_selection_submit)).getText().toString().contains("2"));
            followed.performItemClick(null, wangwu, wangwu);
            edit.findViewById(R.id.contact_selection_submit).performClick();
            // The server list grows from two to three once the picked contact is added.
            QixinApp.await(() -> onServer(group).size() == 3);
        } finally {
            RuixinInstance.getInstance().getRosterManager().delRoster("wangwu");
        }
    }
}
