package com.dorsaren.bocloudbohealthy.ui.status;

import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.USER;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.at;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.idle;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.store;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.baseble.scanner.BleDevice;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.gen.BleActivityEntity;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntity;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.WeightEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.BleKey;
import com.dorsaren.smable3.entity.BleHeartRate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;
import stubwatch.StandInWatch;

/** The status tab's dashboard: today's cards, sync, weather and the "no watch" hint. */
@RunWith(RobolectricTestRunner.class)
public class StatusDashboardTest {

    @Before
    public void start() {
        StatusStart.app();
    }

    @Test
    public void cardsShowTodaysData() {
        SharedPreferencesUtil.getInstance().setUserHeight("170");
        // All records belong to USER and fall today. The exception is the first sleep record, at
        // 23:00 yesterday, so the night spans midnight.
        store(new BleActivityEntity(null, USER, at(0, 9, 0), 0, 0, 5000, 210000, 3500, 0, "R9", "", 0),
                new BleHeartRateEntity(null, USER, at(0, 9, 0), 72, 0, "R9", "", 0),
                new BleHeartRateEntity(null, USER, at(0, 10, 0), 80, 0, "R9", "", 0),
                new BleBloodPressureEntity(null, USER, at(0, 9, 30), 121, 79, 0, "R9", "", 0),
                new BleBloodOxygenEntity(null, USER, at(0, 9, 30), 98, 0, "R9", "", 0),
                new BlePressureEntity(null, USER, at(0, 9, 30), 40, 0, "R9", "", 0),
                new WeightEntity(null, USER, DateUtil.getHourTime(System.currentTimeMillis(), 12), "65.0kg", 0, 0),
                new BleSleepEntity(null, USER, at(-1, 23, 0), 17, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 1, 0), 1, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 5, 0), 3, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 5, 30), 2, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 6, 30), 34, 0, 0, 0, "R9", "", 0),
                new BleWorkOutEntity(null, USER, at(0, 7, 0), at(0, 7, 0), at(0, 7, 30), 1800, 0, 0, 160, 1, 4000, 3000, 150000, 0, 360, 130, 160, 0, "R9", "", 0));

        // The fragment is built only after storing, so its first load already sees every record
        // above.
        BoHealthyStatusFragment status = StatusStart.dashboard();

        // The activity record holds 210000 calories and 3500 distance, shown as 210 and 3.5, so
        // both cards divide by 1000.
        assertEquals("210", status.tvCalorie.getText().toString());
        assertEquals("3.5", status.tvDistance.getText().toString());
        // Of the two heart rates, 72 at 09:00 and 80 at 10:00, the later one is the last value,
        // and both become chart points.
        assertEquals("80", status.hrLastValue.getText().toString());
        assertEquals(2, status.hrLineChart.getData().getEntryCount());
        assertEquals("121", status.sbp.getText().toString());
        assertEquals("79", status.dbp.getText().toString());
        assertEquals("40", status.pressureLastValue.getText().toString());
        assertEquals("65.0", status.weightLastValue.getText().toString());
        // Sleep runs from the first record at 23:00 yesterday to the last at 06:30 today. That is
        // 7 h 30 min, shown as a zero-padded hour 07 and minute 30.
        assertEquals("07", status.sleepHour.getText().toString());
        assertEquals("30", status.sleepMinute.getText().toString());
        // 130 is a field of the workout record. The heart rate records (72 and 80) could not
        // average to it, so this card reads the workout.
        assertEquals("130", status.tv_avghr.getText().toString());
    }

    @Test
    public void pullingDownSyncsTheWatch() {
        BoHealthyStatusFragment status = StatusStart.dashboard();
        // With no watch bound, pulling down only produces the not-connected toast.
        StatusStart.pullDown(status.mSmartRefreshLayout);
        assertEquals(status.getString(R.string.boh_device_not_connected), StatusStart.toast());

        StandInWatch watch = new StandInWatch("R9", "AA:BB:CC:DD:EE:05");
        BoHSdkManager.getInstance().connect(new BleDevice(watch.device, -40), false);
        idle();
        watch.record(BleKey.HEART_RATE, new BleHeartRate(DateUtil.getTimeStamp3(at(0, 8, 0)), 66));
        StatusStart.pullDown(status.mSmartRefreshLayout);
        // The sync finishes off the main thread, so the value is awaited rather than read at once.
        // 66 can only appear if the second pull fetched it from the watch.
        waitFor(() -> "66".contentEquals(status.hrLastValue.getText()));
    }

    @Test
    public void weatherComesFromTheWeatherServer() throws Exception {
        StubServer.start();
        Location here = new Location("test");
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        // The location is stored before the dashboard is built, so the weather request has
        // coordinates to send.
        SharedPreferencesUtil.getInstance().setLocation(here);
        BoHealthyStatusFragment status = StatusStart.dashboard();

        // what the watch's weather request posts
        EventBus.getDefault().post(new SyncDataEvent(1, Collections.singletonList(16)));
        // The expected text is the stub server's temperature, shown with a space before the unit.
        waitFor(() -> "5 °C".contentEquals(status.tvTemperature.getText()));
    }

    @Test
    public void hintLeadsToTheDeviceTabOrGoesForGood() {
        BoHealthyStatusFragment status = StatusStart.dashboard();
        // With no watch bound the hint shows. Tapping it switches the view pager to page 1, the
        // device tab.
        assertEquals(View.VISIBLE, status.ll_tips.getVisibility());
        tap(status.ll_tips);
        assertEquals(1, ((ViewPager) status.getActivity().findViewById(R.id.view_pager)).getCurrentItem());

        tap(status.iv_close_tips);
        assertEquals(View.GONE, status.ll_tips.getVisibility());
        // Closing stores the show-home-tips preference as false, so a newly built dashboard keeps
        // the hint hidden too.
        assertFalse(SharedPreferencesUtil.getInstance().isShowHomeTips());
        assertEquals(View.GONE, StatusStart.dashboard().ll_tips.getVisibility());
    }

    /** Waits for work done on other threads (timers, HTTP) to reach the screen. */
    static void waitFor(java.util.function.BooleanSupplier done) {
        // This runs up to 100 rounds, stopping as soon as the condition holds. Each round sleeps
        // 50 ms of real time for background threads, then advances the main looper by 600 ms so
        // that posted and delayed UI work runs. That allows about 5 s real and 60 s looper time in
        // all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // Fails the test if the condition never held within the 100 rounds.
        assertTrue(done.getAsBoolean());
    }
}
