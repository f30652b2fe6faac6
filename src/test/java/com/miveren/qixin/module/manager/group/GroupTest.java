package com.miveren.qixin.module.manager.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.FileEntity;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ImRelay;

/** Groups of zhangsan (the app) with lisi (a second client): creation, chat, renaming, quitting, files. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * lisi's relay session, opened before each test.
     */
    private String lisi;
    /**
     * The group manager of the shared RuixinInstance, fetched after login.
     */
    private GroupManager groups;

    /**
     * Before each test, starts the app, logs zhangsan in, opens lisi's session and picks up the
     * group manager.
     */
    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        lisi = ImRelay.openSession("lisi");
        groups = RuixinInstance.getInstance().getGroupManager();
    }

    /**
     * Creates a group whose only invited member is lisi and waits until the creation callback
     * delivers the stored GroupInfo. Each call makes a new group.
     */
    private GroupInfo createWithLisi() throws Exception {
        UserInfo li = new UserInfo();
        li.setLoginid("lisi");
        li.setRealName("李四");
        AtomicReference<GroupInfo> created = new AtomicReference<>();
        groups.createGroup(Collections.singletonList(li), null, created::set);
        QixinApp.await(() -> created.get() != null);
        return created.get();
    }

    @Test
    public void aCreatedGroupChatsRenamesAndLosesAMember() throws Exception {
        GroupInfo group = createWithLisi();
        // With no name given, the group takes the name of its only other member.
        assertEquals("李四", group.getGroup_name());
        assertNotNull(ContactsTest.received(lisi, "createGroup@rx.im.groupchat"));
        List<IRuixinGroupApi.Member> members = groups.getMemberList(group.getGroup_id());
        // Two members: zhangsan as creator and lisi.
        assertEquals(2, members.size());
        assertTrue(groups.isManager(group.getGroup_id()));

        Context context = RuntimeEnvironment.getApplication();
        groups.getGroup(group.getGroup_id(), context).sendMessage("大家好", null);
        JSONObject message = ContactsTest.received(lisi, "msg@ruixin");
        // Group messages reach lisi in the "rx.im.groupchat" domain instead of the one-to-one
        // "rx.im.chat".
        assertEquals("rx.im.groupchat", message.getString("domain"));
        assertEquals("大家好", message.getJSONObject("data").getJSONObject("msgContent").getString("text"));

        assertTrue(groups.changeSubject(group.getGroup_id(), "党小组"));
        assertEquals("党小组", ContactsTest.received(lisi, "updateGroupName@rx.im.groupchat").getJSONObject("data").getString("groupName"));

        // lisi quits through the API, and the server's member list must drop to one, leaving only
        // zhangsan.
        ContactsTest.asLisi("ruixin.group.quit", "{\"user_id\":\"lisi\",\"group_id\":\"" + group.getGroup_id() + "\"}");
        QixinApp.await(() -> RuixinInstance.getInstance().getRestfulApi().getGroupManager()
                .getGroupMembers("zhangsan", group.getGroup_id()).size() == 1);
    }

    /** Keeps an upload's answer, or "error" and the message. */
    private static IProcessListener<String> answerInto(AtomicReference<String> answer) {
        // onProgress is ignored. Both success and error store a non-null value, so a wait on the
        // reference ends either way, and an error shows as "error " followed by its message.
        return new IProcessListener<String>() {
            @Override
            public void onProgress(long done, long total, boolean finished) {
            }

            @Override
            public void onResult(String result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message) {
                answer.set("error " + message);
            }
        };
    }

    @Test
    public void groupFilesAreUploadedListedAndDeletedByAManager() throws Exception {
        GroupInfo group = createWithLisi();
        File file = File.createTempFile("minutes", ".txt");
        Files.write(file.toPath(), "会议纪要".getBytes("UTF-8"));
        AtomicReference<String> fileId = new AtomicReference<>();
        // The upload result stored by answerInto is taken as the file id.
        groups.uploadFile(group.getGroup_id(), RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE, file.getPath(), answerInto(fileId));
        QixinApp.await(() -> fileId.get() != null);
        // First page with up to 20 entries; the new group holds only this file.
        List<FileEntity> listed = groups.getFileList(group.getGroup_id(), 1, 20);
        assertEquals(1, listed.size());
        assertEquals(fileId.get(), listed.get(0).getFile_id());
        assertEquals(file.getName(), listed.get(0).getFile_name());
        // deleteFile answers an empty string when the delete succeeds.
        assertEquals("", groups.deleteFile(fileId.get(), group.getGroup_id()));
        assertEquals(0, groups.getFileList(group.getGroup_id(), 1, 20).size());
    }

    /** Hears the progress events of a group file's upload. */
    public static class ProgressHeard {
        final List<String> progress = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.miveren.qixin.module.eventbus.FileProgressEventBus event) {
            // Keeps each progress value as the event gives it, a string.
            progress.add(event.getProgress());
        }
    }

    @Test
    public void aGroupFileUploadPostsItsProgressOnTheWay() throws Exception {
        GroupInfo group = createWithLisi();
        File file = File.createTempFile("report", ".pdf");
        // 1 << 20 is 1 048 576 zero bytes, large enough that the upload reports progress partway.
        Files.write(file.toPath(), new byte[1 << 20]);
        ProgressHeard heard = new ProgressHeard();
        // Registered before the upload starts so no early event is missed.
        org.greenrobot.eventbus.EventBus.getDefault().register(heard);
        try {
            AtomicReference<String> result = new AtomicReference<>();
            RuixinInstance.getInstance().getFileManager().uploadFile(group.getGroup_id(), com.miveren.qixin.service.im.RuixinMessage.MsgType.FILE,
                    RuiXinEnum.FileType.FILE_TYPE_LOCAL_FILE, file.getPath(), answerInto(result));
            QixinApp.await(() -> result.get() != null);
            // A group file upload through the file manager answers "success" instead of a file id.
            assertEquals("success", result.get());
            assertNotNull(ContactsTest.received(lisi, "msg@ruixin")); // the file's message to the group
            assertTrue(heard.progress.toString(), heard.progress.contains("50")); // half way, in percent
        } finally {
            // Unregistered in finally so the subscriber does not keep hearing later uploads if an
            // assert fails.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(heard);
        }
    }
}
