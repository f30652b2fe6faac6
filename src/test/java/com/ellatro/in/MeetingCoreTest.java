/*
 * Tests the meetings module end to end against a StubServer over HTTP. It covers entering with a
 * user code, the paged and searchable meeting list, the calendar, joining by code, creating and
 * editing a meeting, the screen after creating one, the meeting detail and the video entry. Server
 * replies arrive on other threads, so the tests poll with waitFor, which idles the main looper
 * until a condition holds or ten seconds pass. post() and call() reach the server directly to seed
 * users and meetings. newUser() gives each test a fresh user code, so seeded rows don't mix
 * between tests.
 */
package com.ellatro.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The meetings module's core jobs: entry, list, calendar, join, create, detail. */
@RunWith(RobolectricTestRunner.class)
public class MeetingCoreTest {

    /**
     * The Context used for intents, strings and stored values.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Appended to each user code, so two codes made within the same nanoTime still differ.
     */
    private static int users;

    @Before
    public void start() throws Exception {
        // The server has to be up before init; post() calls start() again only to read its url.
        StubServer.start();
        EhuiApplication.init(app); // as the app's Application (PBApplication) does at its start
        // Granted up front, so screens that check these permissions go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void enteringSyncsTheUserAndShowsMyMeetings() {
        MainEventActivity main = enter("T6016159", "测试甲");
        // The user code T6016159 syncs to user id "1", which is kept both in GlobalVariable and in
        // the stored "user_id".
        assertEquals("1", GlobalVariable.userID);
        assertEquals("1", Utils.readStringData(app, "user_id"));
        ListView list = main.findViewById(R.id.event_listview);
        // Position 0 is the list's header, so a count above 2 means meeting rows have arrived; row
        // 1 is the first meeting.
        waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals("年度工作会议", rowText(list, 1, R.id.text_event_item_title));
    }

    @Test
    public void myMeetingsPageSearchAndOpen() throws Exception {
        // A fresh user starts with no meetings, so the exact counts below hold.
        String sap = newUser();
        String userId = call("synchroUser", "djySap", sap, "realname", "分页");
        // Eleven meetings, one on each day from 10 to 20 January 2030.
        for (int i = 0; i < 11; i++) create(userId, "例会" + i, "2030-01-" + (10 + i) + " 09:00", 1);
        MainEventActivity main = enter(sap, "分页");
        org.jimmy.view.CustomListView list = main.findViewById(R.id.event_listview);
        // The first page shows 10 of the 11 meetings.
        waitFor(() -> list.getAdapter().getCount() == 12); // header + 10 + footer
        create(userId, "新例会", "2030-02-01 09:00", 1);
        // A drag from y 0 to y 300 pulls the list down and reloads it. The new meeting has the
        // latest start, so it shows as row 1.
        tap(list, 0, 10, 0, 300); // pulled down from its top
        waitFor(() -> "新例会".equals(rowText(list, 1, R.id.text_event_item_title)));
        list.setSelection(11);
        // Selecting the footer and populating the items makes the list load the next page. The
        // user now has 12 meetings; 12 minus the 10 shown leaves 2, and 12 items + 2 = 14.
        shadowOf(list).populateItems();
        waitFor(() -> list.getAdapter().getCount() == 14); // and the next page's 2

        EditText search = main.findViewById(R.id.edit_event_search);
        search.setText("例会3");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only "例会3" matches, so the header, one row and the footer make 3.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("例会3", rowText(list, 1, R.id.text_event_item_title));

        // Row 1 is the meeting the search found; its id travels as the event_id extra.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("event_id"));
    }

