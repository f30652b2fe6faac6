/*
 * Tests the workout screens opened from the status tab: the list, the detail page with its stats
 * and route, deleting a workout and sharing one. run() stores a workout with two heart-rate rows
 * and, when asked, four GPS points. detail() opens the dashboard, taps its workout item and
 * follows the tap into StatusSportRecordDetailActivity, whose buttons bar() reaches by position.
 * The checks read the detail's texts, the database count, the activity's result and the intents it
 * starts.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.TextureMapView;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusSportListActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusSportRecordDetailActivity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.SportLocationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Workouts: the list, one workout's detail, deleting one and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class StatusWorkoutTest {

    @Before
    public void start() {
        // Turns Bluetooth on and unbinds any watch an earlier test left bound.
        StatusStart.app();
    }

    /** A 30-minute run of 3 km at 07:00 today, with heart rates and, when asked, its GPS track. */
    private static void run(boolean gps) {
        // The asserted figures come from this row. 30 minutes over 3 km gives the 10:00-per-km
        // pace and the "3.0" distance checked in detailShowsStatsZonesPacesAndRoute. The two
        // heart-rate rows fall at 07:05 and 07:15, inside the run.
        store(new BleWorkOutEntity(null, USER, at(0, 7, 0), at(0, 7, 0), at(0, 7, 30), 1800, 0, 0, 160, 1, 4000, 3000, 150000, 1700, 600, 130, 160, 0, "R9", "", 0),
                new BleHeartRateEntity(null, USER, at(0, 7, 5), 120, 0, "R9", "", 0),
                new BleHeartRateEntity(null, USER, at(0, 7, 15), 140, 0, "R9", "", 0));
        // gps sits in the loop condition, so false stores no points. true stores four, at 07:00,
        // 07:10, 07:20 and 07:30, each 0.01 of longitude further east.
        for (int i = 0; gps && i < 4; i++) {
            store(new SportLocationEntity(null, USER, at(0, 7, i * 10), 1, 50, 116.40 + i * 0.01, 39.90, i * 1000, 1.7, 0, "R9", "", 0));
        }
    }

    private static StatusSportRecordDetailActivity detail() {
        BoHealthyStatusFragment status = StatusStart.dashboard();
        // sportItemDetail is the workout card on the status tab; follow asserts that the tap
        // starts the detail activity.
        tap(status.getView().findViewById(R.id.sportItemDetail));
        return follow(status.getActivity(), StatusSportRecordDetailActivity.class);
    }

    /** The detail page's button row: back, share, delete, GPX. */
    private static ViewGroup bar(Activity detail) {
        // Reaches the buttons through the GPX button's parent. Callers pick children by index (1
        // is share, 2 is delete), so any change in the row's child order breaks them.
        return (ViewGroup) detail.findViewById(R.id.downloadGpxIb).getParent();
    }

    @Test
    public void listShowsTheWorkouts() {
        run(false);
        // Two identical runs must still give two list rows.
        run(false);
        BoHealthyStatusFragment status = StatusStart.dashboard();
        tap(status.getView().findViewById(R.id.sportRecordList));
        StatusSportListActivity list = follow(status.getActivity(), StatusSportListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The empty-state view is hidden once any row exists.
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void detailShowsStatsZonesPacesAndRoute() {
        run(true);
        StatusSportRecordDetailActivity detail = detail();
        // The detail fills its rv list only after setup, so the test waits for the list's three
        // items before it reads the stats.
        StatusDashboardTest.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 3);
        assertEquals("130", text(detail.getWindow().getDecorView(), R.id.sportRecordAvgHR));
        assertEquals("3.0", text(detail.getWindow().getDecorView(), R.id.sportRecordDistance));
        // The pace is drawn in the form 10'00"; the two replaces turn it into 10:00, so the check
        // does not depend on the marks used.
        assertEquals("10:00", text(detail.getWindow().getDecorView(), R.id.sportRecordAvgPace).replace("'", ":").replace("\"", ""));
        // With GPS points stored, a TextureMapView is the first child of mapViewFrameLayout.
        assertTrue(((ViewGroup) detail.findViewById(R.id.mapViewFrameLayout)).getChildAt(0) instanceof TextureMapView);
    }

    @Test
    public void deletingAWorkoutClosesItsPage() {
        run(false);
        StatusSportRecordDetailActivity detail = detail();
        tap(bar(detail).getChildAt(2)); // the "delete" button
        tap(popupView(detail, R.id.tv_ok));
        assertEquals(0, DbManager.getDaoSession().getBleWorkOutEntityDao().count());
        // After the row is gone, the detail sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sharingSendsAPictureOfTheWorkout() throws Exception {
        com.miveren.qixin.subapps.api.SubAppUpgradeTest.forgetFileProviderFolders();
        run(true);
        StatusSportRecordDetailActivity detail = detail();
        tap(bar(detail).getChildAt(1)); // the "share" button
        // The picture is made and shared after the tap returns, so the test waits until an
        // activity start is queued.
        StatusDashboardTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The started intent is a chooser. Its EXTRA_INTENT holds the ACTION_SEND, which carries
        // the picture as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }
}
