/*
 * Exercises the settings reached from the device tab and the "me" tab, plus actions the watch
 * starts itself: finding the phone, asking for a location, and the remote camera. It also covers
 * ringing calls and app notifications forwarded to the watch. Each test begins with a bound
 * StandInWatch and an open activity, acts through the UI or through watch events, and runs
 * HealthStart.idle so posted work finishes. It then checks what the watch got (the last command
 * under a BleKey, a streamed file, its alarms or schedules) or what the app put into preferences
 * and the database. Device rows are addressed by adapter position through
 * HealthStart.clickDeviceRow, so reordering the tab's rows shifts every row number used here.
 */
package com.dorsaren.bocloudbohealthy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsaren.bocloudbohealthy.listener.MyNotificationListener;
import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceAlarmSettingActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceAlarmUpdateActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceHealthCareActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceHeartRateMonitoringActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceLongSitRemindActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceNotificationRemindActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceScheduleActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceScheduleUpdateActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceTurnTheWristScreenActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceContactListActivity;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MeUserInfoSetActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceContactSelectActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceCustomWatchFaceActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceTakePictureActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceWatchFaceActivity;
import com.dorsaren.bocloudbohealthy.view.DownloadProgressButton;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MeGoalSetActivity;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MePermissionSettingsActivity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.SportLocationEntity;
import com.dorsaren.smable3.BleKey;
import com.dorsaren.smable3.entity.BleAlarm;
import com.dorsaren.smable3.entity.BleGestureWake;
import com.dorsaren.smable3.entity.BleGirlCareSettings;
import com.dorsaren.smable3.entity.BleHrMonitoringSettings;
import com.dorsaren.smable3.entity.BleLocationReply;
import com.dorsaren.smable3.entity.BleNoDisturbSettings;
import com.dorsaren.smable3.entity.BleNotification;
import com.dorsaren.smable3.entity.BleSedentarinessSettings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.util.Calendar;

import stubwatch.StandInWatch;

/** The device tab's settings and the "me" tab, each ending in what the stand-in watch got. */
@RunWith(RobolectricTestRunner.class)
public class HealthSettingsTest {
    /**
     * The watch bound in start; tests read what it received through last, files, alarms and
     * schedules.
     */
    private StandInWatch watch;
    /**
     * The main activity, opened after binding and shared by each test's UI steps.
     */
    private BoHealthyActivity activity;

    @Before
    public void start() {
        HealthStart.app();
        // Binding comes before opening, so the activity starts with a connected watch.
        watch = HealthStart.boundWatch();
        activity = HealthStart.open().get();
    }

    @Test
    public void choiceRowsSendTheirSettings() {
        HealthStart.clickDeviceRow(activity, 3); // incoming calls: kept on the phone
        HealthStart.choose(1);
        // The choice is stored in the row's database entity, whose id 3 matches the row position.
        assertEquals("开", DbManager.getDaoSession().getDeviceEntityDao().load(3L).getNotesStr());
        HealthStart.clickDeviceRow(activity, 4);
        HealthStart.choose(1);
        // Option 1 on the anti-lost row is sent as the single byte 1.
        assertArrayEquals(new byte[]{1}, watch.last(BleKey.ANTI_LOST).payload);
        HealthStart.clickDeviceRow(activity, 5);
        HealthStart.choose(1);
        // Turning do-not-disturb on enables its first time range, which is expected to end at hour
        // 23.
        BleNoDisturbSettings dnd = watch.last(BleKey.NO_DISTURB_RANGE).as(BleNoDisturbSettings.class);
        assertEquals(1, dnd.getMBleTimeRange1().getMEnabled());
        assertEquals(23, dnd.getMBleTimeRange1().getMEndHour());
        HealthStart.clickDeviceRow(activity, 9);
        HealthStart.choose(2);
        // For vibration the option index itself is the payload: option 2 gives byte 2.
        assertArrayEquals(new byte[]{2}, watch.last(BleKey.VIBRATION).payload);
        HealthStart.clickDeviceRow(activity, 10);
        HealthStart.choose(2); // "7秒"
        // For backlight the payload is a seconds value, not the option index: option 2 becomes
        // byte 7.
        assertArrayEquals(new byte[]{7}, watch.last(BleKey.BACK_LIGHT).payload);
    }

