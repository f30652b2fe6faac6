/*
 * Runs one GATT client through a fixed chain of platform callbacks: connect, then service
 * discovery, then enabling notifications on the notify characteristic, then an MTU request for
 * 247, with the listener told it is connected just before that request. Every platform callback
 * hops onto the main-thread handler before touching state, so the write queue, the busy flag and
 * the GATT reference change on that thread. Writes run one at a time: write() queues a pair,
 * writeNext() starts the head, and onCharacteristicWrite clears the flag and pumps the next. A
 * link loss clears the queue, closes the GATT and drops the reference.
 */
package com.dorsaren.baseble.connector

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorsaren.baseble.util.BleLog
import java.util.LinkedList
import java.util.UUID

/**
 * A GATT client for one device: connects, finds the service, turns on notifications, asks for the
 * MTU, and writes one characteristic at a time from a queue. Results go to [mBleGattCallback] on
 * the main thread.
 */
abstract class AbsBleConnector(
    private val mServiceUuid: String,
    private val mNotifyUuid: String,
) {
    /**
     * Must be set before connect(); being lateinit, reading it unset throws.
     */
    lateinit var mContext: Context
    /**
     * The link in use; callbacks from any other GATT object are treated as stale.
     */
    var mBluetoothGatt: BluetoothGatt? = null
    var mBluetoothDevice: BluetoothDevice? = null
    /**
     * Starts at 23, the Bluetooth LE default ATT MTU, and becomes the value granted in
     * onMtuChanged.
     */
    var mMtu = 23
    abstract val mBleGattCallback: BleGattCallback

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * FIFO of characteristic UUID string and bytes waiting to be written.
     */
    private val mWrites = LinkedList<Pair<String, ByteArray>>()
    /**
     * True while one write waits for its onCharacteristicWrite; it stops writeNext from starting a
     * second.
     */
    private var mWriting = false

    private val mGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            mHandler.post {
                // A callback from an earlier link, for example after connect() replaced
                // mBluetoothGatt, only closes that old object and leaves the current state alone.
                if (gatt != mBluetoothGatt) {
                    gatt.close()
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    BleLog.d("GATT connected -> discoverServices")
                    gatt.discoverServices()
                } else {
                    BleLog.d("GATT disconnected, status $status")
                    // Pending writes belong to the lost link, so they are discarded and the busy
                    // flag reset for the next connection.
                    mWrites.clear()
                    mWriting = false
                    gatt.close()
                    // The listener is told before mBluetoothGatt is cleared, so it still sees the
                    // old reference during this call.
                    mBleGattCallback.onConnectionStateChange(false)
                    mBluetoothGatt = null
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            mHandler.post {
                // Null when either the service or the notify characteristic is absent on the
                // device.
                val notify = gatt.getService(UUID.fromString(mServiceUuid))
                    ?.getCharacteristic(UUID.fromString(mNotifyUuid))
                if (notify == null || !gatt.setCharacteristicNotification(notify, true)) {
                    BleLog.w("service or notification missing -> disconnect")
                    // Cleanup is left to the disconnected branch of onConnectionStateChange that
                    // follows.
                    gatt.disconnect()
                    return@post
                }
                // the device sends notifications once its client configuration descriptor allows them
                val config = notify.getDescriptor(CLIENT_CONFIG_UUID)
                // With the descriptor present, reporting connected waits for onDescriptorWrite;
                // without one, set-up goes straight on below.
                if (config != null) {
                    config.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(config)
                    return@post
                }
                mBleGattCallback.onConnectionStateChange(true)
                // The stack may grant less than 247; the granted size arrives in onMtuChanged.
                gatt.requestMtu(247)
            }
        }

        // Continues set-up after the notification descriptor is written, ending the same way as a
        // device with no descriptor.
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            mHandler.post {
                mBleGattCallback.onConnectionStateChange(true)
                gatt.requestMtu(247)
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            mHandler.post {
                mMtu = mtu
                mBleGattCallback.onMtuChanged()
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int,
        ) {
            // The bytes are taken on the callback thread before posting, because writeNext sets
            // characteristic.value for the next write and could change them first.
            val value = characteristic.value ?: ByteArray(0)
            mHandler.post {
                // Cleared before writeNext so the next queued write can start.
                mWriting = false
                mBleGattCallback.onCharacteristicWrite(characteristic.uuid.toString(), value)
                writeNext()
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int,
        ) {
            mHandler.post {
                // The text form decodes the bytes with the platform default charset, UTF-8 on
                // Android.
                mBleGattCallback.onCharacteristicRead(characteristic.uuid.toString(), value, String(value))
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
        ) {
            // Notifications pass on only the bytes, not which characteristic sent them.
            mHandler.post { mBleGattCallback.onCharacteristicChanged(value) }
        }
    }

    /** Opens the GATT link to [mBluetoothDevice]. */
    open fun connect(autoConnect: Boolean) {
        // Without a device this does nothing and mBluetoothGatt keeps its old value.
        val device = mBluetoothDevice ?: return
        BleLog.d("connect -> ${device.address}")
        // Stored at once so that later callbacks can be matched against this link.
        mBluetoothGatt = device.connectGatt(mContext, autoConnect, mGattCallback)
    }

    open fun disconnect() {
        // Only asks for the disconnect; cleanup happens when the disconnected state arrives.
        mBluetoothGatt?.disconnect()
    }

    /** Queues a write on a characteristic of the service. */
    fun write(characteristicUuid: String, value: ByteArray) {
        // Starts at once when idle and connected; otherwise the pair waits its turn.
        mWrites.add(characteristicUuid to value)
        writeNext()
    }

    fun read(characteristicUuid: String) {
        // Reads bypass the write queue and the busy flag.
        val gatt = mBluetoothGatt ?: return
        gatt.getService(UUID.fromString(mServiceUuid))
            ?.getCharacteristic(UUID.fromString(characteristicUuid))
            ?.let { gatt.readCharacteristic(it) }
    }

    private fun writeNext() {
        if (mWriting || mWrites.isEmpty()) return
        // Without a link the queue is kept, but nothing resumes it until write() or a write
        // completion calls writeNext again.
        val gatt = mBluetoothGatt ?: return
        // The pair leaves the queue here; if the service or characteristic cannot be found below,
        // it is dropped and the queue is not pumped further.
        val (uuid, value) = mWrites.removeFirst()
        val characteristic = gatt.getService(UUID.fromString(mServiceUuid))
            ?.getCharacteristic(UUID.fromString(uuid)) ?: return
        mWriting = true
        characteristic.value = value
        if (!gatt.writeCharacteristic(characteristic)) {
            // Cleared so that the delayed retry passes the guard at the top.
            mWriting = false
            BleLog.w("write failed on $uuid")
            // the stack is busy: the write keeps its place and is tried again shortly
            mWrites.addFirst(uuid to value)
            mHandler.postDelayed({ writeNext() }, 50)
        }
    }

    companion object {
        /**
         * The standard Client Characteristic Configuration descriptor, UUID 0x2902 on the
         * Bluetooth base UUID.
         */
        private val CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
