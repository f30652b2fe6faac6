/*
 * Forwards a stored connecting flag to onDeviceConnecting.
 */
package com.dorsaren.smable3.component

internal class HandleConnecting(private val value: Boolean) : (BleHandleCallback) -> Unit {
    override fun invoke(callback: BleHandleCallback) = callback.onDeviceConnecting(value)
}
