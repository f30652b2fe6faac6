/*
 * Captures blood pressure records at construction; each invocation with a callback passes the same
 * list to onReadBloodPressure.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleBloodPressure

internal class BleConnectorBloodPressureRead(
    private val bloodPressures: List<BleBloodPressure>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBloodPressure(bloodPressures)
    }
}
