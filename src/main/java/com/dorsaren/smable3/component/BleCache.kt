/*
 * Holds the bound watch's name, address and decoded BleDeviceInfo in memory and mirrors them in a
 * private preferences file that init() loads. Until init runs, the preferences reference is null
 * and the safe calls make every write do nothing. Entities are stored as NO_WRAP Base64 text of
 * their BleEntity bytes, and each list goes under "list_" plus its BleKey name.
 */
package com.dorsaren.smable3.component

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.entity.BleDeviceInfo
import com.dorsaren.smable3.entity.BleEntity

/**
 * What the phone keeps of the bound watch across starts: its name, address and identity, and the
 * lists (alarms, schedules) last agreed with it. Kept in the "ble_cache" preferences.
 */
object BleCache {
    private var mPreferences: SharedPreferences? = null

    var mBleName: String = ""
        private set
    var mBleAddress: String = ""
        private set
    var mDeviceInfo: BleDeviceInfo? = null
        private set
    var mAGpsFileUrl: String? = null
    var mSleepAlgorithmType: Int = 0
    var mMtkOtaMeta: String = ""
        private set

    fun init(context: Context) {
        val preferences = context.getSharedPreferences("ble_cache", Context.MODE_PRIVATE)
        mPreferences = preferences
        mBleName = preferences.getString("ble_name", "") ?: ""
        mBleAddress = preferences.getString("ble_address", "") ?: ""
        // A missing device_info entry leaves mDeviceInfo null, which BleConnector.isBound reads as
        // no bound watch.
        mDeviceInfo = preferences.getString("device_info", null)?.let {
            BleEntity.read(Base64.decode(it, Base64.NO_WRAP), BleDeviceInfo::class.java)
        }
    }

    /** Keeps the watch that was just bound. */
    fun putDevice(name: String, address: String, deviceInfo: BleDeviceInfo) {
        mBleName = name
        mBleAddress = address
        mDeviceInfo = deviceInfo
        mPreferences?.edit()?.putString("ble_name", name)?.putString("ble_address", address)
            ?.putString("device_info", Base64.encodeToString(deviceInfo.toByteArray(), Base64.NO_WRAP))?.apply()
    }

    /** Forgets the bound watch and its lists. */
    fun clear() {
        mBleName = ""
        mBleAddress = ""
        mDeviceInfo = null
        // The whole preferences file is wiped, so the kept alarm and schedule lists go too, while
        // mAGpsFileUrl, mSleepAlgorithmType and mMtkOtaMeta keep their in-memory values.
        mPreferences?.edit()?.clear()?.apply()
    }

    fun putMtkOtaMeta(meta: String) {
        // Kept in memory only; nothing is written to preferences, so the value is gone after a
        // restart.
        mMtkOtaMeta = meta
    }

    fun <T : BleEntity> getList(key: BleKey, cls: Class<T>, default: List<T>? = null): List<T> {
        // With no stored entry, default is returned, or a new empty list when default is null, so
        // getList(ALARM, ...) before any putList gives an empty list.
        val text = mPreferences?.getString("list_${key.name}", null) ?: return default ?: ArrayList()
        return BleEntity.readList(Base64.decode(text, Base64.NO_WRAP), cls)
    }

    fun putList(key: BleKey, list: List<BleEntity>) {
        mPreferences?.edit()?.putString("list_${key.name}", Base64.encodeToString(BleEntity.writeList(list), Base64.NO_WRAP))?.apply()
    }
}
