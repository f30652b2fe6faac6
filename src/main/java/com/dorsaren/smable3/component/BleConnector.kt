/*
 * Drives one watch link: callers register BleHandleCallback listeners, pick a device, connect,
 * then bind or log in, and only a successful IDENTITY READ reply moves mBleState to 2, which every
 * send requires. Outgoing commands are framed by packet() and written to the write characteristic;
 * incoming bytes go through handleData, which parses the same frame and dispatches by key, flag
 * and kind to handlers that wrap results in callback objects for notifyHandlers. A READ of
 * DATA_ALL or of one data key becomes a queue in mDataKeys that syncNext works through one key at
 * a time, each guarded by a timeout on the main-thread handler. Alarm and schedule lists are
 * mirrored into BleCache as commands go out and as the watch reports them.
 */
package com.dorsaren.smable3.component

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorsaren.baseble.connector.AbsBleConnector
import com.dorsaren.baseble.scanner.BleDevice
import com.dorsaren.baseble.util.BleLog
import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag
import com.dorsaren.smable3.entity.BleActivity
import com.dorsaren.smable3.entity.BleAlarm
import com.dorsaren.smable3.entity.BleBloodOxygen
import com.dorsaren.smable3.entity.BleBloodPressure
import com.dorsaren.smable3.entity.BleDeviceInfo
import com.dorsaren.smable3.entity.BleEntity
import com.dorsaren.smable3.entity.BleHeartRate
import com.dorsaren.smable3.entity.BleHrv
import com.dorsaren.smable3.entity.BleLocation
import com.dorsaren.smable3.entity.BleNoDisturbSettings
import com.dorsaren.smable3.entity.BlePressure
import com.dorsaren.smable3.entity.BleSchedule
import com.dorsaren.smable3.entity.BleSleep
import com.dorsaren.smable3.entity.BleTemperature
import com.dorsaren.smable3.entity.BleWorkout
import com.dorsaren.smable3.entity.MusicCommand
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.internal.Ref

/**
 * The phone's side of the watch protocol, over one GATT service.
 *
 * Each packet is `AB kind flag key(2) length(2) payload`: kind 0 is a command from the phone, 1 the
 * watch's reply to it, 2 something the watch starts. Commands go to [WRITE_UUID], the watch
 * answers on [NOTIFY_UUID], and files go in chunks to [STREAM_UUID]. A new watch is bound
 * (IDENTITY CREATE, the watch answers with its [BleDeviceInfo]); a known one logs in (IDENTITY
 * READ with its id), which opens the session.
 */
