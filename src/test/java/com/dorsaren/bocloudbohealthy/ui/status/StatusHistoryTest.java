/*
 * Checks the history screens opened from the dashboard's cards. Each test stores records for USER,
 * builds the dashboard, taps into a card and follows the activity it started. It then reads the
 * day, week and month pages by index 0, 1 and 2. Day figures are worked out from the stored
 * records. The week and month pages are mostly checked only for holding something other than a
 * placeholder or zero, because the records lie within today, or last night for sleep. The sleep
 * test also checks that stepping back a day clears today's times.
 */
package com.dorsaren.bocloudbohealthy.ui.status;

import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.USER;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.at;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.follow;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.page;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.store;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.tap;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusCardDetailTabActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusSCDDetailActivity;
import com.dorsaren.commonsdk.gen.BleActivityEntity;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntity;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.gen.BleSleepEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history screens the dashboard cards open: a day, a week and a month of each figure. */
@RunWith(RobolectricTestRunner.class)
public class StatusHistoryTest {

    @Before
    public void start() {
        StatusStart.app();
    }

    /** Opens the screen that the card holding this view leads to. */
    private static <T extends android.app.Activity> T open(BoHealthyStatusFragment status, View inCard, Class<T> cls) {
        // The tap goes to the parent of the given value view, which is taken as the clickable
        // card. The value view only serves to find it.
        tap((View) inCard.getParent());
        // The screen is then taken from what the dashboard's activity started, typed as cls.
        return follow(status.getActivity(), cls);
    }

