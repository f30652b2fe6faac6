/*
 * Holds a firmware version string and passes it to each callback it is applied to.
 */
package com.dorsaren.smable3.component

internal class BleConnectorFirmwareVersionRead(
    private val version: String,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReadFirmwareVersion(version)
    }
}
