/*
 * Carries a list of raw G-sensor samples and hands the entire list to the callback at once.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleGSensorRaw

internal class BleConnectorGSensorRawReceive(private val raws: List<BleGSensorRaw>) :
    (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReceiveGSensorRaw(raws)
    }
}
