/*
 * Holds a raw integer date format value and passes it to onReadDateFormat.
 */
package com.dorsaren.smable3.component

internal class BleConnectorDateFormatRead(private val value: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadDateFormat(value)
    }
}
