/*
 * Captures heart rate records; invoking it with a callback delivers that list to onReadHeartRate.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleHeartRate

internal class BleConnectorHeartRateRead(
    private val heartRates: List<BleHeartRate>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadHeartRate(heartRates)
    }
}
