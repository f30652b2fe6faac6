/*
 * Reports a failed stream with error code -1 and zero counts.
 */
package com.dorsaren.smable3.component

internal object HandleStreamProgressReset : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onStreamProgress(false, -1, 0, 0)

}
