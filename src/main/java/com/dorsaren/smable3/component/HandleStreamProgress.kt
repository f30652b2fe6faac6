/*
 * Wraps a BleStreamProgress and passes its success flag, error code, total and completed counts to
 * onStreamProgress.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleStreamProgress

internal class HandleStreamProgress(private val streamProgress: BleStreamProgress) : (BleHandleCallback) -> Unit {

    // a status of 0 means the stream transfer succeeded
    override fun invoke(callback: BleHandleCallback) =
            callback.onStreamProgress(streamProgress.mStatus == 0, streamProgress.mErrorCode, streamProgress.mTotal, streamProgress.mCompleted)

}
