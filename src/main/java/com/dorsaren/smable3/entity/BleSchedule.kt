package com.dorsaren.smable3.entity

/**
 * A dated reminder kept on the watch; [mMonth] is 1-based, [mAdvance] minutes ahead.
 */
class BleSchedule(
    var mId: Int = 0,
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var mHour: Int = 0,
    var mMinute: Int = 0,
    var mAdvance: Int = 0,
    var mTitle: String = "",
    var mContent: String = "",
) : BleEntity()