    @Test
    public void alarmAddedOnThePhoneIsKeptByTheWatch() {
        HealthStart.clickDeviceRow(activity, 6);
        ActivityController<DeviceAlarmSettingActivity> list = HealthStart.next(activity, DeviceAlarmSettingActivity.class);
        // The bottom button adds a new alarm. Keeping it unchanged must still send exactly one
        // enabled alarm to the watch.
        list.get().findViewById(R.id.btn_bottom).performClick();
        ActivityController<DeviceAlarmUpdateActivity> edit = HealthStart.next(list.get(), DeviceAlarmUpdateActivity.class);
        edit.get().findViewById(R.id.btn_keep).performClick();
        HealthStart.idle();

        assertEquals(1, watch.alarms.size());
        assertEquals(1, watch.alarms.values().iterator().next().getMEnabled());
        RecyclerView shown = list.get().findViewById(R.id.recycle_view);
        // Once the editor closes, the list screen must refresh to show the new alarm.
        assertEquals(1, shown.getAdapter().getItemCount());

        // Opened and kept again, the alarm keeps its month: it moves at most to the next day.
        long added = alarmTime(watch.alarms.values().iterator().next());
        // Reopening row 0 edits the same alarm, and its new date is compared with the first.
        HealthStart.clickRow(shown, 0);
        HealthStart.next(list.get(), DeviceAlarmUpdateActivity.class).get().findViewById(R.id.btn_keep).performClick();
        HealthStart.idle();
        long kept = alarmTime(watch.alarms.values().iterator().next());
        // The limit is 172,800,000 ms, two days; a jump into another month or year would exceed it
        // by far.
        assertTrue(kept - added < 2 * 24 * 60 * 60 * 1000L);
    }

    private static long alarmTime(BleAlarm alarm) {
        // Calendar.getInstance keeps the current milliseconds, so each result carries up to a
        // second of noise, small against the two-day limit.
        Calendar c = Calendar.getInstance();
        // BleAlarm months start at 1 and Calendar months at 0, hence the minus one: a March alarm
        // has getMMonth 3, and Calendar gets 2.
        c.set(alarm.getMYear(), alarm.getMMonth() - 1, alarm.getMDay(), alarm.getMHour(), alarm.getMMinute(), 0);
        return c.getTimeInMillis();
    }

