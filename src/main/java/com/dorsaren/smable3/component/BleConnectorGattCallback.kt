/*
 * Turns GATT events from the base BLE layer into changes on the BleConnector singleton and into
 * handler notifications. A connection change sets mBleState to 0 or -1 and always clears
 * mBleStream afterwards. An MTU change then sets the state to 1 and starts the next step: OTA,
 * login or bind. Completed writes on the stream characteristic feed the stream progress counters,
 * and incoming notifications go to handleData.
 */
package com.dorsaren.smable3.component

import com.dorsaren.baseble.connector.BleGattCallback
import com.dorsaren.baseble.util.BleLog

class BleConnectorGattCallback : BleGattCallback {

    override fun onConnectionStateChange(connected: Boolean) {
        // The !! throws if mBluetoothGatt is null, so the gatt must be set before this event
        // arrives.
        val gatt = BleConnector.mBluetoothGatt!!
        val device = gatt.device
        if (connected) {
            BleLog.d("BleConnector onDeviceConnected -> $device")
            BleConnector.mBleState = 0
            BleConnector.notifyHandlers(HandleDeviceConnected(device))
            // Both counters restart at -1 on each connection, so the first completed stream write
            // raises mStreamProgressCompleted to 0.
            BleConnector.mStreamProgressTotal = -1
            BleConnector.mStreamProgressCompleted = -1
        } else {
            BleLog.d("BleConnector onSessionStateChange -> false")
            BleConnector.mBleState = -1
            BleConnector.notifyHandlers(HandleSessionStateStopped)
            // Only the first pending key gets the -2 sync state; the rest are dropped silently and
            // the sync timeout is cancelled.
            if (BleConnector.mDataKeys.isNotEmpty()) {
                BleConnector.notifySyncState(-2, BleConnector.mDataKeys[0])
                BleConnector.mDataKeys.clear()
                BleConnector.removeSyncTimeout()
            }
            // The reset goes out only while a stream is in flight, which must be checked before
            // mBleStream is nulled below.
            if (BleConnector.mBleStream != null) {
                BleConnector.notifyHandlers(HandleStreamProgressReset)
            }
            BleConnector.checkStreamProgress()
        }
        // Runs for both connect and disconnect, so no stream outlives a connection change.
        BleConnector.mBleStream = null
    }

    override fun onCharacteristicRead(characteristicUuid: String, value: ByteArray, text: String) {
        // characteristic carrying the MTK OTA metadata
        if (characteristicUuid == "c6a22916-f821-18bf-9704-0266f20e80fd") {
            BleCache.putMtkOtaMeta(text)
            BleConnector.notifyHandlers(HandleReadMtkOtaMeta)
        }
    }

    override fun onCharacteristicWrite(characteristicUuid: String, value: ByteArray) {
        // each completed write on the stream characteristic advances the stream progress
        if (characteristicUuid == "c6a22924-f821-18bf-9704-0266f20e80fd") {
            BleConnector.mStreamProgressCompleted++
            BleConnector.checkStreamProgress()
        }
    }

    /**
     * Raw notification bytes are handed to handleData unchanged.
     */
    override fun onCharacteristicChanged(value: ByteArray) = BleConnector.handleData(value)

    override fun onMtuChanged() {
        BleConnector.mBleState = 1
        // In Nordic OTA mode, isNeedBind gates sendOta instead of bind.
        if (BleConnector.isNordicOtaMode) {
            if (BleConnector.isNeedBind()) BleConnector.sendOta()
        } else {
            val deviceInfo = BleCache.mDeviceInfo
            // A cached device info leads to login with its mId; without one, bind runs only if
            // isNeedBind returns true.
            if (deviceInfo != null) {
                BleLog.v("BleConnector DeviceInfo not null -> login")
                BleConnector.login(deviceInfo.mId)
            } else {
                BleLog.v("BleConnector DeviceInfo is null -> bind")
                if (BleConnector.isNeedBind()) BleConnector.bind()
            }
        }
    }

}