    @Test
    public void calendarListsThePickedDaysMeetings() throws Exception {
        String sap = newUser();
        String userId = call("synchroUser", "djySap", sap, "realname", "日程");
        create(userId, "日程会", "2030-03-05 09:00", 2);
        MainEventActivity main = enter(sap, "日程");
        main.findViewById(R.id.text_event_calendar).performClick();
        // today's list (empty) is in first, so that its late reply can't empty the picked day's
        waitFor(() -> main.findViewById(R.id.text_noresult_calendar).getVisibility() == View.VISIBLE);
        com.haibuzou.datepicker.calendar.views.MonthView month = main.findViewById(R.id.month_calendar);
        LinearLayout day = main.findViewById(R.id.content_layout);
        // Shows March 2030 before the taps, so the cell arithmetic below matches the grid.
        month.setDate(2030, 3);
        // a tap on 5 March 2030: the grid starts on Sunday 24 February, so it is row 1, column 2
        int cell = 1080 / 7;
        // cell = 1080 / 7 = 154 px. x = 2.5 × 154 = 385 is the middle of column 2, and y = 1.5 ×
        // 154 = 231 is the middle of row 1. The view is laid out 1080 wide first, so the grid has
        // cells to hit.
        tap(month, 1080, (int) (2.5 * cell), (int) (1.5 * cell), (int) (1.5 * cell));
        // The picked day's list gets one row, for 日程会.
        waitFor(() -> day.getChildCount() == 1);
        assertTrue(((TextView) day.getChildAt(0)).getText().toString().startsWith("日程会"));
        day.getChildAt(0).performClick();
        // Tapping the row opens EDNineActivity.
        assertEquals(EDNineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 6 March, whose request fails: 5 March's row, no longer in the list, can't be tapped
        HttpConstant.findEventCalendar += "Gone";
        // The changed static path sends the next calendar request to a call the server has no
        // answer for. x = 3.5 × 154 = 539 is column 3, which is 6 March in the same row.
        tap(month, 1080, (int) (3.5 * cell), (int) (1.5 * cell), (int) (1.5 * cell));
        // Checked at once, with no waitFor or idle: the day's rows are cleared by the tap itself,
        // before any reply.
        assertEquals(0, day.getChildCount());
    }

    @Test
    public void joiningByCodeOpensTheMeeting() throws Exception {
        String sap = newUser();
        // A second user hosts the meeting, so the joining user is not in it yet.
        String other = call("synchroUser", "djySap", newUser(), "realname", "主持");
        // The reply carries the meeting's eventId and eventCode, which are used below.
        JSONObject made = new JSONObject(post("editAppEvent", "userId", other, "title", "加入会", "beginTime",
                "2030-05-01 09:00", "endTime", "2030-05-01 10:00", "address", "A", "model", "1", "videoType", "1", "userIds", other));
        MainEventActivity main = enter(sap, "加入");
        main.findViewById(R.id.text_top_right).performClick();
        // The top-right button opens a popup menu; item 1 of that menu opens the join dialog.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.right_menu_list);
        shadowOf(menu).performItemClick(1);
        EditText code = (EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_event_joinnum);
        // No meeting has this 12-digit code, so the screen shows the no-such-code toast.
        code.setText("300101999999"); // no such meeting
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_join_sure).performClick();
        waitFor(() -> app.getString(R.string.text_no_eventcode).equals(ShadowToast.getTextOfLatestToast()));
        code.setText(made.getString("eventCode"));
        String join = HttpConstant.synchroEventUser;
        // Pointing the join call at deleteLinker makes the server answer with result 0. The screen
        // must show the same toast and start nothing.
        HttpConstant.synchroEventUser = HttpConstant.deleteLinker; // the server refuses: result 0
        // The first try left a toast with the same text, so it is cleared for the wait below to
        // see a new one.
        ShadowToast.reset();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_join_sure).performClick();
        waitFor(() -> app.getString(R.string.text_no_eventcode).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the join path put back, the same code opens the meeting.
        HttpConstant.synchroEventUser = join;
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_join_sure).performClick();
        Intent opened = waitForStart(main);
        assertEquals(EventDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(made.getString("eventId"), opened.getStringExtra("event_id"));
        // The server now lists this user among the meeting's users.
        assertTrue(post("findAppEventHome", "eventId", made.getString("eventId")).contains("\"id\":\"" + GlobalVariable.userID + "\""));
    }