    @Test
    public void remindersAreSentOnBack() {
        // Rows 7, 11, 12 and 14 open screens whose settings are checked only after back is
        // pressed. Each step turns item_header on, goes back and idles before reading the watch.
        HealthStart.clickDeviceRow(activity, 7);
        ActivityController<DeviceLongSitRemindActivity> screen = HealthStart.next(activity, DeviceLongSitRemindActivity.class);
        screen.get().findViewById(R.id.item_header).performClick();
        screen.get().onBackPressed();
        HealthStart.idle();
        // Sedentariness must arrive enabled.
        assertEquals(1, watch.last(BleKey.SEDENTARINESS).as(BleSedentarinessSettings.class).getMEnabled());

        HealthStart.clickDeviceRow(activity, 11);
        ActivityController<DeviceTurnTheWristScreenActivity> wrist = HealthStart.next(activity, DeviceTurnTheWristScreenActivity.class);
        wrist.get().findViewById(R.id.item_header).performClick();
        wrist.get().onBackPressed();
        HealthStart.idle();
        // Gesture wake carries its enabled flag inside a time range rather than at the top level.
        assertEquals(1, watch.last(BleKey.GESTURE_WAKE).as(BleGestureWake.class).getMBleTimeRange().getMEnabled());

        HealthStart.clickDeviceRow(activity, 12);
        ActivityController<DeviceHeartRateMonitoringActivity> hr = HealthStart.next(activity, DeviceHeartRateMonitoringActivity.class);
        hr.get().findViewById(R.id.item_header).performClick();
        hr.get().onBackPressed();
        HealthStart.idle();
        BleHrMonitoringSettings monitoring = watch.last(BleKey.HR_MONITORING).as(BleHrMonitoringSettings.class);
        assertEquals(1, monitoring.getMBleTimeRange().getMEnabled());
        // The interval is expected to be 30 even though the test touches only the switch.
        assertEquals(30, monitoring.getMInterval());

        HealthStart.clickDeviceRow(activity, 14);
        ActivityController<DeviceHealthCareActivity> care = HealthStart.next(activity, DeviceHealthCareActivity.class);
        care.get().findViewById(R.id.item_header).performClick();
        care.get().onBackPressed();
        HealthStart.idle();
        BleGirlCareSettings girlCare = watch.last(BleKey.GIRL_CARE).as(BleGirlCareSettings.class);
        assertEquals(1, girlCare.getMEnabled());
        // Likewise, the cycle length is expected to be 28 without being edited.
        assertEquals(28, girlCare.getMMenstruationPeriod());
    }

