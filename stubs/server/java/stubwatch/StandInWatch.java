/* Stand-in for the health watch (a device, not rebuilt): see the class comment below. */
package stubwatch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import com.dorsaren.smable3.BleKey;
import com.dorsaren.smable3.BleKeyFlag;
import com.dorsaren.smable3.component.BleConnector;
import com.dorsaren.smable3.entity.BleAlarm;
import com.dorsaren.smable3.entity.BleDeviceInfo;
import com.dorsaren.smable3.entity.BleEntity;
import com.dorsaren.smable3.entity.BleSchedule;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the health watch, a Bluetooth LE device (not rebuilt here). It advertises through
 * Robolectric's LE scanner, takes the phone's GATT link through Robolectric's Bluetooth shadows,
 * and answers the commands written to it as the watch would: it binds and logs in, keeps the
 * settings, alarms, schedules and files it was sent, reports its battery and firmware, and hands
 * over (then forgets) the health records it holds. The wearer's own actions (find phone, camera,
 * workout location, unbind) are its public methods.
 */
public class StandInWatch implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    /** One command the phone wrote. */
    public static class Command {
        public final BleKey key;
        public final BleKeyFlag flag;
        public final byte[] payload;

        Command(BleKey key, BleKeyFlag flag, byte[] payload) {
            this.key = key;
            this.flag = flag;
            this.payload = payload;
        }

        public <T extends BleEntity> T as(Class<T> cls) {
            return BleEntity.Companion.read(payload, cls);
        }
    }

    public final BluetoothDevice device;
    public final List<Command> received = new ArrayList<>();
    public final Map<BleKey, List<BleEntity>> records = new EnumMap<>(BleKey.class);
    public final Map<BleKey, byte[]> files = new EnumMap<>(BleKey.class);
    public final Map<Integer, BleAlarm> alarms = new LinkedHashMap<>();
    public final Map<Integer, BleSchedule> schedules = new LinkedHashMap<>();
    /**
     * A fixed battery level, returned on every POWER read until a test changes it. A real watch
     * reports a level that falls as it is used.
     */
    public int power = 76;
    public String firmware = "1.2.0";
    public boolean bound;
    private final int id = 0x5A17;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notify;
    private BluetoothGattDescriptor config;
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public StandInWatch(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
    }

    /** Sends one advertisement to the scans that are running. */
    public void advertise(int rssi) {
        // The advertisement has no scan record (null), so it carries only the device, its name and
        // the RSSI. A real LE advertisement also carries advertising data, so the phone can read
        // nothing else from this one.
        ScanResult result = new ScanResult(device, null, rssi, SystemClock.elapsedRealtimeNanos());
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(result);
    }

    /** The last command the phone wrote under a key, or null. */
    public Command last(BleKey key) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).key == key) {
                return received.get(i);
            }
        }
        return null;
    }

    public void record(BleKey key, BleEntity entity) {
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(entity);
    }

    public void findPhone(boolean start) {
        send(BleConnector.KIND_DEVICE, BleKey.FIND_PHONE, BleKeyFlag.UPDATE, new byte[]{(byte) (start ? 1 : 0)});
    }

    /** The camera screen on the watch: 1 entered, 2 shutter pressed, 0 left. */
    public void camera(int state) {
        send(BleConnector.KIND_DEVICE, BleKey.CAMERA, BleKeyFlag.UPDATE, new byte[]{(byte) state});
    }

    /** A workout on the watch asks for the phone's position: 1 start, 2 resume, 3 pause, 4 end. */
    public void requestLocation(int workoutState) {
        send(BleConnector.KIND_DEVICE, BleKey.REQUEST_LOCATION, BleKeyFlag.UPDATE, new byte[]{(byte) workoutState});
    }

    public void sendEntity(BleKey key, BleEntity entity) {
        send(BleConnector.KIND_DEVICE, key, BleKeyFlag.UPDATE, entity.toByteArray());
    }

    /** The wearer unbinds the phone on the watch. */
    public void unbindOnWatch() {
        bound = false;
        send(BleConnector.KIND_DEVICE, BleKey.IDENTITY, BleKeyFlag.DELETE, new byte[0]);
    }

    /** The watch goes out of range. */
    public void leave() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString(BleConnector.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = characteristic(service, BleConnector.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        // the watch notifies only after the phone has enabled this descriptor
        config = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
        notify.addDescriptor(config);
        characteristic(service, BleConnector.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(service, BleConnector.STREAM_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                phone.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written(c.getUuid().toString(), c.getValue());
                phone.onCharacteristicWrite(g, c, status);
            }
        });
        newGatt.connect();
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid, int property) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), property, 0);
        service.addCharacteristic(c);
        return c;
    }

    private void written(String uuid, byte[] value) {
        if (BleConnector.STREAM_UUID.equals(uuid)) {
            stream.write(value, 0, value.length);
            ByteBuffer head = ByteBuffer.wrap(stream.toByteArray());
            if (head.remaining() >= 6) {
                BleKey key = BleKey.Companion.of(head.getShort() & 0xFFFF);
                int length = head.getInt();
                if (head.remaining() >= length) {
                    byte[] file = new byte[length];
                    head.get(file);
                    files.put(key, file);
                    stream.reset();
                }
            }
            return;
        }
        ByteBuffer packet = ByteBuffer.wrap(value);
        packet.position(2);
        BleKeyFlag flag = BleKeyFlag.Companion.of(packet.get() & 0xFF);
        BleKey key = BleKey.Companion.of(packet.getShort() & 0xFFFF);
        byte[] payload = new byte[packet.getShort() & 0xFFFF];
        packet.get(payload);
        Command command = new Command(key, flag, payload);
        received.add(command);
        reply(command, answer(command));
    }

    private byte[] answer(Command c) {
        switch (c.key) {
            case IDENTITY:
                if (c.flag == BleKeyFlag.CREATE) {
                    bound = true;
                    return new BleDeviceInfo(id, device.getName(), device.getAddress(), firmware).toByteArray();
                } else if (c.flag == BleKeyFlag.READ) {
                    return new byte[]{(byte) (bound && ByteBuffer.wrap(c.payload).getInt() == id ? 1 : 0)};
                }
                bound = false;
                return new byte[]{1};
            case POWER:
                return new byte[]{(byte) power};
            case FIRMWARE_VERSION:
                return firmware.getBytes();
            case ALARM:
                return keep(c, alarms, BleAlarm.class);
            case SCHEDULE:
                return keep(c, schedules, BleSchedule.class);
            default:
                if (c.flag == BleKeyFlag.READ && BleKey.Companion.getDATA_KEYS().contains(c.key)) {
                    List<BleEntity> list = records.remove(c.key);
                    return BleEntity.Companion.writeList(list == null ? new ArrayList<>() : list);
                }
                return new byte[]{1};
        }
    }

    /** Alarms and schedules, under the ids the phone gave them; the answer is the item as kept. */
    private <T extends BleEntity> byte[] keep(Command c, Map<Integer, T> kept, Class<T> cls) {
        if (c.flag == BleKeyFlag.READ) {
            return BleEntity.Companion.writeList(new ArrayList<>(kept.values()));
        }
        if (c.flag == BleKeyFlag.DELETE) {
            kept.remove((int) c.payload[0]);
            return c.payload;
        }
        T item = c.as(cls);
        kept.put(item instanceof BleAlarm ? ((BleAlarm) item).getMId() : ((BleSchedule) item).getMId(), item);
        return item.toByteArray();
    }

    private void reply(Command c, byte[] payload) {
        send(BleConnector.KIND_REPLY, c.key, c.flag, payload);
    }

    private void send(int kind, BleKey key, BleKeyFlag flag, byte[] payload) {
        if (!Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue())) {
            return;
        }
        phone.onCharacteristicChanged(gatt, notify, BleConnector.INSTANCE.packet(kind, key, flag, payload));
    }
}
