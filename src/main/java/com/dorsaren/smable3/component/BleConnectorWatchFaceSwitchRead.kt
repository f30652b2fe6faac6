/*
 * Holds an integer watch face switch value and passes it to the callback's read handler.
 */
package com.dorsaren.smable3.component

internal class BleConnectorWatchFaceSwitchRead(private val value: Int) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadWatchFaceSwitch(value)
    }
}
