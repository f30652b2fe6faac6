/*
 * Holds an alarm id and hands it to the callback's delete handler.
 */
package com.dorsaren.smable3.component

internal class BleConnectorAlarmDelete(
    private val id: Int,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onAlarmDelete(id)
    }
}
