/*
 * Holds one alarm and passes it to the callback's update handler each time it is invoked.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleAlarm

internal class BleConnectorAlarmUpdate(
    private val alarm: BleAlarm,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onAlarmUpdate(alarm)
    }
}
