/*
 * Captures a list of BlePressure records and hands it to onReadPressure when invoked with a
 * callback.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BlePressure

internal class BleConnectorPressureRead(
    private val pressures: List<BlePressure>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadPressure(pressures)
    }
}
