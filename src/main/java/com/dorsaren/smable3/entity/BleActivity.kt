package com.dorsaren.smable3.entity

/**
 * Steps record: [mTime] in seconds since 2000-01-01 (UTC+8), running totals of the day.
 */
class BleActivity(
    var mTime: Int = 0,
    var mMode: Int = 0,
    var mState: Int = 0,
    var mStep: Int = 0,
    var mCalorie: Int = 0,
    var mDistance: Int = 0,
) : BleEntity()
