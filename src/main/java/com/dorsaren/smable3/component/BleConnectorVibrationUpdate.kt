/*
 * Stores an integer value and passes it to onVibrationUpdate when invoked with a callback.
 */
package com.dorsaren.smable3.component

internal class BleConnectorVibrationUpdate(
    private val value: Int
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onVibrationUpdate(value)
    }
}
