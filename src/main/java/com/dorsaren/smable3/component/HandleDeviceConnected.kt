/*
 * Wraps a BluetoothDevice and reports it through onDeviceConnected; BleConnectorGattCallback sends
 * it on connect.
 */
package com.dorsaren.smable3.component

import android.bluetooth.BluetoothDevice

internal class HandleDeviceConnected(private val device: BluetoothDevice) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onDeviceConnected(device)

}
