package com.dorsaren.smable3.entity

/**
 * A phone notification shown on the watch; [mCategory] 1 is a call, 127 a missed call.
 */
class BleNotification(
    var mCategory: Int = 0,
    var mTime: Long = 0L,
    var mPackage: String = "",
    var mTitle: String = "",
    var mContent: String = "",
) : BleEntity()
