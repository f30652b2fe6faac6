package com.dorsaren.smable3.entity

/**
 * Progress of a file sent to the watch; [mStatus] 0 is fine.
 */
class BleStreamProgress(
    var mStatus: Int = 0,
    var mErrorCode: Int = 0,
    var mTotal: Int = 0,
    var mCompleted: Int = 0,
) : BleEntity()
