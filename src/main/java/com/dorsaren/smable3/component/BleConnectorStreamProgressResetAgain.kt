/*
 * Same check as BleConnectorStreamProgressReset: both shared counters become -1 only when they are
 * equal, so an unfinished stream keeps its counts.
 */
package com.dorsaren.smable3.component

internal object BleConnectorStreamProgressResetAgain : () -> Unit {
    override fun invoke(
    ) {
        if (BleConnector.mStreamProgressTotal == BleConnector.mStreamProgressCompleted) {
            // reset
            BleConnector.mStreamProgressTotal = -1
            BleConnector.mStreamProgressCompleted = -1
        }
    }
}
