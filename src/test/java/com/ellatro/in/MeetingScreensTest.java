/*
 * Robolectric tests that walk the meeting screens the way a user would, against a StubServer. Each
 * screen is built from an intent, its fields are filled and its buttons clicked. The result is
 * then checked in the intent the screen started next, in what it shows, or in the server's reply
 * to a direct post. Navigation is followed by building the next activity from the intent the
 * previous one started. Conditions that depend on loading are polled with waitFor rather than
 * asserted once. start creates a fresh meeting for each test and signs in user 2, and tests change
 * the GlobalVariable and HttpConstant statics as they go.
 */
package com.ellatro.in;

import static com.ellatro.in.MeetingCoreTest.post;
import static com.ellatro.in.MeetingCoreTest.waitFor;
import static com.ellatro.in.MeetingCoreTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKListener;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.util.EventUtils;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;
import com.ellatro.in.xiaoyu.CallActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** The meeting screens reached from the detail screens, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by start from the server's reply and used both by open calls and by the EventInfo
     * helper.
     */
    private String eventId;

    /** A new meeting made by 测试乙 (user 2) with 测试甲 (user 1); 测试乙 is signed in. */
    @Before
    public void start() throws Exception {
        // The stub server must be running before the meeting below is posted to it.
        StubServer.start();
        EhuiApplication.init(app); // as the app's Application (PBApplication) does at its start
        // Granted up front so that the camera, gallery and call screens can go ahead without
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // User 2 creates the meeting with userIds "2,1", so both users take part; the eventId
        // parsed from the reply is what every screen in these tests is opened with.
        eventId = new JSONObject(post("editAppEvent", "userId", "2", "title", "专题会", "beginTime", "2026-01-01 09:00",
                "endTime", "2035-01-01 18:00", "address", "一楼", "model", "2", "videoType", "2", "userIds", "2,1")).getString("eventId");
        // Set only after the meeting exists; tests that act as user 1 overwrite it.
        GlobalVariable.userID = "2";
    }

    /**
     * Builds the screen with setup(), which takes it through create, start and resume, so its
     * views exist on return. extras are read in key, value pairs: open(X, "event_id", "7",
     * "isCreate", "1") adds two string extras, and an odd count throws at extras[i + 1].
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Works for EditText fields too, since EditText is a TextView; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void agendaAndMinutesAreReadAndEditedByTheCreator() throws Exception {
        // With isedit set to "edit" the agenda screen opens for editing.
        AgendaAddActivity agenda = open(AgendaAddActivity.class, "event_id", eventId, "isedit", "edit");
        ((EditText) agenda.findViewById(R.id.edit_agenda)).setText("一、报告\n二、讨论");
        // The top-right button saves, and finishing is taken as the sign that the save is done.
        agenda.findViewById(R.id.text_top_right).performClick();
        waitFor(agenda::isFinishing);
        EventInfoEditActivity minutes = open(EventInfoEditActivity.class, "event_id", eventId, "isedit", "edit");
        ((EditText) minutes.findViewById(R.id.edit_agenda)).setText("会议决定：通过");
        minutes.findViewById(R.id.text_top_right).performClick();
        waitFor(minutes::isFinishing);

        // The read-only screen is chosen by its title extra. With the agenda title, finding the
        // second line of the saved agenda shows that the text made it through the server.
        EventInfo read = new EventInfo(app.getString(R.string.event_detail_agenda));
        waitFor(() -> text(read.screen, R.id.text_event_info).contains("二、讨论"));
        // Opened with isCreate "1", so the top-right button leads back to the agenda editor.
        read.screen.findViewById(R.id.text_top_right).performClick();
        assertEquals(AgendaAddActivity.class.getName(), shadowOf(read.screen).getNextStartedActivity().getComponent().getClassName());
        // The same screen with the minutes title shows the summary in a different view,
        // text_event_jiyao.
        EventInfo readMinutes = new EventInfo(app.getString(R.string.event_detail_minute));
        waitFor(() -> text(readMinutes.screen, R.id.text_event_jiyao).contains("会议决定：通过"));
    }

    @Test
    public void agendaAndMinutesKeepTheirMarkupAndPicturesWhenSaved() throws Exception {
        // Agenda text with bold markup and an image pointing at the stub server.
        String marked = "<p>一、<b>报告</b><img src=\"" + StubServer.start().url() + "/ehui/file/none\"></p>";
        // Seeded through the server directly, so the editors load this markup instead of having it
        // typed in.
        post("editEventInfo", "eventId", eventId, "agenda", marked);
        post("editEventInfo", "eventId", eventId, "eventSummary", marked);
        AgendaAddActivity agenda = open(AgendaAddActivity.class, "event_id", eventId, "isedit", "edit");
        // Saving waits until the stored markup has reached the field, so what gets saved is the
        // loaded content.
        waitFor(() -> text(agenda, R.id.edit_agenda).contains("报告"));
        agenda.findViewById(R.id.text_top_right).performClick();
        waitFor(agenda::isFinishing);
        EventInfoEditActivity minutes = open(EventInfoEditActivity.class, "event_id", eventId, "isedit", "edit");
        waitFor(() -> text(minutes, R.id.edit_agenda).contains("报告"));
        minutes.findViewById(R.id.text_top_right).performClick();
        waitFor(minutes::isFinishing);
        // The minutes come back under the key "summary", although they were posted as
        // eventSummary.
        JSONObject saved = new JSONObject(post("findAppEventHome", "eventId", eventId));
        for (String field : new String[] {"agenda", "summary"}) {
            // Both fields must still hold the bold close tag followed by the image after a
            // load-and-save round trip.
            assertTrue(saved.getString(field), saved.getString(field)
                    .contains("</b><img src=\"" + StubServer.start().url() + "/ehui/file/none\">"));
        }
    }

    /**
     * Inner (non-static) class so it can use open and eventId; it opens the read screen as the
     * creator.
     */
    private class EventInfo {
        final EventInfoActivity screen;

        EventInfo(String title) {
            screen = open(EventInfoActivity.class, "event_id", eventId, "title", title, "isCreate", "1");
        }
    }

    @Test
    public void guideIsEditedWithACameraPictureThenShownDialledAndMailed() throws Exception {
        // This screen takes its edit flag under the key "edit" with value "isEdit", unlike the
        // agenda editors.
        EditGuideActivity edit = open(EditGuideActivity.class, "event_id", eventId, "edit", "isEdit");
        ((EditText) edit.findViewById(R.id.text_guide_address)).setText("一楼大厅");
        ((EditText) edit.findViewById(R.id.text_guide_phone)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.text_guide_emial)).setText("hui@example.com");
        ((EditText) edit.findViewById(R.id.text_guide_howto)).setText("地铁2号线");
        // The head image opens a picker dialog, and tv_open_camera1 chooses the camera.
        edit.findViewById(R.id.img_event_guide_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_camera1).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result comes back with an empty intent. The screen then starts a crop
        // request, whose result carries an 8x8 bitmap under "data".
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        edit.findViewById(R.id.text_top_right).performClick();
        waitFor(edit::isFinishing);
        JSONObject guide = new JSONObject(post("findGuideList", "eventId", eventId));
        // The saved picture must be stored as a URL on the local stub server, which shows the
        // cropped bitmap was uploaded.
        assertTrue(guide.getJSONArray("guideList").getJSONObject(0).getString("picture").startsWith("http://127.0.0.1"));

        // The guide is reopened read-only to check the saved fields.
        EventGuideActivity show = open(EventGuideActivity.class, "event_id", eventId, "isCreate", "1");
        waitFor(() -> text(show, R.id.text_guide_howto).contains("地铁2号线"));
        assertEquals("一楼大厅", text(show, R.id.text_guide_address));
        // Tapping the phone number starts ACTION_DIAL with the number in its data, and tapping the
        // email starts a mailto intent.
        show.findViewById(R.id.text_guide_phone).performClick();
        Intent dial = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().contains("13900000000"));
        show.findViewById(R.id.text_guide_emial).performClick();
        assertEquals("mailto:hui@example.com", shadowOf(show).getNextStartedActivity().getData().toString());
        // The head picture opens the full-screen image screen.
        show.findViewById(R.id.img_event_guide_head).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filesAreOpenedOrMailedAndTheUploadHintShown() throws Exception {
        // Signs in as user 1 with an email set, which is what the mail action below relies on.
        GlobalVariable.userID = "1";
        GlobalVariable.email = "jia@example.com"; // the host app's signed-in user
        // Event 357 is stub data rather than the meeting made in start. Its first file group is
        // expected to have id 51.
        FileGroupActivity groups = open(FileGroupActivity.class, "event_id", "357", "title", "会议文件", "isCreate", "0");
        ListView groupList = groups.findViewById(R.id.file_group_listview);
        waitFor(() -> groupList.getAdapter() != null && groupList.getAdapter().getCount() == 2);
        shadowOf(groupList).performItemClick(0);
        Intent docsIntent = shadowOf(groups).getNextStartedActivity();
        assertEquals("51", docsIntent.getStringExtra("group_id"));
        // The file list is built from the intent the group list started, so it carries group_id
        // 51.
        FileListActivity docs = Robolectric.buildActivity(FileListActivity.class, docsIntent).setup().get();
        ListView docList = docs.findViewById(R.id.file_listview);
        waitFor(() -> docList.getAdapter() != null && docList.getAdapter().getCount() == 2);
        shadowOf(docList).performItemClick(0);
        // For the first file, tv_save2phone leads to ACTION_VIEW of the file's server URL, ending
        // in /ehui/file/61.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save2phone).performClick();
        Intent view = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("/ehui/file/61"));
        shadowOf(docList).performItemClick(1);
        // The second file is mailed, and success is seen only as the toast text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save2email).performClick();
        waitFor(() -> app.getString(R.string.guide_email_success).equals(ShadowToast.getTextOfLatestToast()));

        UploadFilesActivity hint = open(UploadFilesActivity.class, "content", "wenjuan");
        hint.findViewById(R.id.linear_close).performClick();
        // Checked without waiting, so closing the upload hint must happen within the click.
        assertTrue(hint.isFinishing());
    }

    @Test
    public void surveysAreListedAndOpenTheirPage() throws Exception {
        // For stub event 357 the survey list holds one survey.
        QuestionActivity surveys = open(QuestionActivity.class, "event_id", "357", "isCreate", "0");
        ListView list = surveys.findViewById(R.id.feedback_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent page = shadowOf(surveys).getNextStartedActivity();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, page).setup().get();
        // The page URL ends with userId=2, which is the user signed in by start.
        assertEquals(StubServer.start().url() + "/ehui/survey/s357.html?userId=2",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.feedback_detail_webview)).getLastLoadedUrl());
    }

    @Test
    public void meetingContactsAreAddedEditedAndDeleted() throws Exception {
        // The contact screen needs only the meeting's event_id.
        SupportAddActivity add = open(SupportAddActivity.class, "event_id", eventId);
        ((EditText) add.findViewById(R.id.edit_user_create_name)).setText("赵会务");
        ((EditText) add.findViewById(R.id.edit_user_create_phone)).setText("13700000000");
        ((EditText) add.findViewById(R.id.edit_user_create_email)).setText("zhao@example.com");
        add.findViewById(R.id.text_top_right).performClick();
        waitFor(add::isFinishing);

        SupportActivity contacts = open(SupportActivity.class, "event_id", eventId, "isCreate", "1");
        ListView list = contacts.findViewById(R.id.lv_support);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter rather than found on screen. The same row
        // object is used again later for the delete.
        com.ellatro.in.view.SwipeLayout row = (com.ellatro.in.view.SwipeLayout) list.getAdapter().getView(0, null, list);
        // Tapping the front of the swipe row opens the editor with the contact's fields as extras.
        row.getFrontView().performClick();
        Intent editIntent = shadowOf(contacts).getNextStartedActivity();
        assertEquals("赵会务", editIntent.getStringExtra("name"));
        SupportAddActivity edit = Robolectric.buildActivity(SupportAddActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_user_create_name)).setText("赵会务二");
        edit.findViewById(R.id.text_top_right).performClick();
        waitFor(edit::isFinishing);
        // The server list must now hold the edited name.
        assertTrue(post("findLinkerList", "eventId", eventId).contains("赵会务二"));

        // The delete asks for confirmation, and the positive button carries it out.
        row.findViewById(R.id.reg_item_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // "赵会务" is a prefix of "赵会务二", so its absence shows that the edited record is gone. The
        // try wraps the checked exception that post declares, which the condition lambda cannot
        // throw.
        waitFor(() -> {
            try {
                return !post("findLinkerList", "eventId", eventId).contains("赵会务");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noticesAreListed() {
        NoticeActivity notices = open(NoticeActivity.class, "event_id", "357");
        ListView list = notices.findViewById(R.id.listview_notice);
        // Row 0 is the header, so the notice itself is at index 1.
        waitFor(() -> list.getAdapter().getCount() == 3); // header, notice, footer
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.text_item)).getText().toString().contains("请于8:50前到场签到"));
    }

    @Test
    public void participantsAreListedAndPeopleAddedFromTheOrganisation() throws Exception {
        ParticipantActivity people = open(ParticipantActivity.class, "event_id", eventId, "isCreate", "1");
        ListView list = people.findViewById(R.id.participant_listview);
        // Two people are the users 2 and 1 added when start created the meeting.
        waitFor(() -> list.getAdapter().getCount() == 4); // header, 2 people, footer
        // The top-right button opens the organisation picker with data "edit_user".
        people.findViewById(R.id.text_top_right).performClick();
        Intent pick = shadowOf(people).getNextStartedActivity();
        assertEquals("edit_user", pick.getStringExtra("data"));
        OrganStruActivity organ = Robolectric.buildActivity(OrganStruActivity.class, pick).setup().get();
        organ.findViewById(R.id.relative_org).performClick();
        Intent company = shadowOf(organ).getNextStartedActivity();
        // The company entry leads to a top-level department list holding one entry.
        DepartListActivity departs = Robolectric.buildActivity(DepartListActivity.class, company).setup().get();
        ListView departList = departs.findViewById(R.id.depart_listview);
        waitFor(() -> departList.getAdapter() != null && departList.getAdapter().getCount() == 1);
        shadowOf(departList).performItemClick(0); // 总公司, which has departments
        departs = Robolectric.buildActivity(DepartListActivity.class, shadowOf(departs).getNextStartedActivity()).setup().get();
        ListView sub = departs.findViewById(R.id.depart_listview);
        waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 2);
        shadowOf(sub).performItemClick(1); // 会务部
        ChoseContactsActivity chose = Robolectric.buildActivity(ChoseContactsActivity.class,
                shadowOf(departs).getNextStartedActivity()).setup().get();
        ListView users = chose.findViewById(R.id.contacts_listview);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        // Choosing works on a row built fresh from the adapter, because its click listener is
        // attached in getView.
        users.getAdapter().getView(1, null, users).findViewById(R.id.text_chose).performClick(); // 李参会
        chose.findViewById(R.id.text_chose_sure).performClick();
        waitFor(() -> {
            try {
                // The meeting as returned by the server must now include the person with id 4.
                return post("findAppEventHome", "eventId", eventId).contains("\"id\":\"4\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFailedContactSearchLeavesNoStaleRows() {
        // The real endpoint is kept so it can be put back at the start of each loop pass and after
        // the loop.
        String addressList = HttpConstant.findAddressList;
        for (Class<? extends Activity> screen : Arrays.asList(ContactsActivity.class, ChoseContactsActivity.class)) {
            HttpConstant.findAddressList = addressList;
            // With no extras, the screen lists the signed-in user's own department.
            Activity contacts = open(screen); // 测试乙's department, 办公室
            ListView people = contacts.findViewById(R.id.contacts_listview);
            // getChildCount counts rows actually laid out, not just those in the adapter.
            waitFor(() -> people.getAdapter() != null && people.getChildCount() == 2);
            // Redirects the search to an endpoint that answers result 0, so the search fails.
            HttpConstant.findAddressList = HttpConstant.deleteLinker; // answers result 0
            EditText search = contacts.findViewById(R.id.contacts_list_search);
            search.setText("测试");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> people.getAdapter().getCount() == 0);
            // Pending layout runs before the child count is checked. An adapter emptied while old
            // views stayed on screen would still count 2 here.
            MeetingCoreTest.idle();
            assertEquals(screen.getSimpleName(), 0, people.getChildCount());
        }
        HttpConstant.findAddressList = addressList;
    }

    @Test
    public void theDirectoryShowsAPersonsDetail() {
        // Opened with no extras, the directory starts at the top level with one company.
        DepartListActivity departs = open(DepartListActivity.class);
        ListView list = departs.findViewById(R.id.depart_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        departs = Robolectric.buildActivity(DepartListActivity.class, shadowOf(departs).getNextStartedActivity()).setup().get();
        ListView sub = departs.findViewById(R.id.depart_listview);
        waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 2);
        shadowOf(sub).performItemClick(0); // 办公室
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                shadowOf(departs).getNextStartedActivity()).setup().get();
        ListView people = contacts.findViewById(R.id.contacts_listview);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        // The first person in 办公室 opens the user detail screen.
        shadowOf(people).performItemClick(0);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        // The phone number is loaded after the screen opens, so it is waited for before the name
        // is checked.
        waitFor(() -> "13800000001".equals(text(detail, R.id.text_user_phone)));
        assertEquals("测试甲", text(detail, R.id.text_user_name));
    }

    @Test
    public void theFeedIsPostedPraisedAndCommented() throws Exception {
        // The post is made by user 2, with text and a gallery picture.
        DynamicReleaseActivity release = open(DynamicReleaseActivity.class, "event_id", eventId);
        ((EditText) release.findViewById(R.id.et_rel_content)).setText("会场很好");
        pickFromGallery(release, R.id.chat_image);
        release.findViewById(R.id.tv_release).performClick();
        waitFor(release::isFinishing);

        // The viewer is switched to user 1 both in stored data and in GlobalVariable.
        Utils.writeStringData(app, "user_id", "1"); // 测试甲 reads the feed
        GlobalVariable.userID = "1";
        DynamicActivity feed = open(DynamicActivity.class, "event_id", eventId, "title", "专题会");
        ListView list = feed.findViewById(R.id.lv_dynamic);
        // Index 2 is the post, after the list header and the viewer's own header.
        waitFor(() -> list.getAdapter().getCount() == 4); // header, my header, post, footer
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("会场很好", ((TextView) row.findViewById(R.id.thinking_content)).getText().toString());
        assertTrue(new JSONObject(post("findFeedList", "eventId", eventId, "userId", "1")).getJSONArray("feedlist")
                .getJSONObject(0).getString("picture").contains("/ehui/file/")); // its picture
        // Changing the feed background takes the same gallery path as the post's picture.
        pickFromGallery(feed, R.id.iv_backImage); // my feed background
        waitFor(() -> app.getString(R.string.success_upload).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new JSONObject(post("findFeedList", "eventId", eventId, "userId", "1")).getString("feedImage").contains("/ehui/file/"));
        // A praise shows up in the server's feed as an entry with type 1.
        row.findViewById(R.id.tv_praise_count).performClick();
        waitFor(() -> {
            try {
                return post("findFeedList", "eventId", eventId, "userId", "1").contains("\"type\":\"1\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The reply count opens the post's detail screen.
        row.findViewById(R.id.reply_count).performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(DynamicDeailActivity.class.getName(), open.getComponent().getClassName());
        DynamicDeailActivity detail = Robolectric.buildActivity(DynamicDeailActivity.class, open).setup().get();
        ((EditText) detail.findViewById(R.id.publish_text)).setText("同意");
        detail.findViewById(R.id.replay_thinking_bt).performClick();
        ListView comments = detail.findViewById(R.id.dynamic_comment_list);
        // Row 0 is the post header and row 1 is the new comment.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2); // header, comment
        assertEquals("同意", ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.comment_content))
                .getText().toString());
        // Sharing opens a popup, and tapping its content starts an intent that wraps the share
        // intent in EXTRA_INTENT.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.ll_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("会场很好", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the picture button, picks the gallery and a picture from it. */
    private void pickFromGallery(Activity screen, int button) throws Exception {
        // A real 16x16 PNG is written so the screen can read the picked file URI. Each call
        // overwrites the same file in the cache directory.
        java.io.File png = new java.io.File(app.getCacheDir(), "pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_gallery1).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery result hands back a file URI for the PNG.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    }

    @Test
    public void aPictureIsShownFullScreen() throws Exception {
        // The feed is seeded through the server with a base64 picture, and its stored URL is read
        // back for the image screen.
        post("saveFeed", "eventId", eventId, "userId", "2", "content", "图",
                "pictures", Utils.bitmapToBase64(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        String url = new JSONObject(post("findFeedList", "eventId", eventId, "userId", "2"))
                .getJSONArray("feedlist").getJSONObject(0).getString("picture");
        ImageActivity picture = open(ImageActivity.class, "url", url);
        android.widget.ImageView image = picture.findViewById(R.id.large_image);
        // The image counts as loaded once the view has a drawable.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void theVideoMeetingConnectsTogglesAndHangsUp() {
        TestEnterActivity portal = open(TestEnterActivity.class);
        // The last two arguments here are "0", "1", while the replay test passes "1", "1".
        new EventUtils(portal).eventDetail(eventId, "50058791", "测试乙", "0", "1");
        // waitForStart gives the intent the portal started, and the call screen is built from it.
        CallActivity call = Robolectric.buildActivity(CallActivity.class, waitForStart(portal)).setup().get();
        waitFor(() -> call.findViewById(R.id.video_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, call.findViewById(R.id.linear_conf).getVisibility()); // the host's controls
        call.findViewById(R.id.contol_conf).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.conf_webview_container).getVisibility());
        assertTrue(shadowOf((android.webkit.WebView) call.findViewById(R.id.conf_control_webview)).getLastLoadedUrl()
                .contains("/ehui/confControl?cloudNo=9" + eventId));
        call.findViewById(R.id.interaction_conf).performClick();
        assertTrue(shadowOf((android.webkit.WebView) call.findViewById(R.id.conf_interaction_webview)).getLastLoadedUrl()
                .contains("/ehui/interaction?eventId=" + eventId));
        // Each control click is checked against the SDK's own state: muted, then recording, then
        // disconnected after hanging up.
        call.findViewById(R.id.switch_mic_mute).performClick();
        assertTrue(NemoSDK.getInstance().isMicMuted());
        call.findViewById(R.id.start_record_video).performClick();
        waitFor(() -> NemoSDK.getInstance().isRecording());
        call.findViewById(R.id.drop_call).performClick();
        waitFor(call::isFinishing);
        assertEquals(NemoSDKListener.CallState.DISCONNECTED, NemoSDK.getInstance().getCallState());
    }

    @Test
    public void theMeetingIsWatchedLiveOrAsAReplay() {
        TestEnterActivity portal = open(TestEnterActivity.class);
        EventUtils utils = new EventUtils(portal);
        utils.eventDetail(eventId, "50058791", "测试乙", "1", "1");
        // The intent started here is only waited for, which clears it before the replay intent is
        // read.
        waitForStart(portal); // the video meeting opens once the meeting is found
        utils.onLineVideo("50058791", eventId, "测试乙", "1");
        Intent play = shadowOf(portal).getNextStartedActivity();
        // The replay URL is built from the eventId, so event 12 gives /ehui/file/live12.mp4.
        assertTrue(play.getStringExtra("event_video_url").endsWith("/ehui/file/live" + eventId + ".mp4"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // The player stays open with that URL.
        assertFalse(player.isFinishing());
    }
}
