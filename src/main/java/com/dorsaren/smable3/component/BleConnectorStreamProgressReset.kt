/*
 * Sets BleConnector's shared stream counters to -1 only when completed equals total, so 5 and 5
 * are reset while 5 and 3 stay.
 */
package com.dorsaren.smable3.component

internal object BleConnectorStreamProgressReset : () -> Unit {
    override fun invoke(
    ) {
        if (BleConnector.mStreamProgressTotal == BleConnector.mStreamProgressCompleted) {
            BleConnector.mStreamProgressTotal = -1
            BleConnector.mStreamProgressCompleted = -1
        }
    }
}
