/*
 * Holds a raw integer temperature unit and passes it to the callback's read handler.
 */
package com.dorsaren.smable3.component

internal class BleConnectorTemperatureUnitRead(private val value: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadTemperatureUnit(value)
    }
}
