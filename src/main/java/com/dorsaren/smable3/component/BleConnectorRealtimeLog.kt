/*
 * Carries one realtime log entry and passes it to the callback's realtime log receive handler on
 * invocation.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleRealtimeLog

internal class BleConnectorRealtimeLog(
    private val realtimeLog: BleRealtimeLog,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReceiveRealtimeLog(realtimeLog)
    }
}
