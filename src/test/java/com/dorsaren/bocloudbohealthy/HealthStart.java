package com.dorsaren.bocloudbohealthy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioGroup;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.dorsaren.bocloudbohealthy.ui.adapter.DeviceAdapter;
import com.dorsaren.bocloudbohealthy.ui.device.BoHealthyDeviceFragment;
import com.dorsaren.commonsdk.gen.DeviceEntity;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.smable3.component.BleConnector;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubwatch.StandInWatch;

/** The module's start as the Application and the "mine" tab run it, for the tests. */
final class HealthStart {
    static final String USER = "u1001";

    private HealthStart() {
    }

    /** The app as its Application starts it, then a clean phone: Bluetooth on, no watch bound. */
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

    /** Opens the module as PBMineFragmentV2.openWear does. */
    static ActivityController<BoHealthyActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoHealthyActivity.class);
        intent.putExtra("userCode", USER);
        ActivityController<BoHealthyActivity> controller = Robolectric.buildActivity(BoHealthyActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** A watch bound to the phone through the module's own connect call. */
    static StandInWatch boundWatch() {
        StandInWatch watch = new StandInWatch("R9", "AA:BB:CC:DD:EE:09");
        BoHSdkManager.getInstance().connect(new com.dorsaren.baseble.scanner.BleDevice(watch.device, -40), false);
        idle();
        return watch;
    }

    /** A view of the topmost popup (or dialog window) of an activity that holds that id. */
    static View popupView(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Lays a list out so that its rows exist, and taps one. */
    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The device tab's own views (the status tab has views of the same ids). */
    static View deviceTab(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BoHealthyDeviceFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no device tab");
    }

    /** Taps the device tab's setting row with that id (1..17). */
    static void clickDeviceRow(Activity activity, long id) {
        RecyclerView rows = deviceTab(activity).findViewById(R.id.recycler_view);
        List<DeviceEntity> data = ((DeviceAdapter) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                clickRow(rows, i + 1); // after the header
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** Picks choice i of the open choice dialog and confirms it. */
    static void choose(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.bohradioGroup)).check(i);
        dialog.findViewById(R.id.action2).performClick();
        idle();
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