    @Test
    public void stepsByHourDayWeekAndMonth() {
        // running totals of the day, as the watch reports them
        store(new BleActivityEntity(null, USER, at(0, 8, 10), 0, 0, 1000, 50000, 700, 0, "R9", "", 0),
                new BleActivityEntity(null, USER, at(0, 8, 50), 0, 0, 2500, 120000, 1800, 0, "R9", "", 0),
                new BleActivityEntity(null, USER, at(0, 9, 30), 0, 0, 4000, 190000, 2900, 0, "R9", "", 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        // Unlike the other cards, the steps screen opens from the step progress bar itself.
        tap(status.step_progress_bar);
        StatusSCDDetailActivity steps = follow(status.getActivity(), StatusSCDDetailActivity.class);

        View day = page(steps, 0);
        // The totals are running, so the day figure is the latest, 4000 at 09:30, not the sum 1000
        // + 2500 + 4000 = 7500.
        assertEquals("4000", text(day, R.id.oneValue));
        assertEquals("166", text(day, R.id.twoValue));
        // Week and month must show today's steps rather than zero.
        assertNotEquals("0", text(page(steps, 1), R.id.oneValue));
        assertNotEquals("0", text(page(steps, 2), R.id.oneValue));
    }

    @Test
    public void bloodPressureDayWeekAndMonth() {
        store(new BleBloodPressureEntity(null, USER, at(0, 9, 0), 120, 80, 0, "R9", "", 0),
                new BleBloodPressureEntity(null, USER, at(0, 10, 0), 130, 85, 0, "R9", "", 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        StatusCardDetailTabActivity bp = open(status, status.sbp, StatusCardDetailTabActivity.class);

        View day = page(bp, 0);
        // The day page shows the latest reading 130/85, the lowest diastolic 80, and the mean
        // systolic (120 + 130) / 2 = 125.
        assertEquals("130", text(day, R.id.sbpValue));
        assertEquals("85", text(day, R.id.dbpValue));
        assertEquals("80", text(day, R.id.tv_low));
        assertEquals("125", text(day, R.id.sbpAvgValue));
        assertNotEquals("--", text(page(bp, 1), R.id.nowValue));
        // Both readings fall on the same day, so the month bar chart holds a single bar.
        assertEquals(1, ((com.github.mikephil.charting.charts.BarChart) page(bp, 2).findViewById(R.id.barChart)).getData().getEntryCount());
    }

    @Test
    public void heartRateDayWeekAndMonth() {
        store(new BleHeartRateEntity(null, USER, at(0, 9, 0), 70, 0, "R9", "", 0),
                new BleHeartRateEntity(null, USER, at(0, 9, 10), 71, 0, "R9", "", 0),
                new BleHeartRateEntity(null, USER, at(0, 9, 20), 75, 0, "R9", "", 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        StatusCardDetailTabActivity hr = open(status, status.hrLastValue, StatusCardDetailTabActivity.class);

        View day = page(hr, 0);
        // Max 75, min 70, and the mean (70 + 71 + 75) / 3 = 72 exactly, so no rounding is
        // involved.
        assertEquals("75", text(day, R.id.maxHrValue));
        assertEquals("72", text(day, R.id.avHrValue));
        assertEquals("70", text(day, R.id.minHrValue));
        assertNotEquals("--", text(page(hr, 1), R.id.nowValue));
        assertEquals(1, ((com.github.mikephil.charting.charts.BarChart) page(hr, 2).findViewById(R.id.barChart)).getData().getEntryCount());
    }

    @Test
    public void bloodOxygenDayWeekAndMonth() {
        store(new BleBloodOxygenEntity(null, USER, at(0, 9, 0), 96, 0, "R9", "", 0),
                new BleBloodOxygenEntity(null, USER, at(0, 11, 0), 98, 0, "R9", "", 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        // The blood oxygen screen is reached through the card holding tempLastValue.
        StatusCardDetailTabActivity oxygen = open(status, status.tempLastValue, StatusCardDetailTabActivity.class);

        View day = page(oxygen, 0);
        assertEquals("98", text(day, R.id.maxHrValue));
        assertEquals("96", text(day, R.id.minHrValue));
        // Week and month line charts each hold one point, since both readings are on one day.
        assertEquals(1, ((com.github.mikephil.charting.charts.LineChart) page(oxygen, 1).findViewById(R.id.lineChart)).getData().getEntryCount());
        assertEquals(1, ((com.github.mikephil.charting.charts.LineChart) page(oxygen, 2).findViewById(R.id.lineChart)).getData().getEntryCount());
    }

    @Test
    public void sleepDayWeekAndMonthWithStages() {
        store(new BleSleepEntity(null, USER, at(-1, 23, 0), 17, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 1, 0), 1, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 5, 0), 3, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 5, 30), 2, 0, 0, 0, "R9", "", 0),
                new BleSleepEntity(null, USER, at(0, 6, 30), 34, 0, 0, 0, "R9", "", 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        StatusCardDetailTabActivity sleep = open(status, status.sleepTime, StatusCardDetailTabActivity.class);

        View day = page(sleep, 0);
        // The day page splits the night into 4 h deep, 3 h light and 30 min awake. That adds up to
        // the 7 h 30 min the week and month pages show as 07.
        assertEquals("04", text(day, R.id.deepSleepHour));
        assertEquals("03", text(day, R.id.lightSleepHour));
        assertEquals("30", text(day, R.id.awakeSleepMinute));
        assertEquals("07", text(page(sleep, 1), R.id.sleepHour));
        assertEquals("07", text(page(sleep, 2), R.id.sleepHour));

        // the day before holds no sleep: no start or end time is left from today
        assertNotEquals("", text(day, R.id.sleepStartTime));
        // The start time was checked as filled first. So the empty checks after this tap prove a
        // reset, not a label that was never set.
        tap(day.findViewById(R.id.beforeTime));
        assertEquals("", text(day, R.id.sleepStartTime));
        assertEquals("", text(day, R.id.sleepEndTime));
    }

    @Test
    public void stressDayWeekAndMonthWithLevel() {
        store(new BlePressureEntity(null, USER, at(0, 9, 0), 20, 0, "R9", "", 0),
                new BlePressureEntity(null, USER, at(0, 9, 40), 40, 0, "R9", "", 0),
                new BlePressureEntity(null, USER, at(0, 14, 0), 60, 0, "R9", "", 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        StatusCardDetailTabActivity stress = open(status, status.pressureLastValue, StatusCardDetailTabActivity.class);

        View day = page(stress, 0);
        // Average (20 + 40 + 60) / 3 = 40, and the current value is the latest reading, 60. The
        // week page shows the range from lowest to highest.
        assertEquals("40", text(day, R.id.aveValue));
        assertEquals("60", text(day, R.id.nowValue));
        // The level is compared with the app's own string, so the check holds in any locale.
        assertEquals(status.getString(R.string.boh_pressure_level_moderate_stress), text(day, R.id.twoValue));
        assertEquals("20 - 60", text(page(stress, 1), R.id.nowValue));
        assertNotEquals("--", text(page(stress, 2), R.id.aveValue));
    }
}
