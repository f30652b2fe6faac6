package com.dorsaren.baseble.scanner

import android.bluetooth.BluetoothDevice

/**
 * A device seen by a scan; two are the same device when their addresses match.
 */
class BleDevice(val mBluetoothDevice: BluetoothDevice, var mRssi: Int = 0) {

    override fun equals(other: Any?) =
        other is BleDevice && other.mBluetoothDevice.address == mBluetoothDevice.address

    override fun hashCode() = mBluetoothDevice.address.hashCode()

    override fun toString() = "BleDevice(${mBluetoothDevice.name}, ${mBluetoothDevice.address}, $mRssi)"
}
