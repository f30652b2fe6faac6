/*
 * Captures BleSleep records; invoking it with a callback delivers the list to onReadSleep.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleSleep

internal class BleConnectorSleepRead(
    private val sleeps: List<BleSleep>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadSleep(sleeps)
    }
}