    @Test
    public void creatingThenEditingAMeeting() throws Exception {
        // enter syncs a new user, who becomes the current user for the create screen.
        enter(newUser(), "创建人");
        EventCreateActivity create = Robolectric.buildActivity(EventCreateActivity.class,
                new Intent(app, EventCreateActivity.class).putExtra("isclear", "yes")).setup().get();
        ((EditText) create.findViewById(R.id.edit_event_title)).setText("新会议");
        ((TextView) create.findViewById(R.id.edit_event_starttime)).setText("2030-06-01 09:00");
        ((TextView) create.findViewById(R.id.edit_event_endtime)).setText("2030-06-01 08:00");
        ((EditText) create.findViewById(R.id.edit_event_adddress)).setText("二楼");
        // An end at 08:00, before the 09:00 start, is refused with a toast that appears at once.
        create.findViewById(R.id.text_top_right).performClick(); // ends before it starts
        assertEquals(app.getString(R.string.text_action_error_time), ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.edit_event_endtime)).setText("2030-06-01 11:00");
        create.findViewById(R.id.edit_event_type).performClick();
        // Picks the meeting type through the dialog's tv_open_gallery1 option before saving.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_gallery1).performClick();
        create.findViewById(R.id.text_top_right).performClick();
        Intent next = waitForStart(create);
        assertEquals(PerferectInfoActivity.class.getName(), next.getComponent().getClassName());
        String eventId = next.getStringExtra("event_id");
        // The code is "300601" followed by the id; 300601 matches the start date 2030-06-01
        // written as yyMMdd.
        assertEquals("300601" + eventId, next.getStringExtra("event_code"));

        EventCreateActivity edit = Robolectric.buildActivity(EventCreateActivity.class,
                new Intent(app, EventCreateActivity.class).putExtra("event_id", eventId).putExtra("isedit", "edit")).setup().get();
        EditText title = edit.findViewById(R.id.edit_event_title);
        // The edit form loads the meeting from the server, so the test waits for the title to
        // arrive before changing it.
        waitFor(() -> "新会议".equals(title.getText().toString()));
        title.setText("改过的会议");
        edit.findViewById(R.id.text_top_right).performClick();
        // Saving the edit finishes the screen once the server replies.
        waitFor(edit::isFinishing);
        // The first broadcast sent after the save is update_event.
        assertEquals("update_event", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(post("findAppEventHome", "eventId", eventId).contains("改过的会议"));
    }

