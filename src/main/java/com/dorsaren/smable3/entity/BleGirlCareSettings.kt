package com.dorsaren.smable3.entity

/**
 * Period and ovulation reminders: switch, reminder time, days ahead, last period start, period and cycle lengths.
 */
class BleGirlCareSettings(
    var mEnabled: Int = 0,
    var mReminderHour: Int = 0,
    var mReminderMinute: Int = 0,
    var mMenstruationReminderAdvance: Int = 0,
    var mOvulationReminderAdvance: Int = 0,
    var mLatestYear: Int = 0,
    var mLatestMonth: Int = 0,
    var mLatestDay: Int = 0,
    var mMenstruationDuration: Int = 0,
    var mMenstruationPeriod: Int = 0,
) : BleEntity()
