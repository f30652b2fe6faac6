/*
 * Reports stream progress as unsuccessful, passing -1 along with BleConnector's current shared
 * total and completed counts, read at call time.
 */
package com.dorsaren.smable3.component

internal object BleConnectorStreamProgressFailed : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onStreamProgress(
            false,
            -1,
            BleConnector.mStreamProgressTotal,
            BleConnector.mStreamProgressCompleted,
        )
    }
}
