/*
 * Captures a list of blood oxygen records; invoking it with a callback passes that list to
 * onReadBloodOxygen.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleBloodOxygen

internal class BleConnectorBloodOxygenRead(
    private val bloodOxygen: List<BleBloodOxygen>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBloodOxygen(bloodOxygen)
    }
}
