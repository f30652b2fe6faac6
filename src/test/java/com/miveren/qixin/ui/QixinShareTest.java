/*
 * Starts a share from a host screen, follows the intent to PBShareActivity, picks a person or
 * group, confirms, and checks what lisi's relay session received. The host is either the Sharer
 * test activity or the profile screen. Sharer records the target that the share reports as
 * finished, so tests compare host.sentTo with the recipient. sendToFollowedLisi is public and
 * static so other tests can reuse it; it adds lisi to the roster only for its own run.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.module.manager.contact.ContactsTest;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.ui.activity.PBShareActivity;
import com.miveren.qixin.ui.activity.SingleSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.ImRelay;

/** Sharing to a person or a group through the share screen. */
@RunWith(RobolectricTestRunner.class)
public class QixinShareTest {

    /** A screen that shares, as the browser and the profile do: it hears how the share ended. */
    public static class Sharer extends Activity implements ShareManeger.ShareFinish {
        /**
         * Holds the share list passed to intentFinish; it stays null until a share ends.
         */
        String sentTo;

        @Override
        public void intentFinish(String sharelist, String content, int sharetype) {
            sentTo = sharelist;
        }
    }

    private String lisi;
    private Sharer host;

    /**
     * Logs in zhangsan and opens a relay session for lisi, whose handle later reads what lisi
     * receives. It also builds the Sharer that the ShareManeger calls start the share screen from.
     */
    @Before
    public void loggedIn() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        lisi = ImRelay.openSession("lisi");
        host = Robolectric.buildActivity(Sharer.class).setup().get();
    }

    /**
     * Takes the next intent the host started and builds the share screen from it. The intent is
     * checked first, so a wrong target fails here rather than during setup.
     */
    private org.robolectric.android.controller.ActivityController<PBShareActivity> openShareScreen() {
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PBShareActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PBShareActivity.class, open).setup();
    }

    /** Picks lisi, followed for the while, on the contact tab of the share screen the intent opens, and sends. */
    public static void sendToFollowedLisi(Intent open) throws Exception {
        com.miveren.qixin.module.manager.contact.RosterManager roster = RuixinInstance.getInstance().getRosterManager();
        // addRoster must report success. The finally block deletes lisi again even when an
        // assertion fails, so the roster is back as it was.
        assertTrue(roster.addRoster("lisi"));
        try {
            org.robolectric.android.controller.ActivityController<PBShareActivity> screen = Robolectric.buildActivity(PBShareActivity.class, open).setup();
            PBShareActivity share = screen.get();
            // Clicking the contact tab brings in the fragment that is then found by its TAG.
            share.findViewById(R.id.rb_contact).performClick();
            ListView people = share.getSupportFragmentManager().findFragmentByTag(
                    com.miveren.qixin.ui.fragment.PBShareToContactFragment.TAG).getView().findViewById(R.id.contacts_list);
            // Contacts load asynchronously, so the test waits for at least one row before
            // searching.
            QixinApp.await(() -> people.getAdapter().getCount() > 0);
            int position = 0;
            // Rows are RosterEntity objects; the loop walks them until it finds username "lisi".
            while (!"lisi".equals(((com.miveren.qixin.storage.db.entity.RosterEntity) people.getAdapter().getItem(position)).getUsername())) {
                position++;
            }
            people.performItemClick(null, position, position);
            // Picking a contact opens a confirmation dialog, and the test waits until that dialog
            // shows "发送" before tapping it.
            QixinApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && QixinSettingsScreensTest.showsText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送"));
            QixinSettingsScreensTest.tapDialogButton("发送");
            assertTrue(share.isFinishing());
            screen.pause().stop().destroy(); // as the finish does: it hears no later picks
        } finally {
            roster.delRoster("lisi");
        }
    }

    /**
     * Opens wangwu's profile, shares it and sends it to lisi. Lisi must receive a message whose
     * content type is the VCARD index and whose content names wangwu as shareUserId.
     */
    @Test
    public void aProfileIsSentAsACardToAFollowedContact() throws Exception {
        com.miveren.partybuild.activity.PBUserInfoActivity profile = Robolectric.buildActivity(
                com.miveren.partybuild.activity.PBUserInfoActivity.class, new Intent().putExtra("contactJid", "wangwu")).setup().get();
        profile.findViewById(R.id.rl_userinfo_title_bar_share).performClick();
        sendToFollowedLisi(shadowOf(profile).getNextStartedActivity());
        JSONObject card = ContactsTest.received(lisi, "msg@ruixin").getJSONObject("data");
        // msgContentType arrives as a string, so the enum index is turned into a string before
        // comparing.
        assertEquals(String.valueOf(com.miveren.qixin.service.im.RuixinMessage.MsgType.VCARD.getIndex()), card.getString("msgContentType"));
        assertEquals("wangwu", card.getJSONObject("msgContent").getString("shareUserId"));
    }

    /**
     * Shares a temp file by path, name and length, and sends it to lisi. Lisi must get a FILE
     * message with the file name, and downloading by its fileId from the local server must return
     * the same text. The host must also hear lisi as the target.
     */
    @Test
    public void aFileGoesToAFollowedContactWhoFetchesIt() throws Exception {
        java.io.File file = java.io.File.createTempFile("minutes", ".txt");
        java.nio.file.Files.write(file.toPath(), "会议纪要".getBytes("UTF-8"));
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("filePath", file.getPath());
        bean.put("fileName", file.getName());
        // The length is passed as a string, for example "12" for the 12 UTF-8 bytes of "会议纪要".
        bean.put("fileLength", String.valueOf(file.length()));
        ShareManeger.shareFile(host, bean);
        sendToFollowedLisi(shadowOf(host).getNextStartedActivity());
        JSONObject sent = ContactsTest.received(lisi, "msg@ruixin").getJSONObject("data");
        assertEquals(String.valueOf(com.miveren.qixin.service.im.RuixinMessage.MsgType.FILE.getIndex()), sent.getString("msgContentType"));
        assertEquals(file.getName(), sent.getJSONObject("msgContent").getString("fileName"));
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18080/files/download?file_id="
                + sent.getJSONObject("msgContent").getString("fileId")).openStream()) {
            assertEquals("会议纪要", new String(in.readAllBytes(), "UTF-8")); // lisi fetches the file itself
        }
        assertEquals("lisi", host.sentTo);
    }

    /**
     * Shares text, then finds lisi through the single-search screen by typing "李四" and picking the
     * one result. Once the share screen is back on top, the test confirms and checks that lisi got
     * the text, the host heard lisi and the share screen finished.
     */
    @Test
    public void textGoesToAPersonFoundBySearch() throws Exception {
        ShareManeger.shareText(host, "明天九点开会");
        org.robolectric.android.controller.ActivityController<PBShareActivity> screen = openShareScreen();
        PBShareActivity share = screen.get();
        share.findViewById(R.id.rl_search).performClick();
        Intent searching = shadowOf(share).getNextStartedActivity();
        SingleSearchActivity search = Robolectric.buildActivity(SingleSearchActivity.class, searching).setup().get();
        EditText name = search.findViewById(R.id.single_search_edit);
        name.setText("李四");
        // The search runs on the editor's search action, not on typing alone.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.single_search_list);
        // Exactly one hit is expected for the name before the first row is picked.
        QixinApp.await(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());

        screen.pause().stop();              // the search screen covered it
        screen.restart().start().resume();  // back on top, it hears who was picked
        // The confirmation appears only after the share screen resumes, and this dialog is
        // confirmed with "确定" rather than "发送".
        QixinApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && QixinSettingsScreensTest.showsText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        QixinSettingsScreensTest.tapDialogButton("确定");
        JSONObject message = ContactsTest.received(lisi, "msg@ruixin");
        assertNotNull(message);
        assertEquals("明天九点开会", message.getJSONObject("data").getJSONObject("msgContent").getString("text"));
        assertEquals("lisi", host.sentTo);
        assertTrue(share.isFinishing());
    }

    /**
     * Creates a group that includes lisi and shares a link card to it from the share screen's
     * group list. Lisi must receive it on the rx.im.groupchat domain with the link's url and
     * title, and the host must hear the group id as the target.
     */
    @Test
    public void aLinkGoesToAGroupAsACard() throws Exception {
        GroupInfo created = GroupScreensTest.groupWithLisi();
        ContactsTest.received(lisi, "createGroup@rx.im.groupchat");

        HashMap<String, Object> link = new HashMap<>();
        link.put("shareLink", "http://127.0.0.1:18080/pages/notice");
        link.put("shareTitle", "学习通知");
        link.put("shareSummary", "本周学习安排");
        ShareManeger.getInstance().shareLink(host, link);
        PBShareActivity share = openShareScreen().get();
        // For a link, the list the share screen opens with holds GroupInfo rows, and the created
        // group is found by its id.
        ListView groups = share.findViewById(R.id.contacts_list);
        QixinApp.await(() -> groups.getAdapter().getCount() > 0);
        int position = 0;
        while (!created.getGroup_id().equals(((GroupInfo) groups.getAdapter().getItem(position)).getGroup_id())) {
            position++;
        }
        groups.performItemClick(null, position, position);
        QixinSettingsScreensTest.tapDialogButton("发送");

        JSONObject message = ContactsTest.received(lisi, "msg@ruixin");
        assertNotNull(message);
        assertEquals("rx.im.groupchat", message.getString("domain"));
        JSONObject card = message.getJSONObject("data").getJSONObject("msgContent");
        assertEquals("http://127.0.0.1:18080/pages/notice", card.getString("url"));
        assertEquals("学习通知", card.getString("title"));
        assertEquals(created.getGroup_id(), host.sentTo);
    }
}
