/*
 * Carries a list of G-sensor motion samples and delivers the whole list to the callback in one
 * call.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleGSensorMotion

internal class BleConnectorGSensorMotionReceive(private val motions: List<BleGSensorMotion>) :
    (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReceiveGSensorMotion(motions)
    }
}