    @Test
    public void afterCreatingCopyTheCodeAndGoOn() {
        PerferectInfoActivity info = Robolectric.buildActivity(PerferectInfoActivity.class,
                new Intent(app, PerferectInfoActivity.class).putExtra("event_id", "357").putExtra("event_code", "261201357"))
                .setup().get();
        // nextClick(null) shows the dialog with the meeting code; the view argument isn't needed.
        info.nextClick(null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txtCopy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code on the clipboard as plain text.
        assertEquals("261201357", clip.getPrimaryClip().getItemAt(0).getText().toString());
        info.findViewById(R.id.text_agenda_upload).performClick();
        // Each upload button starts its own screen; getNextStartedActivity removes each intent in
        // turn.
        assertEquals(AgendaAddActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.text_guide_upload).performClick();
        assertEquals(EditGuideActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.text_file_upload).performClick();
        assertEquals(UploadFilesActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meetingDetailListStyleAndCheckIn() throws Exception {
        // Meeting 357, 年度工作会议, is one of this user's meetings; entering first makes the detail
        // load as that user.
        enter("T6016159", "测试甲");
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(app, EventDetailActivity.class).putExtra("event_id", "357")).setup().get();
        TextView title = detail.findViewById(R.id.text_event_detail_title);
        waitFor(() -> title.getText().toString().contains("年度工作会议"));
        // Three attendee heads are shown.
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.linear_user_head)).getChildCount());
        detail.findViewById(R.id.text_event_sign).performClick();
        waitFor(() -> "签到成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.text_event_sign).performClick();
        // A second check-in gets the already-checked-in toast instead of the success toast.
        waitFor(() -> "您已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void meetingDetailNineGridOpensItsTiles() {
        enter("T6016159", "测试甲");
        EDNineActivity nine = Robolectric.buildActivity(EDNineActivity.class,
                new Intent(app, EDNineActivity.class).putExtra("event_id", "357")).setup().get();
        GridView grid = nine.findViewById(R.id.gv_event_model);
        // The adapter is set only after the reply, hence the null check; the grid has nine tiles.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 9);
        // populateItems creates the child views that performItemClick needs.
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(1);
        // Tile 1 opens EventInfoActivity for the same meeting.
        Intent agenda = shadowOf(nine).getNextStartedActivity();
        assertEquals(EventInfoActivity.class.getName(), agenda.getComponent().getClassName());
        assertEquals("357", agenda.getStringExtra("event_id"));
    }

    @Test
    public void enteringFromTheBrowserJoinsTheVideoMeeting() {
        // A host activity for EventUtils to start from.
        ActivityController<TestEnterActivity> host = Robolectric.buildActivity(TestEnterActivity.class).setup();
        EventUtils utils = new EventUtils(host.get());
        // Entering meeting 357 this way syncs the given user and opens the video call.
        utils.eventDetail("357", "50058793", "李参会", "1", "1");
        Intent call = waitForStart(host.get());
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The room id is "9" followed by the meeting id 357.
        assertEquals("9357", call.getStringExtra("room_id"));
        assertEquals("357", call.getStringExtra("event_id"));
        // The user given to eventDetail syncs to id 4.
        assertEquals("4", GlobalVariable.userID);
    }

    // ---- helpers

    private MainEventActivity enter(String sap, String name) {
        // The sap code and the display name go in as extras; entering syncs the user with the
        // server.
        MainEventActivity main = Robolectric.buildActivity(MainEventActivity.class,
                new Intent(app, MainEventActivity.class).putExtra("djySap", sap).putExtra("display_name", name))
                .setup().get();
        // Waits only for the layout; each test waits for the list contents it needs.
        waitFor(() -> main.findViewById(R.id.event_listview) != null);
        return main;
    }

    private static String newUser() {
        // nanoTime keeps codes apart between runs, and users keeps them apart between calls within
        // one run.
        return "t" + System.nanoTime() + (users++);
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds the row fresh from the adapter, so it works whether or not the list has laid out
        // that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger down at (x, fromY) and up at (x, toY), on the view laid out this wide (if not 0). */
    private static void tap(View view, int width, int x, int fromY, int toY) {
        // A width of 0 skips the layout step, for views that are already laid out.
        if (width > 0) {
            // Exact width and unspecified height, then laid out at that size, so the touch
            // coordinates land on real cells.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Down and up share one time and only y differs, so fromY < toY makes a downward pull.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static void create(String userId, String title, String begin, int model) throws Exception {
        // begin.substring(0, 11) keeps "yyyy-MM-dd ", so the meeting ends at 18:00 on its start
        // day; "2030-01-10 09:00" ends at "2030-01-10 18:00".
        post("editAppEvent", "userId", userId, "title", title, "beginTime", begin, "endTime",
                begin.substring(0, 11) + "18:00", "address", "A", "model", String.valueOf(model), "videoType", "1", "userIds", userId);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (replies arrive from the server's threads). */
    static void waitFor(BooleanSupplier condition) {
        // A deadline of ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first, so replies already posted to the main thread are handled before the
            // check.
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short sleep gives the server's threads time to send their replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda keep the intent it takes. getNextStartedActivity
        // removes the intent from the queue, so it must be kept from the first poll that returns
        // one.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A call straight to the stand-in server, to set up data. */
    static String post(String call, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // params are name and value pairs, so an odd count fails at params[i + 1]. Values are
        // URL-encoded in UTF-8; names are not.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Each call goes to the server's url plus /ehui/ plus the call name, as a form POST.
        HttpURLConnection http = (HttpURLConnection) new URL(StubServer.start().url() + "/ehui/" + call).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Returns the whole reply body as text, such as the JSON that call() reads.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String call(String call, String... params) throws Exception {
        // Reads the userId field of the reply, as synchroUser returns it.
        return new JSONObject(post(call, params)).getString("userId");
    }
}
