package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.megvii.livenesslib.LivenessActivity;
import com.miveren.partybuild.activity.AboutActivity;
import com.miveren.partybuild.activity.HelpCenterActivity;
import com.miveren.partybuild.activity.ContactsActivity;
import com.miveren.partybuild.activity.PBBrowserActivity;
import com.miveren.partybuild.activity.PBChatListActivity;
import com.miveren.partybuild.activity.PBNonFreindUserInfoActivity;
import com.miveren.partybuild.activity.PBSettingActivity;
import com.miveren.partybuild.activity.PBUserInfoActivity;
import com.miveren.partybuild.activity.UserGroupInfoActivity;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.contacts.activity.ContactOrganizationTreeActivity;
import com.miveren.qixin.subapps.voip.model.RXCallingModel;
import com.miveren.qixin.subapps.voip.ui.VOIPSelectConversationActivity;
import com.miveren.qixin.subapps.voip.ui.VOIPSelectPersonActivity;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.module.manager.commonchat.ChatTest;
import com.miveren.qixin.ui.GroupScreensTest;
import com.miveren.qixin.ui.QixinSettingsScreensTest;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.ui.activity.ClearActivity;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.activity.SingleSearchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.callkit.RongCallKit;
import stubserver.FaceCheckApi;
import stubserver.ImRelay;
import stubserver.RuixinApi;

/** The app's own screens: settings, help centre, the app's browser and its plugin, a contact group, a profile. */
@RunWith(RobolectricTestRunner.class)
public class PBAppScreensTest {

    /**
     * Every test starts from a fresh login, and a failed login stops the test before any screen is
     * built.
     */
    @Before
    public void loggedIn() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @After
    public void logOut() throws Exception {
        // The tests wait until the instance is no longer ready so the next test's login does not
        // begin while this session is still ending.
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogOutEndsTheSession() throws Exception {
        ActivityController<PBSettingActivity> screen = Robolectric.buildActivity(PBSettingActivity.class).setup();
        PBSettingActivity settings = screen.get();
        settings.findViewById(R.id.pb_clear_cache_layout).performClick();
        assertEquals(ClearActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.pb_about_partybuild).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The token is read while still logged in so that, after the exit, the server side can be
        // asked whether it still maps it to a user.
        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        assertEquals("zhangsan", RuixinApi.userOf(token));
        settings.findViewById(R.id.pb_settings_exit_btn).performClick();
        // The exit asks for confirmation. The test presses the dialog button labelled with
        // R.string.queding.
        QixinSettingsScreensTest.tapDialogButton(settings.getString(R.string.queding));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Ending the session on the server is asynchronous; userOf turns null once it is done.
        QixinApp.await(() -> RuixinApi.userOf(token) == null);
    }

    @Test
    public void theHelpCentreOpensItsPageWithTheOnlineServiceRow() throws Exception {
        // The help-centre URL points at the local server only once the configuration has loaded,
        // so the test waits for it before building the screen.
        QixinApp.await(() -> PBConstant.getPbHelpCenterUrl(null).startsWith("http://127.0.0.1:18080/"));
        PBSettingActivity settings = Robolectric.buildActivity(PBSettingActivity.class).setup().get();
        settings.findViewById(R.id.qa_layout).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        BrowserActivity page = open(HelpCenterActivity.class, help);
        WebView view = page.findViewById(R.id.pubsub_wv);
        // The loaded URL is the failure message, so a wrong page shows what was loaded instead.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/pages/help"));
        View service = page.findViewById(R.id.browser_context_service_online);
        assertEquals(View.VISIBLE, service.getVisibility());
        service.performClick();
        // Tapping the online service row is expected to bring up a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAppsBrowserOpensTheHealthModuleForItsPage() throws Exception {
        BrowserActivity page = open(PBBrowserActivity.class,
                new Intent().putExtra("path", "http://127.0.0.1:18080/pages/news").putExtra("subappTitle", "新闻"));
        // The call goes through the JS bridge as the page would make it. openWear with empty
        // parameters answers with status "success".
        assertEquals("success", call(page, "openWear", "{}").getString("status"));
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it popped. Each poll consumes one
        // started intent, so the intents ahead of the health module's are dropped.
        QixinApp.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null
                && BoHealthyActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The health module is given the logged-in user's id as "userCode".
        assertEquals(RuixinInstance.getInstance().getRuixinAccount().userId(), next[0].getStringExtra("userCode"));
        // openMegLive without its parameters answers with that message instead of starting a
        // check.
        assertEquals("参数不全", call(page, "openMegLive", "{}").getString("message"));
    }

    @Test
    public void theAppsBrowserRunsTheLivenessCheckAndSendsTheBestPhoto() throws Exception {
        // The camera permission and a front-facing camera are registered so that the liveness
        // screen can open a front camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        BrowserActivity page = open(PBBrowserActivity.class,
                new Intent().putExtra("path", "http://127.0.0.1:18080/pages/news").putExtra("subappTitle", "新闻"));
        // The test uses send and not call: the answer only comes after the liveness result is
        // handed back. "r17" is the id under which the photo is later looked up.
        String call = send(page, "openMegLive", "{\"requireID\":\"r17\",\"baseinfo\":\"张三\","
                + "\"requestUrl\":\"http://127.0.0.1:18080/face/verify\"}");
        Intent[] check = new Intent[1];
        // Started intents without a component fail the condition and are polled past, like any
        // intent for another screen.
        QixinApp.await(() -> (check[0] = shadowOf(page).getNextStartedActivity()) != null
                && check[0].getComponent() != null && LivenessActivity.class.getName().equals(check[0].getComponent().getClassName()));
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, check[0]).setup().get();
        // 1920 × 1080 × 3 / 2 = 3,110,400 bytes, which is 1.5 bytes per pixel, the size of a YUV
        // 4:2:0 frame of that resolution.
        byte[] frame = new byte[1920 * 1080 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // i % 7 < 3 sets indices 0 to 2 of every seven to 80 and indices 3 to 6 to 160, so the
            // frame is a striped pattern, not one flat value.
            frame[i] = (byte) (i % 7 < 3 ? 80 : 160);
        }
        liveness.onPreviewFrame(frame, null);
        // One frame is enough: the liveness screen is expected to finish after handling it.
        assertTrue(liveness.isFinishing());
        // The result is delivered to the browser as the system would, with the liveness screen's
        // own result code and intent.
        shadowOf(page).receiveResult(check[0], shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        JSONObject answer = answer(page, call);
        assertEquals(answer.toString(), "success", answer.getString("status"));
        assertTrue(answer.getJSONObject("result").getBoolean("passed"));
        // The check's photo must have reached the face-check server under the requireID sent.
        assertTrue(FaceCheckApi.photo("r17").length > 0);
    }

