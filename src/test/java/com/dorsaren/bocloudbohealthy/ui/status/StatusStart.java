package com.dorsaren.bocloudbohealthy.ui.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.smable3.component.BleConnector;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** The health module started as the Application and the "mine" tab start it, for the status tests. */
final class StatusStart {
    static final String USER = "u1001";

    private StatusStart() {
    }

    /** The app as its Application starts it, then Bluetooth on and no watch bound. */
    static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleConnector.INSTANCE.unbind();
        idle();
        BleConnector.INSTANCE.setMBleState(-1);
        return app;
    }

    /** Opens the module as PBMineFragmentV2.openWear does; its first page is the status tab. */
    static BoHealthyStatusFragment dashboard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoHealthyActivity.class).putExtra("userCode", USER);
        BoHealthyActivity activity = Robolectric.buildActivity(BoHealthyActivity.class, intent).setup().get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BoHealthyStatusFragment) return (BoHealthyStatusFragment) f;
        }
        throw new AssertionError("no status tab");
    }

    /** Starts the activity that the last tap asked for, with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return next;
    }

    /** The page of a tab screen's pager at index, once shown. */
    static View page(Activity tabs, int index) {
        ViewPager pager = tabs.findViewById(com.dorsaren.bocloudbohealthy.R.id.view_pager);
        pager.setCurrentItem(index);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A view of the topmost popup window of an activity that holds that id. */
    static View popupView(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i).findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("no popup");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** A finger pulling the list down far enough to refresh, then letting go. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 620, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Rows as the watch layer stores them, for the user of the module. */
    static void store(Object... rows) {
        for (Object row : rows) DbManager.getDaoSession().insert(row);
    }

    /** Today at hour:minute, in ms, plus days. */
    static long at(int days, int hour, int minute) {
        return DateUtil.getHourTime2(System.currentTimeMillis(), hour, days) + minute * 60_000L;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
