/*
 * Function object that holds one alarm and passes it to the callback's add handler when invoked.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleAlarm

internal class BleConnectorAlarmAdd(
    private val alarm: BleAlarm,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onAlarmAdd(alarm)
    }
}
