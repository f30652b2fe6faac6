/*
 * Carries a list of alarms and passes the whole list to each callback it is invoked on.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleAlarm

internal class BleConnectorAlarmsRead(
    private val alarms: List<BleAlarm>,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReadAlarm(alarms)
    }
}
