/*
 * Drives the health module's main activity under Robolectric, with a StandInWatch as the Bluetooth
 * device. It checks the three-tab start screen, pairing from the device tab, the bound-watch view,
 * unbinding from the footer, and the session set-up and data sync that fill the database for the
 * logged-in user. Tests that need a bound watch call HealthStart.boundWatch before opening the
 * activity. HealthStart.idle flushes queued work before the assertions that depend on it.
 */
package com.dorsaren.bocloudbohealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.dorsaren.bocloudbohealthy.ui.device.activity.DeviceConnectActivity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.StepsEntity;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.BleKey;
import com.dorsaren.smable3.BleKeyFlag;
import com.dorsaren.smable3.component.BleConnector;
import com.dorsaren.smable3.entity.BleActivity;
import com.dorsaren.smable3.entity.BleHeartRate;
import com.dorsaren.smable3.entity.BleSleep;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubwatch.StandInWatch;

/** The module's start, its device tab, pairing and unbinding, against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class HealthDeviceTest {

    @Before
    public void start() {
        // Runs before every test, so each test starts from a freshly prepared app.
        HealthStart.app();
    }

    @Test
    public void opensWithThreeTabs() {
        BoHealthyActivity activity = HealthStart.open().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, nav.getMenu().size());
        assertEquals(3, pager.getAdapter().getCount());
        // Later data rows are checked against this stored user code.
        assertEquals(HealthStart.USER, SharedPreferencesUtil.getInstance().getUserCode());
    }

    @Test
    public void pairingFindsConnectsAndBindsTheWatch() {
        BoHealthyActivity activity = HealthStart.open().get();
        StandInWatch watch = new StandInWatch("R9", "AA:BB:CC:DD:EE:07");
        // The second advertiser is never used again. It is there so the row count below shows that
        // the scan list keeps only one of the two devices.
        new StandInWatch("Other band", "AA:BB:CC:DD:EE:08").advertise(-60);
        watch.advertise(-50);
        // Clicking the unpaired view must start DeviceConnectActivity. Robolectric only records
        // that intent, so the test builds the pairing activity from it by hand.
        HealthStart.deviceTab(activity).findViewById(R.id.view_unpaired).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceConnectActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DeviceConnectActivity> pairing = Robolectric.buildActivity(DeviceConnectActivity.class, next).setup();
        // Idling lets the scan results reach the list before its count is read.
        HealthStart.idle();
        RecyclerView found = pairing.get().findViewById(R.id.recycler_view);
        assertEquals(1, found.getAdapter().getItemCount());
        // Picking the single row is expected to connect and bind the watch, close the pairing
        // screen and refresh the device tab with the watch's name.
        HealthStart.clickRow(found, 0);

        assertTrue(watch.bound);
        assertTrue(BleConnector.INSTANCE.isAvailable());
        assertTrue(pairing.get().isFinishing());
        assertEquals("R9", ((TextView) HealthStart.deviceTab(activity).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, HealthStart.deviceTab(activity).findViewById(R.id.view_paired).getVisibility());
    }

    @Test
    public void deviceTabShowsTheBoundWatch() {
        // Binding happens before the activity opens, so the tab must show the paired state from
        // its first draw.
        StandInWatch watch = HealthStart.boundWatch();
        BoHealthyActivity activity = HealthStart.open().get();
        assertEquals("R9", ((TextView) HealthStart.deviceTab(activity).findViewById(R.id.tv_name)).getText().toString());
        // The battery icon's drawable level must equal the power the watch reports.
        assertEquals(watch.power, ((ImageView) HealthStart.deviceTab(activity).findViewById(R.id.iv_power)).getDrawable().getLevel());
        assertTrue(HealthStart.deviceTab(activity).findViewById(R.id.iv_connection).isEnabled());
        RecyclerView rows = HealthStart.deviceTab(activity).findViewById(R.id.recycler_view);
        assertEquals(15 + 2, rows.getAdapter().getItemCount()); // 17 rows less 8 and 16, header and footer
    }

    @Test
    public void footerUnbindsTheWatch() {
        StandInWatch watch = HealthStart.boundWatch();
        BoHealthyActivity activity = HealthStart.open().get();
        RecyclerView rows = HealthStart.deviceTab(activity).findViewById(R.id.recycler_view);
        // The footer holding btn_bottom is the last adapter item. Scrolling there and idling gets
        // it bound, so findViewById can reach the button.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        HealthStart.idle();
        HealthStart.deviceTab(activity).findViewById(R.id.btn_bottom).performClick();
        // Unbinding asks for confirmation in a popup; pressing its OK button completes the unbind.
        HealthStart.popupView(activity, R.id.tv_ok).performClick();
        HealthStart.idle();

        assertFalse(watch.bound);
        assertFalse(BleConnector.INSTANCE.isBound());
        // Back at the top, the header is bound again, and its unpaired view must now be visible.
        rows.scrollToPosition(0);
        HealthStart.idle();
        assertEquals(View.VISIBLE, HealthStart.deviceTab(activity).findViewById(R.id.view_unpaired).getVisibility());
    }

    @Test
    public void sessionIsSetUpAndHealthDataStoredForTheUser() {
        // Opening with a bound watch must start the session. The phone writes the time, time zone
        // and language, reads the firmware version (flag READ), and caches the firmware and
        // battery in preferences.
        StandInWatch watch = HealthStart.boundWatch();
        HealthStart.open();
        assertNotNull(watch.last(BleKey.TIME));
        assertNotNull(watch.last(BleKey.TIME_ZONE));
        assertNotNull(watch.last(BleKey.LANGUAGE));
        assertEquals(BleKeyFlag.READ, watch.last(BleKey.FIRMWARE_VERSION).flag);
        assertEquals(watch.firmware, SharedPreferencesUtil.getInstance().getFrimwareVersion());
        assertEquals(watch.power, SharedPreferencesUtil.getInstance().getBattery());

        int now = watchNow();
        // The two activity records are 86400 s, one day, apart, so they fall on different days and
        // produce two step rows.
        watch.record(BleKey.ACTIVITY, new BleActivity(now - 86400, 0, 0, 3000, 90000, 2100));
        watch.record(BleKey.ACTIVITY, new BleActivity(now - 60, 0, 0, 4200, 120000, 2900));
        watch.record(BleKey.HEART_RATE, new BleHeartRate(now - 120, 71));
        watch.record(BleKey.SLEEP, new BleSleep(now - 3600, BleSleep.DEEP, 0, 0));
        // Sync is triggered directly rather than through the UI; idling lets the watch's records
        // be stored.
        com.dorsaren.bocloudbohealthy.util.BoHSdkManager.getInstance().syncDeviceData();
        HealthStart.idle();

        List<BleHeartRateEntity> rates = DbManager.getDaoSession().getBleHeartRateEntityDao().loadAll();
        assertEquals(1, rates.size());
        assertEquals(71, rates.get(0).getBpm());
        assertEquals(HealthStart.USER, rates.get(0).getUserid());
        // Each stored row carries the user and the bound device's name.
        assertEquals("R9", rates.get(0).getDeviceName());
        List<BleSleepEntity> sleeps = DbManager.getDaoSession().getBleSleepEntityDao().loadAll();
        assertEquals(BleSleep.DEEP, sleeps.get(0).getMode());
        List<StepsEntity> days = DbManager.getDaoSession().getStepsEntityDao().loadAll();
        assertEquals(2, days.size()); // yesterday and today each get their total
        // The sync must drain the watch's record queue.
        assertTrue(watch.records.isEmpty());
    }

    /** The watch's clock: seconds since 2000-01-01 in UTC+8. */
    private static int watchNow() {
        // Integer division drops the milliseconds. The seconds count stays below the int maximum
        // of 2,147,483,647 for about 68 years past the watch's origin.
        return (int) (System.currentTimeMillis() / 1000 - 946656000);
    }
}
