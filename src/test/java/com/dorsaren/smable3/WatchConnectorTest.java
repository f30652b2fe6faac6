/*
 * Tests BleConnector against a StandInWatch on Robolectric's Bluetooth shadows. Before each test
 * the shared connector is unbound and reset. A proxy callback records every BleHandleCallback call
 * by name, with its arguments, and the connector then binds to the watch. Tests send data, objects
 * or streams, run the main looper, and check the watch's state, BleCache and the recorded calls.
 */
package com.dorsaren.smable3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Looper;

import com.dorsaren.baseble.scanner.BleDevice;
import com.dorsaren.smable3.component.BleCache;
import com.dorsaren.smable3.component.BleConnector;
import com.dorsaren.smable3.component.BleHandleCallback;
import com.dorsaren.smable3.entity.BleAlarm;
import com.dorsaren.smable3.entity.BleHeartRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubwatch.StandInWatch;

/** The watch layer over GATT, against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectorTest {

    /**
     * calls and args grow together, so args.get(calls.indexOf(name)) gives the arguments of the
     * first call with that name.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private StandInWatch watch;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        // Unbinding, idling so the unbind's posted work runs, and then setting the state to -1
        // starts each test from the same point on the shared connector.
        BleConnector.INSTANCE.unbind();
        shadowOf(Looper.getMainLooper()).idle();
        BleConnector.INSTANCE.setMBleState(-1);
        // A dynamic proxy implements the whole callback interface without writing each method; it
        // records every call and returns null.
        BleHandleCallback callback = (BleHandleCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BleHandleCallback.class}, (proxy, method, a) -> {
                    // equals compares identity and hashCode is the identity hash, so equality
                    // checks on the callback are not recorded as calls.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == a[0] : System.identityHashCode(proxy);
                    }
                    calls.add(method.getName());
                    args.add(a);
                    return null;
                });
        new BleConnector.Builder(app).build().addHandleCallback(callback);
        watch = new StandInWatch("R9", "AA:BB:CC:DD:EE:01");
        // Signal strength -50. The idle lets the connect and bind exchange finish before any test
        // body runs.
        BleConnector.INSTANCE.setBleDevice(new BleDevice(watch.device, -50)).connect(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsAndOpensASession() {
        assertTrue(watch.bound);
        assertTrue(BleConnector.INSTANCE.isBound());
        assertTrue(BleConnector.INSTANCE.isAvailable());
        assertEquals("R9", BleCache.INSTANCE.getMBleName());
        // The identity must be created before the session state change is reported.
        assertTrue(calls.indexOf("onIdentityCreate") < calls.indexOf("onSessionStateChange"));
    }

    @Test
    public void syncHandsOverTheWatchRecords() {
        // One heart-rate record waits on the watch, and the DATA_ALL read syncs it to the phone.
        watch.record(BleKey.HEART_RATE, new BleHeartRate(1000, 72));
        BleConnector.INSTANCE.sendData(BleKey.DATA_ALL, BleKeyFlag.READ, null, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<?> rates = (List<?>) args.get(calls.indexOf("onReadHeartRate"))[0];
        assertEquals(new BleHeartRate(1000, 72), rates.get(0));
        // One onSyncData arrives for each data key, and the watch's records are cleared once they
        // are handed over.
        assertEquals(BleKey.Companion.getDATA_KEYS().size(), calls.stream().filter("onSyncData"::equals).count());
        assertTrue(watch.records.isEmpty());
    }

    @Test
    public void alarmsAndFilesReachTheWatch() {
        BleConnector.INSTANCE.sendObject(BleKey.ALARM, BleKeyFlag.CREATE, new BleAlarm(0, 1, 0, 2026, 12, 17, 7, 30, "up"), false, false);
        byte[] face = new byte[1000];
        // A non-zero last byte makes a cut-off or zero-filled tail fail the array comparison.
        face[999] = 9;
        BleConnector.INSTANCE.sendStream(BleKey.WATCH_FACE, face, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the create, the cached alarm reads mId 1.
        assertEquals(1, BleCache.INSTANCE.getList(BleKey.ALARM, BleAlarm.class, null).get(0).getMId());
        assertArrayEquals(face, watch.files.get(BleKey.WATCH_FACE));
        Object[] done = args.get(calls.lastIndexOf("onStreamProgress"));
        // On the last progress report, the third and fourth arguments must match.
        assertEquals(done[2], done[3]);
    }

    @Test
    public void writesTheBusyStackRefusesAreSentInOrderOnceItIsFree() {
        ShadowBluetoothGatt gatt = shadowOf(BleConnector.INSTANCE.getMBluetoothGatt());
        // Every characteristic write is refused as busy, so neither read reaches the watch.
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        int before = watch.received.size();
        BleConnector.INSTANCE.sendData(BleKey.POWER, BleKeyFlag.READ, null, false, false);
        BleConnector.INSTANCE.sendData(BleKey.FIRMWARE_VERSION, BleKeyFlag.READ, null, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, watch.received.size());
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        // With writes accepted again, one second of looper time lets the queued writes go out in
        // the order they were sent: POWER first, then FIRMWARE_VERSION.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BleKey.POWER, watch.received.get(before).key);
        assertEquals(BleKey.FIRMWARE_VERSION, watch.received.get(before + 1).key);
    }

    @Test
    public void unbindOnTheWatchReachesThePhone() {
        // The unbind starts on the watch side; the phone must report it through
        // onIdentityDeleteByDevice.
        watch.unbindOnWatch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onIdentityDeleteByDevice"));
        assertFalse(watch.bound);
    }
}
