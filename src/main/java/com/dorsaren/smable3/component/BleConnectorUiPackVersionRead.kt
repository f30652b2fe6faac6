/*
 * Stores a UI pack version string and delivers it to the callback's read handler.
 */
package com.dorsaren.smable3.component

internal class BleConnectorUiPackVersionRead(
    private val version: String,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReadUiPackVersion(version)
    }
}