    @Test
    public void permissionCentreShowsWhatIsGranted() {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.item_bottom_me);
        // Switching tabs posts work; idling makes the "me" page's buttons reachable.
        HealthStart.idle();
        activity.findViewById(R.id.btAuthority).performClick();
        // The permission centre is expected to show location as granted and contacts as not
        // granted, each through its state text.
        ActivityController<MePermissionSettingsActivity> centre = HealthStart.next(activity, MePermissionSettingsActivity.class);
        assertEquals("已开启", ((TextView) centre.get().findViewById(R.id.tv_locationState)).getText().toString());
        assertEquals("未开启", ((TextView) centre.get().findViewById(R.id.tv_contactState)).getText().toString());
    }

    @Test
    public void watchFindsThePhone() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The watch's find-phone request must start the phone's vibrator once idled, and the
        // matching stop request must end it.
        watch.findPhone(true);
        HealthStart.idle();
        assertTrue(shadowOf(vibrator).isVibrating());
        watch.findPhone(false);
        HealthStart.idle();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void stepGoalReachesTheWatch() {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.item_bottom_me);
        HealthStart.idle();
        activity.findViewById(R.id.btgoal).performClick();
        ActivityController<MeGoalSetActivity> goal = HealthStart.next(activity, MeGoalSetActivity.class);
        // Done is pressed without editing, so the goal sent is whatever the preferences already
        // hold.
        goal.get().findViewById(R.id.btn_done).performClick();
        HealthStart.idle();
        // ByteBuffer reads big-endian by default: payload bytes 00 00 27 10 give 10000.
        int sent = ByteBuffer.wrap(watch.last(BleKey.STEP_GOAL).payload).getInt();
        assertEquals(com.dorsaren.commonsdk.utils.SharedPreferencesUtil.getInstance().getUserGoal(), sent);
        // Guards against a zero or unset goal passing the equality check above.
        assertTrue(sent >= 1000);
    }

    @Test
    public void workoutOnTheWatchGetsThePhonesPosition() {
        // After the watch's location request, a GPS fix at 31.23, 121.47, with 12 m altitude and
        // 2.5 m/s speed, is fed through the LocationManager shadow.
        watch.requestLocation(1);
        HealthStart.idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAltitude(12);
        fix.setSpeed(2.5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        HealthStart.idle();

        BleLocationReply reply = watch.last(BleKey.REQUEST_LOCATION).as(BleLocationReply.class);
        // Altitude comes back as a whole number, 12 from 12.0, while speed keeps its fraction.
        assertEquals(12, reply.getMAltitude());
        assertEquals(2.5f, reply.getMSpeed(), 0.001);
        // The same fix must also be stored as a workout point for the current user.
        SportLocationEntity point = DbManager.getDaoSession().getSportLocationEntityDao().loadAll().get(0);
        assertEquals(31.23, point.getMLatitude(), 0.0001);
        assertEquals(HealthStart.USER, point.getUserid());
    }

    @Test
    public void scheduleAddedThenEditedKeepsItsContent() {
        // Row 13 opens the schedule list. A schedule is added with a title and content, then
        // edited by title only.
        HealthStart.clickDeviceRow(activity, 13);
        ActivityController<DeviceScheduleActivity> list = HealthStart.next(activity, DeviceScheduleActivity.class);
        list.get().findViewById(R.id.btn_bottom).performClick();
        ActivityController<DeviceScheduleUpdateActivity> add = HealthStart.next(list.get(), DeviceScheduleUpdateActivity.class);
        ((EditText) add.get().findViewById(R.id.item_title).findViewById(R.id.edt_value)).setText("Meeting");
        ((EditText) add.get().findViewById(R.id.edt_content)).setText("Room 3");
        add.get().findViewById(R.id.btn_keep).performClick();
        HealthStart.idle();
        // Reading the content from the watch's stored schedule confirms that the add reached the
        // watch.
        assertEquals("Room 3", watch.schedules.values().iterator().next().getMContent());

        RecyclerView shown = list.get().findViewById(R.id.recycle_view);
        // Row 0 is the schedule just added. Its editor must come back with the saved content
        // filled in, since only the title is retyped.
        HealthStart.clickRow(shown, 0);
        ActivityController<DeviceScheduleUpdateActivity> edit = HealthStart.next(list.get(), DeviceScheduleUpdateActivity.class);
        ((EditText) edit.get().findViewById(R.id.item_title).findViewById(R.id.edt_value)).setText("Meeting 2");
        edit.get().findViewById(R.id.btn_keep).performClick();
        HealthStart.idle();
        // Editing replaces the watch's schedule instead of adding another, and the content that
        // was not retyped survives.
        assertEquals(1, watch.schedules.size());
        assertEquals("Meeting 2", watch.schedules.values().iterator().next().getMTitle());
        assertEquals("Room 3", watch.schedules.values().iterator().next().getMContent());
    }

    @Test
    public void appNotificationsAreForwardedToTheWatch() {
        // Writing the enabled-listeners secure setting with this app's listener component makes
        // notification access appear granted.
        android.provider.Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(activity, MyNotificationListener.class).flattenToString());
        HealthStart.clickDeviceRow(activity, 2); // the app list fills its table, all apps on
        // Opening the notification screen fills the app table; the controller it returns is not
        // needed.
        HealthStart.next(activity, DeviceNotificationRemindActivity.class);

        Notification message = new Notification();
        message.tickerText = "Lunch at 12?";
        // StatusBarNotification arguments, in order: package, op package, id, null tag, uid, pid,
        // score, the notification, this user and the post time. Only the package and the ticker
        // text matter here.
        StatusBarNotification posted = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 0, 0, 0,
                message, android.os.Process.myUserHandle(), System.currentTimeMillis());
        // Robolectric creates the listener service, and the test calls it directly, as the system
        // would for a newly posted notification.
        Robolectric.setupService(MyNotificationListener.class).onNotificationPosted(posted);
        HealthStart.idle();

        BleNotification sent = watch.last(BleKey.NOTIFICATION).as(BleNotification.class);
        assertEquals("com.tencent.mm", sent.getMPackage());
        // The ticker text becomes the content sent to the watch.
        assertEquals("Lunch at 12?", sent.getMContent());
    }

    @Test
    public void builtInWatchFaceIsStreamedToTheWatch() throws Exception {
        // Row 1 opens the built-in watch face list.
        HealthStart.clickDeviceRow(activity, 1);
        ActivityController<DeviceWatchFaceActivity> faces = HealthStart.next(activity, DeviceWatchFaceActivity.class);
        RecyclerView list = faces.get().findViewById(R.id.recycler_view);
        // Robolectric does not lay out this list by itself, so the test measures and lays it out
        // at 1080x1920. Without that, findViewHolderForAdapterPosition(0) returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        DownloadProgressButton button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progressBtn);
        // Clicking the first face's progress button streams its file; idling runs the transfer to
        // the end.
        button.performClick();
        HealthStart.idle();

        byte[] face;
        // The expected bytes come straight from the face's asset, so the watch must receive the
        // file byte for byte.
        try (java.io.InputStream in = activity.getAssets().open("watchface_trxf_1.bin")) {
            face = in.readAllBytes();
        }
        assertArrayEquals(face, watch.files.get(BleKey.WATCH_FACE));
        // When the transfer ends, the button shows the already-synced string.
        assertEquals(activity.getString(R.string.boh_already_sync_dial), button.getText().toString());
    }

    /**
     * NATIVE graphics mode makes Bitmap drawing and decoding produce real pixels, which the colour
     * check below needs.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void customWatchFaceIsDrawnAndStreamedToTheWatch() {
        // The editor is built directly, not reached through the device tab.
        DeviceCustomWatchFaceActivity editor = Robolectric.buildActivity(DeviceCustomWatchFaceActivity.class).setup().get();
        RecyclerView colors = editor.findViewById(R.id.colorList);
        // Colour row 3 is selected; saving draws the face and streams it under the WATCH_FACE key.
        HealthStart.clickRow(colors, 3);
        editor.findViewById(R.id.saveDial).performClick();
        HealthStart.idle();

        // The streamed bytes must decode as an image.
        android.graphics.Bitmap face = android.graphics.BitmapFactory.decodeByteArray(
                watch.files.get(BleKey.WATCH_FACE), 0, watch.files.get(BleKey.WATCH_FACE).length);
        int[] pixels = new int[face.getWidth() * face.getHeight()];
        face.getPixels(pixels, 0, face.getWidth(), 0, 0, face.getWidth(), face.getHeight());
        // Finding any pixel of exactly this ARGB value shows the chosen colour was drawn.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel == 0xFF3F51B5)); // the 4th colour
    }

    @Test
    public void ringingCallIsForwardedToTheWatch() throws InterruptedException {
        HealthStart.clickDeviceRow(activity, 3); // incoming-call reminder on
        HealthStart.choose(1);
        // The TelephonyManager shadow reports a ringing call from this number.
        shadowOf(activity.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING, "10086");
        // The notification can arrive later than a single idle, so the test polls up to 50 times
        // at 50 ms, about 2.5 s. If nothing comes, last stays null and the next line fails.
        for (int i = 0; i < 50 && watch.last(BleKey.NOTIFICATION) == null; i++) {
            Thread.sleep(50);
            HealthStart.idle();
        }

        BleNotification call = watch.last(BleKey.NOTIFICATION).as(BleNotification.class);
        // A call is sent as category 1, with the caller's number as the title.
        assertEquals(1, call.getMCategory());
        assertEquals("10086", call.getMTitle());
    }

    @Test
    public void watchOpensAndClosesTheRemoteCamera() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("media"); // the phone's shared storage
        // Opening the camera screen from row 15 must itself send CAMERA byte 1.
        HealthStart.clickDeviceRow(activity, 15);
        ActivityController<DeviceTakePictureActivity> camera = HealthStart.next(activity, DeviceTakePictureActivity.class);
        assertArrayEquals(new byte[]{1}, watch.last(BleKey.CAMERA).payload);
        camera.get().findViewById(R.id.camera_capture_button).performClick(); // no camera bound: refused

        watch.camera(0); // the wearer leaves the camera on the watch
        HealthStart.idle();
        // The watch closing its camera finishes the phone's camera screen.
        assertTrue(camera.get().isFinishing());
        // Robolectric doesn't destroy a finishing activity on its own. destroy runs that teardown,
        // after which the last CAMERA payload must be 0.
        camera.destroy();
        assertArrayEquals(new byte[]{0}, watch.last(BleKey.CAMERA).payload);
    }

    @Test
    public void pickedPhoneContactsAreSyncedToTheWatch() throws InterruptedException {
        // PhoneBook is registered under the contacts authority so the app's contact queries reach
        // it. READ_CONTACTS is granted so those queries are allowed.
        Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // Row 17 opens the watch's contact list, and iv_action opens the phone-book picker.
        HealthStart.clickDeviceRow(activity, 17);
        ActivityController<DeviceContactListActivity> list = HealthStart.next(activity, DeviceContactListActivity.class);
        list.get().findViewById(R.id.iv_action).performClick();
        ActivityController<DeviceContactSelectActivity> select = HealthStart.next(list.get(), DeviceContactSelectActivity.class);
        RecyclerView phoneBook = select.get().findViewById(R.id.recycler_view);
        // The picker fills its list later, so the test polls up to 50 times at 50 ms until rows
        // appear.
        for (int i = 0; i < 50 && phoneBook.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            HealthStart.idle();
        }
        HealthStart.clickRow(phoneBook, 0);
        // tvSelect confirms the choice and sends the contact file to the watch.
        select.get().findViewById(R.id.tvSelect).performClick();
        HealthStart.idle();

        byte[] sent = watch.files.get(BleKey.CONTACT);
        assertEquals(40, sent.length); // one record: 24 bytes of name, 16 of number
        assertEquals("Ann", new String(sent, 0, 3, java.nio.charset.StandardCharsets.UTF_8));
        // The provider holds "138 0000-0001", but it arrives as 11 digits, so the space and dash
        // are dropped. The number starts at byte 24, right after the name's field.
        assertEquals("13800000001", new String(sent, 24, 11, java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void profileSexIsPickedOnItsWheelAndKept() {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.item_bottom_me);
        HealthStart.idle();
        activity.findViewById(R.id.btUserInfo).performClick();
        ActivityController<MeUserInfoSetActivity> profile = HealthStart.next(activity, MeUserInfoSetActivity.class);
        // Row 0 of the profile list opens a wheel dialog, fetched as the latest dialog shown.
        HealthStart.clickRow(profile.get().findViewById(R.id.recycler_view), 0);
        android.app.Dialog wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) wheel.findViewById(R.id.wheel_view)).turn(1); // woman -> man
        wheel.findViewById(R.id.btn_keep).performClick();
        // After the wheel is kept and the screen is left, the sex must be saved as 1 and its set
        // flag raised.
        profile.get().onBackPressed();

        assertEquals(1, com.dorsaren.commonsdk.utils.SharedPreferencesUtil.getInstance().getUserSex());
        assertTrue(com.dorsaren.commonsdk.utils.SharedPreferencesUtil.getInstance().isUserSexFlag());
    }

    /** The phone's address book, with one contact. */
    public static class PhoneBook extends android.content.ContentProvider {
        /**
         * Any URI whose path contains "phones" gets one number row in column data1. Every other
         * query gets the single contact Ann with id 1, so both the contact and the number lookups
         * return data.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().contains("phones")) {
                android.database.MatrixCursor phones = new android.database.MatrixCursor(new String[]{"data1"});
                phones.addRow(new Object[]{"138 0000-0001"});
                return phones;
            }
            android.database.MatrixCursor contacts = new android.database.MatrixCursor(new String[]{"_id", "display_name"});
            contacts.addRow(new Object[]{"1", "Ann"});
            return contacts;
        }

        /**
         * onCreate returns true so the provider counts as loaded. The write methods change nothing
         * and report that.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }
}