    @Test
    public void aContactGroupListsItsDepartmentsAndPeople() throws Exception {
        UserGroupInfoActivity group = Robolectric.buildActivity(UserGroupInfoActivity.class,
                new Intent().putExtra("groupId", "cg1").putExtra("groupName", "党小组")).setup().get();
        assertEquals("党小组", ((TextView) group.findViewById(R.id.contact_title)).getText().toString());
        ListView list = group.findViewById(R.id.contacts_list);
        // The adapter fills in the background. Three rows are expected: one department, then two
        // people.
        QixinApp.await(() -> list.getAdapter().getCount() == 3);
        View department = list.getAdapter().getView(0, null, list);
        assertEquals("党建办公室", ((TextView) department.findViewById(R.id.contact_department_name)).getText().toString());
        View person = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) person.findViewById(R.id.contact_fragment_contact_name_text)).getText().toString());
        // Of the two people, only the first row shows its index-letter view; the second hides it.
        assertEquals(View.VISIBLE, person.findViewById(R.id.contact_fragment_contact_alpha_tv).getVisibility());
        View next = list.getAdapter().getView(2, null, list);
        assertEquals("王五", ((TextView) next.findViewById(R.id.contact_fragment_contact_name_text)).getText().toString());
        assertEquals(View.GONE, next.findViewById(R.id.contact_fragment_contact_alpha_tv).getVisibility());
        list.performItemClick(department, 0, 0);
        Intent opened = shadowOf(group).getNextStartedActivity();
        assertEquals(ContactOrganizationTreeActivity.class.getName(), opened.getComponent().getClassName());
        // Clicking the department opens the organisation tree for that department's orgId.
        assertEquals("o1", opened.getStringExtra("orgId"));
        group.findViewById(R.id.rl_superclose_contact_list).performClick();
        assertTrue(group.isFinishing());
    }

    @Test
    public void aProfileStartsAChatACallAndAnSms() throws Exception {
        PBUserInfoActivity profile = Robolectric.buildActivity(PBUserInfoActivity.class,
                new Intent().putExtra("contactJid", "lisi")).setup().get();
        TextView name = profile.findViewById(R.id.tv_userinfo_head_user_header_name);
        // The name arrives asynchronously; the cellphone is checked only after it is there.
        QixinApp.await(() -> "李四".contentEquals(name.getText()));
        assertEquals("13800000002", ((TextView) profile.findViewById(R.id.tv_userinfo_body_base_cellphone_content)).getText().toString());

        profile.findViewById(R.id.ll_userinfo_head_operate_send_msg).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(RuiXinCommonChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lisi", chat.getStringExtra("username"));

        profile.findViewById(R.id.rl_userinfo_body_base_cellphone).performClick();
        // The cellphone row opens a dialog whose menu is a ListView; position 1 is the send-text
        // item.
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(profile.getString(R.string.send_text), menu.getAdapter().getItem(1));
        shadowOf(menu).performItemClick(1);
        Intent sms = shadowOf(profile).getNextStartedActivity();
        // The SMS intent's data is the smsto: URI of lisi's cellphone.
        assertEquals("smsto:13800000002", sms.getDataString());

        assertFalse(RongCallKit.isInVoipCall(profile));
        profile.findViewById(R.id.ll_userinfo_head_operate_audio).performClick();
        // The audio button starts a VoIP call right away. The test then hangs up through the
        // dialog button labelled "挂断" and waits for the call to end.
        assertTrue(RongCallKit.isInVoipCall(profile));
        QixinSettingsScreensTest.tapDialogButton("挂断");
        QixinApp.await(() -> !RongCallKit.isInVoipCall(profile));
    }

    /** lisi's client sends zhangsan a text line (the prefix and a unique number); the line. */
    private static String lisiSays(String lisi, String prefix) {
        // The nanoTime suffix makes each line unique, so a wait matches this very line and not one
        // sent earlier.
        String text = prefix + System.nanoTime();
        ImRelay.sendAs(lisi, "zhangsan", 1, "RX.RC.JsonTextMsg", ChatTest.textBody("rx.im.chat", text));
        return text;
    }

    @Test
    public void theChatListShowsRecentConversationsAndOpensOne() throws Exception {
        // a line that arrives in the open chat is read there; one after the chat is closed is not
        String lisi = ImRelay.openSession("lisi");
        ActivityController<RuiXinCommonChatActivity> open = Robolectric.buildActivity(RuiXinCommonChatActivity.class,
                new Intent().putExtra("username", "lisi")).setup();
        String seen = lisiSays(lisi, "看到了 ");
        // The open chat shows an incoming line prefixed with the sender's name and a colon.
        QixinApp.await(() -> GroupScreensTest.shows(open.get(), "lisi: " + seen));
        // The chat is destroyed so that the next line arrives with no chat open and counts as
        // unread.
        open.destroy();
        String text = lisiSays(lisi, "在吗 ");
        // The line must reach the recent-message store as the last text of the zhangsan/lisi
        // conversation before the chat list is built from it.
        QixinApp.await(() -> {
            RecentMessage recent = RuixinInstance.getInstance().getRecentMsgManager().queryRecentMessageById("zhangsan", "lisi");
            return recent != null && text.equals(recent.getLastMsgText());
        });
        PBChatListActivity chats = Robolectric.buildActivity(PBChatListActivity.class, new Intent()
                .putExtra("popupMenuType", "chatMenuType").putExtra("chatType", RuixinMessage.ChatType.COMMON.getIndex())).setup().get();
        assertEquals(chats.getString(R.string.duihua), ((TextView) chats.findViewById(R.id.pb_chatlist_title_textview)).getText().toString());
        View row = awaitRow(chats.findViewById(R.id.pb_chat_list), text);
        assertEquals("李四", ((TextView) row.findViewById(R.id.chat_list_item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.chat_list_item_unread).getVisibility());
        // Only the second line is unread: the first was read in the open chat.
        assertEquals("1", ((TextView) row.findViewById(R.id.chat_list_item_unread)).getText().toString());
        row.performClick();
        Intent chat = shadowOf(chats).getNextStartedActivity();
        assertEquals(RuiXinCommonChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lisi", chat.getStringExtra("username"));
        Robolectric.buildActivity(RuiXinCommonChatActivity.class, chat).setup();
        // Opening the conversation from the list clears its unread count to 0.
        assertEquals(0, RuixinInstance.getInstance().getChatManager().getChatUnreadNum("lisi"));

        chats.findViewById(R.id.pb_rl_create_chats).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(chats).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theContactsScreenListsGroupsAndPeopleAndSearches() throws Exception {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        View list = contacts.findViewById(R.id.contacts_list);
        View group = awaitRow(list, "党小组");
        group.performClick();
        Intent[] next = new Intent[1];
        // Opening the group is awaited because the click starts the next screen asynchronously.
        QixinApp.await(() -> (next[0] = shadowOf(contacts).getNextStartedActivity()) != null);
        assertEquals(UserGroupInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("cg1", next[0].getStringExtra("groupId"));

        contacts.findViewById(R.id.rl_search_contact_tab_layout).performClick();
        assertEquals(SingleSearchActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPersonOpensFromTheContactsAndFromAContactGroupByTheProfileRoute() throws Exception {
        // lisi is made a roster contact so that the contacts list shows him. The finally block
        // removes him so that later code sees lisi as a non-contact.
        assertTrue(RuixinInstance.getInstance().getRosterManager().addRoster("lisi"));
        try {
            ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
            awaitRow(contacts.findViewById(R.id.contacts_list), "李四").performClick();
            Intent[] next = new Intent[1];
            QixinApp.await(() -> (next[0] = shadowOf(contacts).getNextStartedActivity()) != null);
            assertEquals(PBUserInfoActivity.class.getName(), next[0].getComponent().getClassName());
            PBUserInfoActivity profile = Robolectric.buildActivity(PBUserInfoActivity.class, next[0]).setup().get();
            TextView name = profile.findViewById(R.id.tv_userinfo_head_user_header_name);
            QixinApp.await(() -> "李四".contentEquals(name.getText()));
        } finally {
            RuixinInstance.getInstance().getRosterManager().delRoster("lisi");
        }

        UserGroupInfoActivity group = Robolectric.buildActivity(UserGroupInfoActivity.class,
                new Intent().putExtra("groupId", "cg1").putExtra("groupName", "党小组")).setup().get();
        ListView list = group.findViewById(R.id.contacts_list);
        QixinApp.await(() -> list.getAdapter().getCount() == 3);
        // Row 1 is the first person. With lisi off the roster again, the group opens the
        // non-friend card rather than the profile.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent stranger = shadowOf(group).getNextStartedActivity();
        assertEquals(PBNonFreindUserInfoActivity.class.getName(), stranger.getComponent().getClassName());
        PBNonFreindUserInfoActivity card = Robolectric.buildActivity(PBNonFreindUserInfoActivity.class, stranger).setup().get();
        TextView cardName = card.findViewById(R.id.tv_nonfriend_name);
        QixinApp.await(() -> "李四".contentEquals(cardName.getText()));
    }

    /** The profile lets me change nothing of my own (it only shows my fields); what it stores is whom I favour. */
    @Test
    public void myOwnProfileShowsMyFieldsAndAProfileFavoursThePerson() throws Exception {
        PBUserInfoActivity mine = Robolectric.buildActivity(PBUserInfoActivity.class,
                new Intent().putExtra("contactJid", "zhangsan")).setup().get();
        TextView cellphone = mine.findViewById(R.id.tv_userinfo_body_base_cellphone_content);
        QixinApp.await(() -> "13800000001".contentEquals(cellphone.getText()));
        assertEquals("zhangsan@cnpc.example", ((TextView) mine.findViewById(R.id.tv_userinfo_body_base_email_content)).getText().toString());
        // On one's own profile the operation bar (message, call) is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_userinfo_head_operate).getVisibility());
        mine.findViewById(R.id.btn_userinfo_head_user_header_favorite).performClick();
        // Favouriting oneself is refused with a toast of R.string.bntjzjwcylxr. String.valueOf
        // lets the comparison run while no toast exists yet.
        QixinApp.await(() -> mine.getString(R.string.bntjzjwcylxr).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        PBUserInfoActivity profile = Robolectric.buildActivity(PBUserInfoActivity.class,
                new Intent().putExtra("contactJid", "lisi")).setup().get();
        TextView favour = profile.findViewById(R.id.btn_userinfo_head_user_header_favorite);
        // The favourite button's label shows the state: favorite_ennable when lisi is not a
        // favourite, favorited when he is. Each click toggles it and the roster store.
        QixinApp.await(() -> profile.getString(R.string.favorite_ennable).contentEquals(favour.getText()));
        favour.performClick();
        QixinApp.await(() -> profile.getString(R.string.favorited).contentEquals(favour.getText()));
        assertTrue(RuixinInstance.getInstance().getRosterManager().isFavorite("lisi"));
        favour.performClick();
        QixinApp.await(() -> profile.getString(R.string.favorite_ennable).contentEquals(favour.getText()));
        assertFalse(RuixinInstance.getInstance().getRosterManager().isFavorite("lisi"));
    }

    @Test
    public void withTheVoipSwitchOnThePhoneMeetingRowAndACellphoneOpenTheVoipScreens() throws Exception {
        // VOIP_SWITCH is a static shared by all tests, so the test saves it and the finally block
        // restores it.
        boolean voip = AppConfig.VOIP_SWITCH;
        AppConfig.VOIP_SWITCH = true;
        try {
            ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
            View meeting = contacts.findViewById(R.id.rl_contact_phonemeetting);
            assertEquals(View.VISIBLE, meeting.getVisibility());
            meeting.performClick();
            assertEquals(VOIPSelectPersonActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());

            PBUserInfoActivity profile = Robolectric.buildActivity(PBUserInfoActivity.class,
                    new Intent().putExtra("contactJid", "lisi")).setup().get();
            TextView cellphone = profile.findViewById(R.id.tv_userinfo_body_base_cellphone_content);
            QixinApp.await(() -> "13800000002".contentEquals(cellphone.getText()));
            profile.findViewById(R.id.rl_userinfo_body_base_cellphone).performClick();
            Intent[] call = new Intent[1];
            QixinApp.await(() -> (call[0] = shadowOf(profile).getNextStartedActivity()) != null);
            assertEquals(VOIPSelectConversationActivity.class.getName(), call[0].getComponent().getClassName());
            assertEquals("13800000002", call[0].getStringExtra("number"));
            assertTrue(call[0].getBooleanExtra("voip", false));
            // With VoIP on, the call intent carries the callee's number, the caller's own mobile
            // and a calling model naming the callee.
            assertEquals("13800000001", call[0].getStringExtra("mobile"));
            RXCallingModel called = (RXCallingModel) call[0].getSerializableExtra("RXCALLINGMODEL");
            assertEquals("李四", called.getCalledInfo().get(0).get("realname"));
        } finally {
            AppConfig.VOIP_SWITCH = voip;
        }
    }

    /**
     * Polls rowShowing until a row with the text exists and returns it.
     */
    private static View awaitRow(View list, String text) throws Exception {
        View[] row = new View[1];
        QixinApp.await(() -> (row[0] = rowShowing(list, text)) != null);
        return row[0];
    }

    /** The list's row (a direct child of the list) that shows the text, laid out as on screen; or null. */
    private static View rowShowing(View list, String text) {
        // Measuring and laying out at exactly 1080 × 4000 pixels makes the list bind the rows it
        // would show, which it does not do before layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View found = find(list, text);
        // The loop climbs from the matching TextView to the view whose parent is the RecyclerView,
        // that is, to the whole row.
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // Depth-first in child order, so the first match found wins. contentEquals compares text
        // content, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ListView found depth-first, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static BrowserActivity open(Class<? extends BrowserActivity> type, Intent intent) throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(type, intent).setup().get();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // The page counts as open once the WebView has been asked to load any URL.
        QixinApp.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        return browser;
    }

    /** A page's call of the JS bridge, as the page makes it; the bridge's answer. */
    private static JSONObject call(BrowserActivity browser, String method, String params) throws Exception {
        return answer(browser, send(browser, method, params));
    }

    private static String send(BrowserActivity browser, String method, String params) {
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // The id ties the answer to this call; nanoTime keeps calls from sharing one.
        String id = Long.toString(System.nanoTime());
        // For openWear with id 123 and params {}, the URL is "imwebviewjs::openWear&123&%7B%7D".
        // Uri.encode keeps an & inside the JSON from splitting the fields.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::" + method + "&" + id + "&" + Uri.encode(params));
        return id;
    }

    private static JSONObject answer(BrowserActivity browser, String id) throws Exception {
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // Only the last evaluated script is checked, and it must contain the id in quotes.
        QixinApp.await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("\"" + id + "\""));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // The JSON is taken from after the first comma up to, but not including, the last
        // character. For a script of the form f("123",{"status":"success"}) this leaves
        // {"status":"success"}.
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
    }
}
