package com.dorsaren.smable3.entity

/**
 * A daily window from start to end time, on when [mEnabled] is 1.
 */
class BleTimeRange(
    var mEnabled: Int = 0,
    var mStartHour: Int = 0,
    var mStartMinute: Int = 0,
    var mEndHour: Int = 0,
    var mEndMinute: Int = 0,
) : BleEntity()
