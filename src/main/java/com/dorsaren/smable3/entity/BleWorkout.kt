package com.dorsaren.smable3.entity

/**
 * A finished workout, times in seconds since 2000-01-01 (UTC+8).
 */
class BleWorkout(
    var mStart: Int = 0,
    var mEnd: Int = 0,
    var mDuration: Int = 0,
    var mAltitude: Int = 0,
    var mAirPressure: Int = 0,
    var mSpm: Int = 0,
    var mMode: Int = 0,
    var mStep: Int = 0,
    var mDistance: Int = 0,
    var mCalorie: Int = 0,
    var mSpeed: Int = 0,
    var mPace: Int = 0,
    var mAvgBpm: Int = 0,
    var mMaxBpm: Int = 0,
) : BleEntity()
