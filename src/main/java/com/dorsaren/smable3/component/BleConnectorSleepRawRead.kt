/*
 * Passes the captured byte array itself, with no copy made here, to onReadSleepRaw when invoked.
 */
package com.dorsaren.smable3.component

internal class BleConnectorSleepRawRead(
    private val bytes: ByteArray
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadSleepRaw(bytes)
    }
}
