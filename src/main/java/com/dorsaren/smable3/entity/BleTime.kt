package com.dorsaren.smable3.entity

import java.util.Calendar

/**
 * A wall-clock time as the watch shows it; [mMonth] is 1-based.
 */
class BleTime(
    var mYear: Int = 0,
    var mMonth: Int = 0,
    var mDay: Int = 0,
    var mHour: Int = 0,
    var mMinute: Int = 0,
    var mSecond: Int = 0,
) : BleEntity() {

    companion object {
        /** The phone's time now. */
        fun local(): BleTime {
            val c = Calendar.getInstance()
            return BleTime(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
            )
        }
    }
}
