/*
 * Captures temperature records; invoking it with a callback passes that list to onReadTemperature.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleTemperature

internal class BleConnectorTemperatureRead(
    private val temperatures: List<BleTemperature>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadTemperature(temperatures)
    }
}
