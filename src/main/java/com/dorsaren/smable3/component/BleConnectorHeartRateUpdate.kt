/*
 * Holds a single heart rate entry, not a list, and passes it to the callback's onUpdateHeartRate
 * when invoked.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleHeartRate

internal class BleConnectorHeartRateUpdate(
    private val heartRate: BleHeartRate
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onUpdateHeartRate(heartRate)
    }
}
