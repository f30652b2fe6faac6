/*
 * Holds a sleep quality record and delivers it to a callback's read handler each time it runs.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleSleepQuality

internal class BleConnectorSleepQualityRead(
    private val sleepQuality: BleSleepQuality,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReadSleepQuality(sleepQuality)
    }
}
