/*
 * Invoking it with a callback passes the captured BleHrv list to onReadBleHrv.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleHrv

internal class BleConnectorHrvRead(
    private val hrv: List<BleHrv>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBleHrv(hrv)
    }
}
