/*
 * Stores an OTA status flag and reports it to the callback's onOTA handler.
 */
package com.dorsaren.smable3.component

internal class BleConnectorOta(
    private val status: Boolean,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onOTA(status)
    }
}
