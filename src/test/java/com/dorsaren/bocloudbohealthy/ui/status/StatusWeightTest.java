/*
 * Tests the weight history screen reached from the status tab's weight card, and the map screen.
 * weights() stores two weight rows, opens the dashboard and follows the card's tap into
 * StatusWeightRecordActivity. The tests then drive its LineChart, its buttons and its confirm
 * dialogs, and check the screen's texts and the rows left in the module database.
 */
package com.dorsaren.bocloudbohealthy.ui.status;

import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.USER;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.at;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.follow;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.popupView;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.store;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.tap;
import static com.dorsaren.bocloudbohealthy.ui.status.StatusStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.activity.MapActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusWeightRecordActivity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.WeightEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.baidu.mapapi.map.TextureMapView;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Weight history with BMI, today's weight, deleting a record; and the map screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusWeightTest {

    @Before
    public void start() {
        // Turns Bluetooth on and unbinds any watch, since BleConnector.INSTANCE is shared by every
        // test in the run.
        StatusStart.app();
        SharedPreferencesUtil.getInstance().setUserInfo(true);
        // The BMI assertion rests on this height: 72.3 kg / (1.70 m × 1.70 m) = 72.3 / 2.89 ≈
        // 25.02, shown as "25.0".
        SharedPreferencesUtil.getInstance().setUserHeight("170");
    }

    /** The weight screen as the weight card opens it, with two records: 70.0 kg yesterday, 72.3 kg today. */
    private static StatusWeightRecordActivity weights() {
        // Yesterday's row goes in first; todaysWeightIsEnteredOrChanged reads index 1 of the query
        // list as today's row, so this insertion order matters.
        store(new WeightEntity(null, USER, DateUtil.getHourTime(at(-1, 0, 0), 12), "70.0kg", 0, 0),
                new WeightEntity(null, USER, DateUtil.getHourTime(System.currentTimeMillis(), 12), "72.3kg", 0, 0));
        BoHealthyStatusFragment status = StatusStart.dashboard();
        // The tap goes to the card that holds weightLastValue, its parent, and not to the value
        // text itself.
        tap((View) status.weightLastValue.getParent());
        // follow fails unless the tap started StatusWeightRecordActivity, and it builds that
        // activity from the very intent the tap sent.
        return follow(status.getActivity(), StatusWeightRecordActivity.class);
    }

    /** A finger tapping the chart near its right end, where the newest record is. */
    private static void tapNewest(LineChart chart) {
        long t = SystemClock.uptimeMillis();
        // 30 px in from the right edge and halfway down, where the newest of the two entries is
        // drawn.
        float x = chart.getWidth() - 30, y = chart.getHeight() / 2f;
        // Down and up land on the same point 50 ms apart with no move between them, so the chart
        // sees a tap and not a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper so the work the tap posted is done before the caller reads the
        // texts.
        StatusStart.idle();
    }

    @Test
    public void historyShowsTheBmiOfATappedRecord() {
        StatusWeightRecordActivity weight = weights();
        LineChart chart = weight.findViewById(R.id.lineChart);
        // One chart entry for each stored row.
        assertEquals(2, chart.getData().getEntryCount());
        tapNewest(chart);
        assertEquals("72.3", text(weight.getWindow().getDecorView(), R.id.nowValue));
        assertEquals("25.0", text(weight.getWindow().getDecorView(), R.id.bmiValue));
        // The screen judges a BMI of 25.0 as too heavy.
        assertEquals(weight.getString(R.string.boh_too_heavy), text(weight.getWindow().getDecorView(), R.id.bmiEvaluation));
    }

    @Test
    public void todaysWeightIsEnteredOrChanged() {
        StatusWeightRecordActivity weight = weights();
        tap(weight.findViewById(R.id.changeBt));
        // btn_keep confirms the dialog as offered. Today's row then holds 70.0kg and the count
        // stays at 2, so today's row was changed in place rather than a third row added.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_keep));
        WeightEntity today = DbManager.getDaoSession().getWeightEntityDao().queryBuilder().list().get(1);
        assertEquals("70.0kg", today.getWeight());
        assertEquals(2, DbManager.getDaoSession().getWeightEntityDao().count());
        assertEquals(2, ((LineChart) weight.findViewById(R.id.lineChart)).getData().getEntryCount());
    }

    @Test
    public void aTappedRecordIsDeleted() {
        StatusWeightRecordActivity weight = weights();
        tapNewest(weight.findViewById(R.id.lineChart));
        tap(weight.findViewById(R.id.deleteBt));
        // The confirm button sits in a popup window, not in the activity's layout, hence
        // popupView.
        tap(popupView(weight, R.id.tv_ok));
        assertEquals(1, DbManager.getDaoSession().getWeightEntityDao().count());
        // Only yesterday's row is left, so the deleted row is the one the chart tap selected.
        assertEquals("70.0kg", DbManager.getDaoSession().getWeightEntityDao().loadAll().get(0).getWeight());
    }

    @Test
    public void mapScreenShowsAMap() {
        // Built with no intent extras; the test only checks that the layout holds a
        // TextureMapView.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertTrue(map.findViewById(R.id.textMapview) instanceof TextureMapView);
    }
}
