/*
 * Reports successful stream progress with 0 and BleConnector's current shared total and completed
 * counts, read at call time.
 */
package com.dorsaren.smable3.component

internal object BleConnectorStreamProgressReport : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onStreamProgress(
            true,
            0,
            BleConnector.mStreamProgressTotal,
            BleConnector.mStreamProgressCompleted,
        )
    }
}
