/*
 * Delivers a stored classic Bluetooth state to onClassicBluetoothStateChange.
 */
package com.dorsaren.smable3.component

internal class HandleClassicBluetoothStateChange(private val state: Int) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onClassicBluetoothStateChange(state)

}
