/*
 * Drives the long-press menus of a one-to-one chat's picture and file messages, plus the older
 * FileMore menu that is opened directly. Before each test the user logs in, external storage is
 * marked mounted and the chat with the peer account is fetched. The helper sent() sends a real
 * file and waits until the message and its local file are stored. Then pick() opens the chat
 * screen, long-presses that message's row and clicks a menu entry found by its label. After each
 * test the peer's relay queue is drained so that messages sent here do not reach later tests.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.commonchat.IChat;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.subapps.api.SubAppUpgradeTest;
import com.miveren.qixin.subapps.api.SubAppsTest;
import com.miveren.qixin.ui.activity.PBShareActivity;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.controller.FileMore;
import com.miveren.qixin.utils.interfaces.IProcessListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ImRelay;

/** The long-press menus of a chat's pictures and files, zhangsan chatting with lisi. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenusTest {

    /**
     * The chat with the peer account, fetched anew before each test.
     */
    private IChat chat;

    @Before
    public void connect() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        // Picture saving, downloads and the mail test's source file all use external storage,
        // which Robolectric reports as unmounted unless set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat = RuixinInstance.getInstance().getChatManager().getChat("lisi");
    }

    /** lisi's client takes what the test sent him, so that no later test finds it. */
    @After
    public void lisiReadsWhatWasSent() throws Exception {
        // Each receive waits up to 500 ms, so the loop ends once a wait brings nothing back.
        String lisi = ImRelay.openSession("lisi");
        while (!ImRelay.receive(lisi, 500).isEmpty()) {
            // drained
        }
    }

    /** Sends a picture (or a file) to lisi and gives back its stored message. */
    private BaseChatMessage sent(boolean picture) throws Exception {
        File file = File.createTempFile("menu", picture ? ".jpg" : ".txt");
        if (picture) {
            // A small real JPEG is written so that code decoding the picture gets a valid image
            // rather than random bytes.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            Files.write(file.toPath(), "纪要".getBytes("UTF-8"));
        }
        // Holds the message on success or the error text on failure, so the wait ends either way
        // and the assertion below can print the error.
        AtomicReference<Object> done = new AtomicReference<>();
        IProcessListener<BaseChatMessage> listener = new IProcessListener<BaseChatMessage>() {
            @Override
            public void onProgress(long current, long total, boolean finished) {
            }

            @Override
            public void onResult(BaseChatMessage message) {
                done.set(message);
            }

            @Override
            public void onError(int code, String message) {
                done.set(message);
            }
        };
        if (picture) {
            chat.sendImage(false, file.getPath(), listener);
        } else {
            // The file length is narrowed to int, which is enough for the few bytes written above.
            chat.sendFile(file.getPath(), file.getName(), (int) file.length(), "", listener);
        }
        QixinApp.await(() -> done.get() != null);
        assertTrue(String.valueOf(done.get()), done.get() instanceof BaseChatMessage);
        String id = ((BaseChatMessage) done.get()).getMessageId();
        // The result callback can come before the message is in the history with its file path
        // set, so the test waits for both.
        QixinApp.await(() -> stored(id) != null && new File(stored(id).getFileMsgContent().getFilePath()).isFile());
        return stored(id);
    }

    /**
     * Scans the whole history in order and gives the first message with that id, or null when it
     * is gone.
     */
    private BaseChatMessage stored(String messageId) {
        for (BaseChatMessage message : chat.getHistory()) {
            if (messageId.equals(message.getMessageId())) {
                return message;
            }
        }
        return null;
    }

    /** The chat's row of the message, or -1. */
    private static int row(Activity screen, BaseChatMessage message) {
        ListView rows = screen.findViewById(R.id.ruixin_chat_messages);
        // Matches rows by the formatted file line for this file name; picture messages use the
        // same string resource here, and endsWith allows a sender prefix before it.
        String line = screen.getString(R.string.ruixin_chat_file, message.getFileMsgContent().getFileName());
        for (int row = 0; row < rows.getCount(); row++) {
            if (String.valueOf(rows.getAdapter().getItem(row)).endsWith(line)) {
                return row;
            }
        }
        return -1;
    }

    /** The list of the menu on screen. */
    private static ListView menu() {
        // The menu dialog's content frame holds the list as its only child; this reads the most
        // recently shown dialog.
        return (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the chat, long-presses the message's row and picks the menu entry. */
    private static Activity pick(BaseChatMessage message, int entry) throws Exception {
        Intent intent = new Intent().putExtra("username", "lisi").putExtra("displayName", "李四");
        Activity screen = Robolectric.buildActivity(RuiXinCommonChatActivity.class, intent).setup().get();
        ListView rows = screen.findViewById(R.id.ruixin_chat_messages);
        int row = row(screen, message);
        // The long-click listener is called directly with no view, using the row index as both
        // position and id, as the chat's adapter expects.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row, row);
        ListView menu = menu();
        String label = screen.getString(entry);
        int at = 0;
        // Menu entries are matched by their label, so changes to entry order do not break the
        // tests.
        while (!label.equals(menu.getAdapter().getItem(at))) {
            at++;
        }
        menu.performItemClick(null, at, at);
        return screen;
    }

    @Test
    public void aPictureIsSavedToTheGalleryFolder() throws Exception {
        BaseChatMessage picture = sent(true);
        File folder = new File(Environment.getExternalStorageDirectory(), "ruixin_image");
        // Counts the folder's files first, treating a missing folder as zero, so files left by
        // earlier tests do not matter.
        int before = folder.isDirectory() ? folder.list().length : 0;
        pick(picture, R.string.save_num);
        assertEquals(before + 1, folder.list().length);
    }

    @Test
    public void aPictureIsDeletedFromTheChat() throws Exception {
        BaseChatMessage picture = sent(true);
        Activity screen = pick(picture, R.string.delete);
        assertEquals(null, stored(picture.getMessageId()));
        // The store drops the message at once, but the list refresh is posted to the main looper
        // and only shows after idling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(-1, row(screen, picture));
    }

    @Test
    public void aFileIsDeletedFromItsMenu() throws Exception {
        BaseChatMessage file = sent(false);
        pick(file, R.string.delete);
        assertEquals(null, stored(file.getMessageId()));
    }

    @Test
    public void aFileIsHandedToTheInstalledCloudDisk() throws Exception {
        // The cloud-disk entry needs the sub-app list loaded for the user's major company and the
        // cloud-disk package reported as installed.
        SubAppsTest.load(RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId(), "app");
        SubAppUpgradeTest.install(RuntimeEnvironment.getApplication(), "com.gokuai.yunpan", "2.1");
        BaseChatMessage file = sent(false);
        Activity screen = pick(file, R.string.mail_view_attachment_to_yunpan);
        QixinApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String order = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(order, order.startsWith("ykdp://"));
        // The rest of the URI is URL-encoded JSON; decoding it gives an object with an action and
        // a params object.
        JSONObject share = new JSONObject(URLDecoder.decode(order.substring("ykdp://".length()), "UTF-8"));
        assertEquals("share", share.getString("action"));
        // The hand-off must carry the logged-in account's token, and a non-empty url for the file.
        assertEquals(RuixinInstance.getInstance().getRuixinAccount().token(), share.getJSONObject("params").getString("token"));
        assertFalse(share.getJSONObject("params").getString("url").isEmpty());
    }

    @Test
    public void aPictureWhoseFileIsGoneIsNotHandedToTheCloudDisk() throws Exception {
        SubAppsTest.load(RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId(), "app");
        SubAppUpgradeTest.install(RuntimeEnvironment.getApplication(), "com.gokuai.yunpan", "2.1");
        BaseChatMessage picture = sent(true);
        // Removes the local copy of the picture so the menu has no file to hand over.
        assertTrue(new File(picture.getFileMsgContent().getFilePath()).delete());
        Activity screen = pick(picture, R.string.mail_view_attachment_to_yunpan);
        // Checked right after the click, with no wait.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void theOlderFileMenuForwardsAFileAndDeletesItsMessageById() throws Exception {
        BaseChatMessage file = sent(false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", file.getFileMsgContent().getFilePath());
        // setVaule must run before showDialog: it gives the menu the chat and the message id that
        // its delete entry removes.
        FileMore.setVaule(chat, null, file.getMessageId());
        FileMore.showDialog(screen, map);
        ListView menu = menu();
        // Forward is the first entry and delete the last, so the test indexes them from both ends
        // of the list.
        assertEquals(screen.getString(R.string.forward_action), menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(PBShareActivity.class.getName(), share.getComponent().getClassName());

        // Each pick closes into a fresh showDialog call, so the menu is looked up again from the
        // newest dialog.
        FileMore.showDialog(screen, map);
        menu = menu();
        int last = menu.getAdapter().getCount() - 1;
        assertEquals(screen.getString(R.string.delete), menu.getAdapter().getItem(last));
        menu.performItemClick(null, last, last);
        assertEquals(null, stored(file.getMessageId()));
    }

    @Test
    public void theOlderFileMenuMailsAFileThroughTheAppsFileProvider() throws Exception {
        // Resets the folders the file provider serves, so that a list kept from an earlier test
        // does not decide which paths can be shared.
        SubAppUpgradeTest.forgetFileProviderFolders();
        SubAppsTest.load(RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId(), "app");
        File file = new File(Environment.getExternalStorageDirectory(), "minutes.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "纪要".getBytes("UTF-8"));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", file.getPath());
        FileMore.showDialog(screen, map);
        ListView menu = menu();
        int mail = 0;
        while (!screen.getString(R.string.fayoujian).equals(menu.getAdapter().getItem(mail))) {
            mail++;
        }
        menu.performItemClick(null, mail, mail);
        QixinApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // A content URI instead of a file path; reading it back through the content resolver
        // proves it maps to the file written above.
        android.net.Uri stream = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("纪要", new String(screen.getContentResolver().openInputStream(stream).readAllBytes(), "UTF-8"));
    }
}
