/*
 * Drives zhangsan's one-to-one chat end to end under Robolectric. Each test starts the app, logs
 * zhangsan in and opens a relay session for lisi. It then either injects traffic through ImRelay
 * as lisi, or acts through the chat manager and reads what lisi's session receives. Results are
 * checked in the chat and recent-message stores, found by unique text because messages from other
 * tests can sit in the same conversation. NAME_ASCENDING orders the methods alphabetically, so
 * loggingInElsewhereKicksTheUserOff, the only name not starting with "a", runs after all the
 * others.
 */
package com.miveren.qixin.module.manager.commonchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.manager.recentmsg.RecentMsgManager;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.RFChatMessageTypeText;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.engine.connection.IRuixinConnectionStateListener;
import com.miveren.qixin.service.manager.engine.connection.RuixinConnectionResult;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.ImRelay;

/** One-to-one chat between zhangsan (the app) and lisi (a second client of the IM relay). */
// The kick-off test runs last: its logout must not reach the chats of the tests after it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Relay session handle for lisi, opened anew before each test and passed to ImRelay and to
     * ContactsTest.received.
     */
    private String lisi;

    /**
     * Runs before every test, so each test starts with zhangsan logged in and a fresh lisi
     * session. The login must report "ok" or the test fails here.
     */
    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        lisi = ImRelay.openSession("lisi");
    }

    /**
     * Shortcut for the one-to-one domain "rx.im.chat"; group tests call the public overload with
     * their own domain.
     */
    private static String textBody(String text) {
        return textBody("rx.im.chat", text);
    }

    /** The wire body of a text message of the domain (a one-to-one or a group chat). */
    public static String textBody(String domain, String text) {
        // The message id is "m-" plus System.nanoTime(), so two calls never reuse an id. The text
        // is placed between quotes in the JSON content as given, and the encoded bytes are turned
        // back into a string as UTF-8.
        return new String(new RFChatMessageTypeText(domain, "msg@ruixin", "m-" + System.nanoTime(),
                "{\"msgContentType\":\"0\",\"msgContent\":{\"text\":\"" + text + "\"}}").encode(), StandardCharsets.UTF_8);
    }

    /**
     * All stored messages of account zhangsan in the conversation with the given user, in whatever
     * order the DB manager returns them.
     */
    private static List<BaseChatMessage> history(String with) {
        return BaseChatMsgDBManager.getInstance(RuntimeEnvironment.getApplication()).queryMessagesByConversationId("zhangsan", with);
    }

    /**
     * First message with lisi whose text equals the given text, in either direction. It returns
     * null when there is none, which lets it serve directly as a polling condition.
     */
    private static BaseChatMessage message(String text) {
        for (BaseChatMessage m : history("lisi")) {
            if (m.getTextMsgContent() != null && text.equals(m.getTextMsgContent().getMessageText())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Like message(), but only outgoing rows match. A received message with the same text
     * therefore cannot be taken for the one zhangsan sent.
     */
    private static BaseChatMessage sent(String text) {
        for (BaseChatMessage m : history("lisi")) {
            if (m.getDirection() == RuixinMessage.Direction.SEND && m.getTextMsgContent() != null && text.equals(m.getTextMsgContent().getMessageText())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Waits up to 15 s for lisi's session to get a body with this event and returns it, or null.
     * Bodies with other events are consumed along the way.
     */
    private JSONObject lisiReceives(String event) throws InterruptedException {
        return com.miveren.qixin.module.manager.contact.ContactsTest.received(lisi, event);
    }

    /**
     * lisi's message must be stored as received, create a recent row named after lisi, raise the
     * unread count and be acknowledged back to lisi.
     */
    @Test
    public void aReceivedMessageIsStoredListedAndAcknowledged() throws Exception {
        // The nanoTime suffix makes the text unique, so message() cannot match a copy left by an
        // earlier test.
        String text = "你好 " + System.nanoTime();
        ImRelay.sendAs(lisi, "zhangsan", 1, "RX.RC.JsonTextMsg", textBody(text));
        QixinApp.await(() -> message(text) != null);
        BaseChatMessage got = message(text);
        assertEquals(RuixinMessage.Direction.RECEIVE, got.getDirection());
        QixinApp.await(() -> RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById("zhangsan", "lisi") != null);
        RecentMessage recent = RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById("zhangsan", "lisi");
        assertEquals("李四", recent.getConversationName());
        // At least one rather than exactly one, since lisi's messages from other tests may also
        // still be unread.
        assertTrue(RuixinInstance.getInstance().getChatManager().getChatUnreadNum("lisi") >= 1);
        assertNotNull(lisiReceives("ack@ruixin"));
    }

    /**
     * Writes three rows for the same conversation out of time order. The row at now is stored
     * first; the row at now - 1000 arrives later but is older, so the last line stays "在吗". The
     * row at now + 1000 is newer and replaces it with "好的".
     */
    @Test
    public void aMessageWhoseRowIsWrittenLateKeepsTheNewerLastLine() throws Exception {
        RecentMsgManager recents = RuixinInstance.getInstance().getRecentMsgManager();
        long now = System.currentTimeMillis();
        recents.insertOrUpdateRecentMessage(recent("在吗", now));
        recents.insertOrUpdateRecentMessage(recent("看到了", now - 1000));
        assertEquals("在吗", recents.queryRecentMessageById("zhangsan", "zhaoliu").getLastMsgText());
        recents.insertOrUpdateRecentMessage(recent("好的", now + 1000));
        assertEquals("好的", recents.queryRecentMessageById("zhangsan", "zhaoliu").getLastMsgText());
    }

    /**
     * Builds a recent-conversation row for zhangsan with zhaoliu as a common chat, setting only
     * the last line and its time besides the keys.
     */
    private static RecentMessage recent(String lastLine, long time) {
        RecentMessage row = new RecentMessage();
        row.setAccount("zhangsan");
        row.setConversationId("zhaoliu");
        row.setChatType(RuixinMessage.ChatType.COMMON.getIndex());
        row.setLastMsgText(lastLine);
        row.setLastMsgTime(time);
        return row;
    }

    /**
     * zhangsan sends "hello" through the chat object. The test checks lisi's copy, waits until the
     * stored copy is marked sent, checks it is not counted unread, then revokes it and checks that
     * lisi is told its id.
     */
    @Test
    public void aSentMessageReachesTheOtherUserAndCanBeRevoked() throws Exception {
        IChat chat = RuixinInstance.getInstance().getChatManager().getChat("lisi");
        chat.sendMessage("hello");
        JSONObject sent = lisiReceives("msg@ruixin");
        assertEquals("hello", sent.getJSONObject("data").getJSONObject("msgContent").getString("text"));
        // Only a SENDSUCCESS row ends the wait; a row still pending or failed keeps it going.
        QixinApp.await(() -> sent("hello") != null && sent("hello").getMsgStatus() == RuixinMessage.MsgStatus.SENDSUCCESS);

        BaseChatMessage mine = sent("hello");
        // my own message is not counted unread (other tests' messages may still be arriving)
        for (BaseChatMessage m : BaseChatMsgDBManager.getInstance(RuntimeEnvironment.getApplication())
                .queryUnreadMessagesByConversationId("zhangsan", "lisi")) {
            // Compared one by one instead of asserting an empty list, because messages from other
            // tests may still be unread in this conversation.
            assertFalse(mine.getMessageId().equals(m.getMessageId()));
        }
        // Revoking takes the stored row itself, and lisi's revoke notice must carry its message id
        // as revokeId.
        chat.revoke(mine, null);
        JSONObject revoke = lisiReceives("revokeMsg@rx.im.chat");
        assertEquals(mine.getMessageId(), revoke.getJSONObject("data").getJSONObject("msgContent").getString("revokeId"));
    }

    /**
     * A message sent while the connection is down is stored as SENDFAILED. After a new login,
     * resend() must deliver that same stored row, with its original id, and mark it sent.
     */
    @Test
    public void aMessageThatFailedIsResentOnceConnectedAgain() throws Exception {
        io.rong.imkit.RongIM.getInstance().disconnect(); // the connection drops
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
        String text = "重发 " + System.nanoTime();
        RuixinInstance.getInstance().getChatManager().getChat("lisi").sendMessage(text);
        // The wait only ends when the send has been given up and recorded as failed, not merely
        // stored.
        QixinApp.await(() -> sent(text) != null && sent(text).getMsgStatus() == RuixinMessage.MsgStatus.SENDFAILED);

        // Logging in again brings the connection back, so the resend below has a connection to go
        // through.
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        // The row is read after the new login, from the same store the resend updates.
        BaseChatMessage failed = sent(text);
        RuixinInstance.getInstance().getChatManager().getChat("lisi").resend(failed, null);
        JSONObject resent = lisiReceives("msg@ruixin");
        assertEquals(text, resent.getJSONObject("data").getJSONObject("msgContent").getString("text"));
        // lisi's copy must carry the stored message's id, which shows resend reuses the row
        // instead of creating a second message.
        assertEquals(failed.getMessageId(), resent.getString("msgId")); // the same message, not a new one
        // The same row, found by its unique text, must move from SENDFAILED to SENDSUCCESS.
        QixinApp.await(() -> sent(text).getMsgStatus() == RuixinMessage.MsgStatus.SENDSUCCESS);
    }

    /**
     * Opening a second relay session as zhangsan must log the app out and report an error close to
     * connection listeners. The account record must stay.
     */
    @Test
    public void loggingInElsewhereKicksTheUserOff() throws Exception {
        assertTrue(RuixinInstance.getInstance().getRuixinAccountManager().isLogined());
        // Atomic because the listener sets it from the connection callback while the test thread
        // polls it.
        java.util.concurrent.atomic.AtomicBoolean told = new java.util.concurrent.atomic.AtomicBoolean();
        IRuixinConnectionStateListener last = new IRuixinConnectionStateListener() { // told after the open screens
            public void connectionCreated() {
            }

            public void connected() {
            }

            public void connectionClosed() {
            }

            public void connectionClosedOnError(RuixinConnectionResult result, Exception exception) {
                told.set(true);
            }
        };
        // The listener is added after the app's own listeners, which is why it is told last.
        RuixinInstance.getInstance().getRuixinCommonManager().addListener(last);
        // A second session for the same user is what triggers the kick-off.
        ImRelay.openSession("zhangsan");
        // Both waits are needed: being logged out and being told of the error close are checked
        // separately.
        QixinApp.await(() -> !RuixinInstance.getInstance().getRuixinAccountManager().isLogined());
        QixinApp.await(told::get);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // their kick-off prompts run in this test
        // Removed so the listener does not stay registered on the shared connection manager after
        // the test.
        RuixinInstance.getInstance().getRuixinCommonManager().removeListener(last);
        assertFalse(RuixinInstance.getInstance().isReady());
        // Being kicked off ends readiness but keeps the self account, unlike a full logout.
        assertNotNull(RuixinInstance.getInstance().getRuixinAccountManager().selfAccount());
    }

    /**
     * The picture is uploaded and lisi downloads the same five bytes by the fileId in the message.
     * The voice clip arrives with its duration. Sending a second clip with identical bytes leaves
     * the two local files different.
     */
    @Test
    public void aPictureAndAVoiceClipReachTheOtherUser() throws Exception {
        java.io.File picture = java.io.File.createTempFile("photo", ".jpg");
        // Five arbitrary bytes are enough, since only byte-for-byte equality after the round trip
        // is checked.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        java.nio.file.Files.write(picture.toPath(), jpeg);
        IChat chat = RuixinInstance.getInstance().getChatManager().getChat("lisi");
        chat.sendImage(false, picture.getPath(), null);
        JSONObject image = lisiReceives("msg@ruixin").getJSONObject("data");
        assertEquals("1", image.getString("msgContentType"));
        String fileId = image.getJSONObject("msgContent").getString("fileId");
        // Downloads straight from the stub server's file endpoint with the id from lisi's message,
        // not through the app.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18080/files/download?file_id=" + fileId).openStream()) {
            org.junit.Assert.assertArrayEquals(jpeg, in.readAllBytes()); // lisi fetches the picture itself
        }

        java.io.File clip = java.io.File.createTempFile("voice", ".amr");
        java.nio.file.Files.write(clip.toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});
        // Duration 3 is passed as an int and comes back to lisi as the string "3".
        chat.sendVoice(clip.getPath(), 3, null);
        JSONObject voice = lisiReceives("msg@ruixin").getJSONObject("data");
        assertEquals("3", voice.getJSONObject("msgContent").getString("duration"));
        // once sent, a clip is kept sealed on the phone, and the same sound seals differently each time
        java.io.File again = java.io.File.createTempFile("voice", ".amr");
        java.nio.file.Files.write(again.toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});
        chat.sendVoice(again.getPath(), 3, null);
        // This receive is only awaited so the second clip has been sent before the files are
        // compared.
        lisiReceives("msg@ruixin");
        // Both files started with the same five bytes, so differing contents show each was
        // rewritten, and not in the same way.
        assertFalse(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(clip.toPath()), java.nio.file.Files.readAllBytes(again.toPath())));
    }

    /**
     * Saving a draft for wangwu must make getDraft() return it and create a recent row named "王五".
     * The wait allows the save to finish after saveDraft returns.
     */
    @Test
    public void aDraftIsKeptWithTheConversation() throws Exception {
        IChat chat = RuixinInstance.getInstance().getChatManager().getChat("wangwu");
        chat.saveDraft("明天再说", "王五");
        QixinApp.await(() -> "明天再说".equals(chat.getDraft()));
        assertEquals("王五", RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById("zhangsan", "wangwu").getConversationName());
    }

    @Test
    public void aMessageArrivingInTheBackgroundIsNotified() throws Exception {
        // A fake process entry for this app's own package and pid.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED makes the app's process count as not in the foreground, which is what
        // sends a new message to a notification.
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class))
                .setProcesses(java.util.Collections.singletonList(process));
        RuixinInstance.getInstance().getNotificationSender().setVoice(false); // vibration only
        // the sender keeps its channel for 20 s after a notification: start outside that window
        java.lang.reflect.Field last = com.miveren.qixin.module.manager.notification.NotificationSender.class.getDeclaredField("currentBackPressedTime");
        last.setAccessible(true);
        // With the stored time at 0, the time since the last notification is far beyond 20 000 ms,
        // so the first notification does not reuse a channel.
        last.setLong(RuixinInstance.getInstance().getNotificationSender(), 0);

        String text = "晚上见 " + System.nanoTime();
        ImRelay.sendAs(lisi, "zhangsan", 1, "RX.RC.JsonTextMsg", textBody(text));
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        java.util.concurrent.atomic.AtomicReference<android.app.Notification> shown = new java.util.concurrent.atomic.AtomicReference<>();
        QixinApp.await(() -> {  // official accounts may notify too: the one from 李四
            // Notifications are matched on both title and the unique text, so notifications left
            // by other tests or accounts are skipped.
            org.robolectric.Shadows.shadowOf(notifications).getAllNotifications().stream()
                    .filter(n -> "李四".equals(n.extras.getString(android.app.Notification.EXTRA_TITLE))
                            && String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains(text)).findFirst().ifPresent(shown::set);
            return shown.get() != null;
        });
        // With voice turned off, the notification must use the vibration channel CHANNEL_SHOCK.
        assertEquals(com.miveren.qixin.module.manager.notification.NotificationSender.CHANNEL_SHOCK, shown.get().getChannelId());
    }
}
