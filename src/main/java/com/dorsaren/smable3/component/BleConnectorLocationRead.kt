/*
 * Captures a list of location records and passes it to onReadLocation when invoked with a
 * callback.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleLocation

internal class BleConnectorLocationRead(
    private val locations: List<BleLocation>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadLocation(locations)
    }
}
