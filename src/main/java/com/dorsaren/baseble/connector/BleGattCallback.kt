package com.dorsaren.baseble.connector

/**
 * What [AbsBleConnector] reports of the GATT link, after its own set-up steps.
 */
interface BleGattCallback {
    /** Connected once services are found and notifications are on; false when the link drops. */
    fun onConnectionStateChange(connected: Boolean)

    fun onCharacteristicRead(characteristicUuid: String, value: ByteArray, text: String)

    fun onCharacteristicWrite(characteristicUuid: String, value: ByteArray)

    fun onCharacteristicChanged(value: ByteArray)

    fun onMtuChanged()
}
