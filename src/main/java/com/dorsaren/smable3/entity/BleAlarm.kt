package com.dorsaren.smable3.entity

/**
 * An alarm kept on the watch; [mRepeat] holds weekday bits (see [BleRepeat]), [mMonth] is 1-based.
 */
class BleAlarm(
    var mId: Int = 0,
    var mEnabled: Int = 0,
    var mRepeat: Int = 0,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var mHour: Int = 0,
    var mMinute: Int = 0,
    var mTag: String = "",
) : BleEntity()