object BleConnector : AbsBleConnector(
    "c6a22905-f821-18bf-9704-0266f20e80fd", "c6a22910-f821-18bf-9704-0266f20e80fd",
) {
    /**
     * The service and notify ids match the two strings handed to AbsBleConnector; write() sends
     * framed commands to WRITE_UUID and raw file chunks to STREAM_UUID.
     */
    const val SERVICE_UUID = "c6a22905-f821-18bf-9704-0266f20e80fd"
    const val NOTIFY_UUID = "c6a22910-f821-18bf-9704-0266f20e80fd"
    const val WRITE_UUID = "c6a22920-f821-18bf-9704-0266f20e80fd"
    const val STREAM_UUID = "c6a22924-f821-18bf-9704-0266f20e80fd"
    const val MTK_OTA_META_UUID = "c6a22916-f821-18bf-9704-0266f20e80fd"

    /**
     * Values of the kind byte, the second byte of each packet; handleData passes KIND_DEVICE
     * packets that no key-specific branch claims to handleDeviceEvent.
     */
    const val KIND_COMMAND = 0
    const val KIND_REPLY = 1
    const val KIND_DEVICE = 2
    /**
     * First byte of every packet; handleData drops anything that does not start with it.
     */
    private const val HEADER = 0xAB
    /**
     * Milliseconds allowed for each data key's reply during a sync, so a ten-key DATA_ALL read can
     * run for up to ten such windows.
     */
    private const val SYNC_TIMEOUT = 10_000L

    override val mBleGattCallback = BleConnectorGattCallback()

    /** -1 no link, 0 connected, 1 MTU set, 2 session open. */
    var mBleState = -1
    /**
     * Both stay -1 while no stream runs; sendStream sets the total to the chunk count and
     * completed to 0, and checkStreamProgress returns at once while the total is not positive.
     */
    var mStreamProgressTotal = -1
    var mStreamProgressCompleted = -1
    /**
     * Non-null while a stream is in flight; sendStream refuses to start another until
     * checkStreamProgress frees it.
     */
    var mBleStream: ByteArray? = null
    /**
     * Keys still to read in the current sync; the head is the key in flight, and an empty list
     * means no sync is running.
     */
    val mDataKeys: MutableList<BleKey> = ArrayList()
    var isNordicOtaMode = false

    private val mHandleCallbacks = BleHandleCallbacksFactory()
    /**
     * Bound to the main looper, so the sync timeout always runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs only if no reply for the head key arrived in time: reports state -1 for that key and
     * drops the rest of the queue, ending the sync.
     */
    private val mSyncTimeout = Runnable {
        if (mDataKeys.isNotEmpty()) {
            notifySyncState(-1, mDataKeys[0])
            mDataKeys.clear()
        }
    }
    private var mSupportFilterEmpty = false

    /** Sets the connector up once, from the Application. */
    class Builder(private val context: Context) {
        private var mSupportFilterEmpty = false

        fun supportRealtekDfu(support: Boolean) = this

        fun supportMtkOta(support: Boolean) = this

        fun supportLauncher(support: Boolean) = this

        fun supportFilterEmpty(support: Boolean) = apply { mSupportFilterEmpty = support }

        /**
         * Stores the application context rather than the given one and loads BleCache, so build
         * must run before anything that reads the cache, such as isBound.
         */
        fun build(): BleConnector {
            BleConnector.mContext = context.applicationContext
            BleConnector.mSupportFilterEmpty = mSupportFilterEmpty
            BleCache.init(context)
            return BleConnector
        }
    }

    fun addHandleCallback(callback: BleHandleCallback) = apply {
        // Each callback is held at most once, so adding it twice still gives one notification per
        // event.
        if (!mHandleCallbacks.contains(callback)) mHandleCallbacks.add(callback)
    }

    fun removeHandleCallback(callback: BleHandleCallback) {
        mHandleCallbacks.remove(callback)
    }

    /**
     * Runs action on each listener synchronously on the calling thread.
     */
    fun notifyHandlers(action: (BleHandleCallback) -> Unit) {
        mHandleCallbacks.forEach(action)
    }

    /**
     * State 0 reports that a key was read, -1 that its reply timed out.
     */
    fun notifySyncState(state: Int, bleKey: BleKey) {
        notifyHandlers { it.onSyncData(state, bleKey) }
    }

    fun setBleDevice(device: BleDevice) = apply { mBluetoothDevice = device.mBluetoothDevice }

    /**
     * A state of 0 or more means the link is already up, so a second connect is ignored; otherwise
     * listeners hear connecting before the superclass opens the link.
     */
    override fun connect(autoConnect: Boolean) {
        if (mBleState >= 0) return
        notifyHandlers(HandleConnecting(true))
        super.connect(autoConnect)
    }

    /**
     * Bound means BleCache holds a device info, which survives restarts through the preferences; a
     * session may still be closed.
     */
    fun isBound() = BleCache.mDeviceInfo != null

    /** True while a session with the bound watch is open. */
    fun isAvailable() = mBleState >= 2

    fun isNeedBind() = !isBound()

    fun bind() {
        // An IDENTITY CREATE with an empty payload; the watch's reply is handled in
        // handleIdentity.
        write(KIND_COMMAND, BleKey.IDENTITY, BleKeyFlag.CREATE, ByteArray(0))
    }

    fun login(id: Int) {
        // The id goes as four big-endian bytes, so 1 becomes 00 00 00 01.
        write(KIND_COMMAND, BleKey.IDENTITY, BleKeyFlag.READ, int32(id, ByteOrder.BIG_ENDIAN))
    }

    /** Forgets the watch and drops the link. */
    fun unbind() {
        BleCache.clear()
        // The state drops to -1 at once only when there is no GATT object; otherwise it is left as
        // it is.
        mBleState = if (mBluetoothGatt == null) -1 else mBleState
        disconnect()
    }

    /** Pairs the watch as a classic device too, for calls. */
    fun connectClassic() {
        val device = mBluetoothDevice ?: return
        // Bonding is started only when the device has no bond at all, so a device that is bonding
        // or bonded is left alone.
        if (device.bondState == BluetoothDevice.BOND_NONE) device.createBond()
    }

    /** Nordic OTA needs a firmware file, which the app never supplies. */
    fun sendOta() {
        notifyHandlers(BleConnectorOta(false))
    }

    fun sendData(bleKey: BleKey, bleKeyFlag: BleKeyFlag, data: ByteArray? = null, reply: Boolean = false, nack: Boolean = false): Boolean {
        // Without an open session nothing is written and false is returned, so every send between
        // connect and a successful login ends here.
        if (!isAvailable()) {
            BleLog.v("sendData $bleKey $bleKeyFlag -> no session")
            return false
        }
        // A READ of DATA_ALL or of one data key is not written directly: the queue is reset and
        // syncNext sends the first read, so a new sync replaces one in progress; DATA_ALL queues
        // all ten keys from ACTIVITY to PRESSURE.
        if (bleKeyFlag == BleKeyFlag.READ && (bleKey == BleKey.DATA_ALL || bleKey in BleKey.DATA_KEYS)) {
            mDataKeys.clear()
            mDataKeys.addAll(if (bleKey == BleKey.DATA_ALL) BleKey.DATA_KEYS else listOf(bleKey))
            syncNext()
            return true
        }
        // Null data becomes an empty payload, so the packet is just the seven header bytes.
        write(KIND_COMMAND, bleKey, bleKeyFlag, data ?: ByteArray(0))
        return true
    }

    /** Alarms and schedules are kept here as sent: a new one gets the next free id first. */
    fun sendObject(bleKey: BleKey, bleKeyFlag: BleKeyFlag, obj: BleEntity?, reply: Boolean = false, nack: Boolean = false): Boolean {
        // The list is kept before sending, so the id that keepListItem assigns on a CREATE is
        // already in obj when toByteArray encodes it.
        if (isAvailable() && (obj is BleAlarm || obj is BleSchedule)) keepListItem(bleKey, bleKeyFlag, obj)
        return sendData(bleKey, bleKeyFlag, obj?.toByteArray(), reply, nack)
    }

    fun sendInt8(bleKey: BleKey, bleKeyFlag: BleKeyFlag, value: Int, reply: Boolean = false, nack: Boolean = false): Boolean {
        // Only a DELETE of an alarm or schedule changes the kept list, and value is the id to
        // remove.
        if (isAvailable() && bleKeyFlag == BleKeyFlag.DELETE && (bleKey == BleKey.ALARM || bleKey == BleKey.SCHEDULE)) {
            keepListItem(bleKey, bleKeyFlag, null, value)
        }
        // Only the low byte of value is sent, so 300 goes out as 44.
        return sendData(bleKey, bleKeyFlag, byteArrayOf(value.toByte()), reply, nack)
    }

    private fun keepListItem(bleKey: BleKey, flag: BleKeyFlag, item: BleEntity?, deleteId: Int = 0) {
        // Any key other than ALARM is treated as schedules.
        val cls = if (bleKey == BleKey.ALARM) BleAlarm::class.java else BleSchedule::class.java
        val list: MutableList<BleEntity> = BleCache.getList(bleKey, cls).toMutableList()
        val idOf = { e: BleEntity -> if (e is BleAlarm) e.mId else (e as BleSchedule).mId }
        if (flag == BleKeyFlag.DELETE) {
            list.removeAll { idOf(it) == deleteId }
        } else if (item != null) {
            if (flag == BleKeyFlag.CREATE) {
                // A new id is one more than the highest kept, or 1 for an empty list; ids 1, 2 and
                // 5 give 6, and gaps are not reused.
                val id = (list.maxOfOrNull(idOf) ?: 0) + 1
                if (item is BleAlarm) item.mId = id else (item as BleSchedule).mId = id
            }
            // An item whose id is already kept replaces that entry in place, otherwise it is
            // appended, so CREATE and UPDATE share one path.
            val index = list.indexOfFirst { idOf(it) == idOf(item) }
            if (index >= 0) list[index] = item else list.add(item)
        }
        BleCache.putList(bleKey, list)
    }

    fun sendInt32(bleKey: BleKey, bleKeyFlag: BleKeyFlag, value: Int, order: ByteOrder, reply: Boolean = false, nack: Boolean = false) =
        sendData(bleKey, bleKeyFlag, int32(value, order), reply, nack)

    fun sendBoolean(bleKey: BleKey, bleKeyFlag: BleKeyFlag, value: Boolean, reply: Boolean = false, nack: Boolean = false) =
        sendInt8(bleKey, bleKeyFlag, if (value) 1 else 0, reply, nack)

    /**
     * Sends a file in chunks of the MTU, after a 6-byte head (key, length). Each written chunk
     * advances [mStreamProgressCompleted]; [checkStreamProgress] reports it.
     */
    fun sendStream(bleKey: BleKey, bytes: ByteArray, type: Int = 0): Boolean {
        if (!isAvailable() || mBleStream != null) {
            notifyHandlers(BleConnectorStreamProgressFailed)
            return false
        }
        // Head is a 2-byte key then a 4-byte length, both big-endian as ByteBuffer's default
        // order, followed by the bytes.
        val stream = ByteBuffer.allocate(6 + bytes.size).putShort(bleKey.mKey.toShort()).putInt(bytes.size).put(bytes).array()
        // Each chunk is the MTU less the 3-byte ATT write header, so an MTU of 23 gives 20-byte
        // chunks.
        val chunk = mMtu - 3
        mBleStream = stream
        // Ceiling division: a 100-byte file makes a 106-byte stream, which at 20-byte chunks is
        // (106 + 19) / 20 = 6 chunks.
        mStreamProgressTotal = (stream.size + chunk - 1) / chunk
        mStreamProgressCompleted = 0
        // All chunks are handed to write in one loop, in order, the last one possibly shorter.
        for (i in stream.indices step chunk) write(STREAM_UUID, stream.copyOfRange(i, minOf(i + chunk, stream.size)))
        return true
    }

    fun sendStream(bleKey: BleKey, file: File, type: Int = 0) = sendStream(bleKey, file.readBytes(), type)

    /**
     * use closes the stream after reading, even when reading throws.
     */
    fun sendStream(bleKey: BleKey, stream: InputStream, type: Int = 0) = sendStream(bleKey, stream.use { it.readBytes() }, type)

    fun checkStreamProgress() {
        if (mStreamProgressTotal <= 0) return
        // With the link gone, the stream state is reset without telling listeners.
        if (mBleState < 0) {
            mBleStream = null
            mStreamProgressTotal = -1
            mStreamProgressCompleted = -1
            return
        }
        notifyHandlers(BleConnectorStreamProgressReport)
        // Once completed reaches the total, the stream slot is freed so another sendStream can
        // start.
        if (mStreamProgressCompleted >= mStreamProgressTotal) {
            mBleStream = null
            BleConnectorStreamProgressReset()
        }
    }

    fun removeSyncTimeout() {
        mHandler.removeCallbacks(mSyncTimeout)
    }

    private fun syncNext() {
        // Cancelling first keeps at most one timeout pending, and an empty queue ends the sync
        // with none.
        removeSyncTimeout()
        if (mDataKeys.isEmpty()) return
        // Only the head key is requested; handleDataRead removes it and calls syncNext again, so
        // keys are read one after another.
        write(KIND_COMMAND, mDataKeys[0], BleKeyFlag.READ, ByteArray(0))
        mHandler.postDelayed(mSyncTimeout, SYNC_TIMEOUT)
    }

    private fun write(kind: Int, bleKey: BleKey, bleKeyFlag: BleKeyFlag, payload: ByteArray) {
        BleLog.v("-> $bleKey $bleKeyFlag ${payload.size} bytes")
        write(WRITE_UUID, packet(kind, bleKey, bleKeyFlag, payload))
    }

    /** One packet of the protocol. */
    fun packet(kind: Int, bleKey: BleKey, bleKeyFlag: BleKeyFlag, payload: ByteArray): ByteArray =
        ByteBuffer.allocate(7 + payload.size).put(HEADER.toByte()).put(kind.toByte())
            .put(bleKeyFlag.mBleKeyFlag.toByte()).putShort(bleKey.mKey.toShort())
            .putShort(payload.size.toShort()).put(payload).array()

    private fun int32(value: Int, order: ByteOrder) = ByteBuffer.allocate(4).order(order).putInt(value).array()

    /** A packet from the watch. */
    fun handleData(data: ByteArray) {
        // A packet shorter than the 7-byte header or without the header byte first is dropped
        // without any notification.
        if (data.size < 7 || data[0] != HEADER.toByte()) return
        val buffer = ByteBuffer.wrap(data)
        buffer.position(1)
        val kind = buffer.get().toInt()
        // Flag and key are read unsigned, and values no enum constant matches map to NONE.
        val flag = BleKeyFlag.of(buffer.get().toInt() and 0xFF)
        val key = BleKey.of(buffer.short.toInt() and 0xFFFF)
        // The payload length comes from the header, so 00 05 reads five bytes; a length beyond the
        // bytes received makes buffer.get throw BufferUnderflowException.
        val payload = ByteArray(buffer.short.toInt() and 0xFFFF).also { buffer.get(it) }
        BleLog.v("<- $key $flag kind $kind ${payload.size} bytes")
        // True when the first payload byte is non-zero; an empty payload counts as false.
        val status = payload.isNotEmpty() && payload[0].toInt() != 0
        // Branches are tried in order, so key handlers win over kind: a KIND_DEVICE packet for
        // IDENTITY, ALARM or a data READ never reaches handleDeviceEvent.
        when {
            key == BleKey.IDENTITY -> handleIdentity(kind, flag, payload, status)
            // The level is the first payload byte, so 0x64 gives 100.
            key == BleKey.POWER -> notifyHandlers(BleConnectorPowerRead(Ref.IntRef().apply { element = payload[0].toInt() }))
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            key == BleKey.FIRMWARE_VERSION -> notifyHandlers(BleConnectorFirmwareVersionRead(String(payload)))
            // Only READ replies for data keys feed the sync queue.
            key in BleKey.DATA_KEYS && flag == BleKeyFlag.READ -> handleDataRead(key, payload)
            key == BleKey.ALARM -> handleAlarm(flag, payload)
            key == BleKey.SCHEDULE -> handleSchedule(flag, payload)
            kind == KIND_DEVICE -> handleDeviceEvent(key, payload)
            else -> notifyHandlers(HandleCommandReply(key, flag, status))
        }
    }

    private fun handleIdentity(kind: Int, flag: BleKeyFlag, payload: ByteArray, status: Boolean) {
        when {
            // Tried first, so a DELETE the watch starts is told apart from the reply to one the
            // phone sent.
            kind == KIND_DEVICE && flag == BleKeyFlag.DELETE -> notifyHandlers(BleConnectorIdentityDeleteByDevice(true))
            flag == BleKeyFlag.CREATE -> {
                // An empty CREATE reply is reported as a failed bind, and nothing is cached.
                if (payload.isEmpty()) {
                    notifyHandlers(BleConnectorIdentityCreateFailed)
                    return
                }
                val info = BleEntity.read(payload, BleDeviceInfo::class.java)
                val device = mBluetoothDevice
                // The link's own name and address take precedence, and the info's fields are used
                // only when no device is set.
                BleCache.putDevice(device?.name ?: info.mBleName, device?.address ?: info.mBleAddress, info)
                notifyHandlers(BleConnectorIdentityCreated)
                BleConnectorLoginWithCachedId()
            }
            flag == BleKeyFlag.READ -> if (status) {
                // Only a non-zero status here opens the session that sendData requires.
                mBleState = 2
                notifyHandlers(BleConnectorSessionStarted)
            } else {
                notifyHandlers(BleConnectorLoginFailed)
            }
            flag == BleKeyFlag.DELETE -> {
                // the binding is gone before the app hears of it
                if (status) unbind()
                notifyHandlers(BleConnectorIdentityDelete(status))
            }
        }
    }

    private fun handleDataRead(key: BleKey, payload: ByteArray) {
        // The reply cancels the pending timeout before its payload is decoded.
        removeSyncTimeout()
        when (key) {
            BleKey.ACTIVITY -> notifyHandlers(BleConnectorActivityRead(BleEntity.readList(payload, BleActivity::class.java)))
            BleKey.HEART_RATE -> notifyHandlers(BleConnectorHeartRateRead(BleEntity.readList(payload, BleHeartRate::class.java)))
            BleKey.BLOOD_PRESSURE -> notifyHandlers(BleConnectorBloodPressureRead(BleEntity.readList(payload, BleBloodPressure::class.java)))
            BleKey.SLEEP -> notifyHandlers(BleConnectorSleepRead(BleEntity.readList(payload, BleSleep::class.java)))
            BleKey.WORKOUT -> notifyHandlers(BleConnectorWorkoutRead(BleEntity.readList(payload, BleWorkout::class.java)))
            BleKey.LOCATION -> notifyHandlers(BleConnectorLocationRead(BleEntity.readList(payload, BleLocation::class.java)))
            BleKey.TEMPERATURE -> notifyHandlers(BleConnectorTemperatureRead(BleEntity.readList(payload, BleTemperature::class.java)))
            BleKey.BLOOD_OXYGEN -> notifyHandlers(BleConnectorBloodOxygenRead(BleEntity.readList(payload, BleBloodOxygen::class.java)))
            BleKey.HRV -> notifyHandlers(BleConnectorHrvRead(BleEntity.readList(payload, BleHrv::class.java)))
            BleKey.PRESSURE -> notifyHandlers(BleConnectorPressureRead(BleEntity.readList(payload, BlePressure::class.java)))
            else -> Unit
        }
        // Removal is by key, so a reply for a key that is not queued leaves the queue unchanged;
        // state 0 is then reported and the head key is requested.
        mDataKeys.remove(key)
        notifySyncState(0, key)
        syncNext()
    }

    /** The watch answers an alarm command with the alarm as it keeps it, or a delete with its id. */
    private fun handleAlarm(flag: BleKeyFlag, payload: ByteArray) {
        when (flag) {
            // A full READ replaces the kept alarm list with the watch's own.
            BleKeyFlag.READ -> BleEntity.readList(payload, BleAlarm::class.java).let {
                BleCache.putList(BleKey.ALARM, it)
                notifyHandlers(BleConnectorAlarmsRead(it))
            }
            // The deleted alarm's id is the first payload byte; the kept list is not touched here.
            BleKeyFlag.DELETE -> notifyHandlers(BleConnectorAlarmDelete(payload[0].toInt()))
            BleKeyFlag.CREATE -> notifyHandlers(BleConnectorAlarmAdd(BleEntity.read(payload, BleAlarm::class.java)))
            else -> notifyHandlers(BleConnectorAlarmUpdate(BleEntity.read(payload, BleAlarm::class.java)))
        }
    }

    private fun handleSchedule(flag: BleKeyFlag, payload: ByteArray) {
        // A schedule reply counts as successful whenever it carries any payload, unlike status,
        // which needs a non-zero first byte.
        notifyHandlers(HandleCommandReply(BleKey.SCHEDULE, flag, payload.isNotEmpty()))
    }

    /** What the wearer starts on the watch. */
    private fun handleDeviceEvent(key: BleKey, payload: ByteArray) {
        when (key) {
            // Each of these reads the first payload byte, and FIND_PHONE treats any non-zero value
            // as true.
            BleKey.FIND_PHONE -> notifyHandlers(BleConnectorFindPhone(payload[0].toInt() != 0))
            BleKey.CAMERA -> notifyHandlers(HandleCameraStateChange(payload[0].toInt()))
            BleKey.REQUEST_LOCATION -> notifyHandlers(HandleRequestLocation(payload[0].toInt()))
            BleKey.NO_DISTURB_RANGE -> notifyHandlers(HandleNoDisturbUpdate(BleEntity.read(payload, BleNoDisturbSettings::class.java)))
            BleKey.REAL_TIME_HEART_RATE -> notifyHandlers(BleConnectorHeartRateUpdate(BleEntity.read(payload, BleHeartRate::class.java)))
            BleKey.MUSIC_CONTROL -> notifyHandlers(BleConnectorMusicCommandReceive(BleEntity.read(payload, MusicCommand::class.java)))
            else -> BleLog.v("unhandled $key")
        }
    }
}
