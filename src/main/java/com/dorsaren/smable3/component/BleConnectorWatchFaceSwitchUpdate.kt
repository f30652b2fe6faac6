/*
 * Forwards a boolean watch face switch update status to the callback when invoked.
 */
package com.dorsaren.smable3.component

internal class BleConnectorWatchFaceSwitchUpdate(private val status: Boolean) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onUpdateWatchFaceSwitch(status)
    }
}
