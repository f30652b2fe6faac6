package com.dorsaren.smable3.entity

/**
 * A GPS point of a workout.
 */
class BleLocation(
    var mTime: Int = 0,
    var mActivityMode: Int = 0,
    var mAltitude: Int = 0,
    var mLongitude: Double = 0.0,
    var mLatitude: Double = 0.0,
) : BleEntity()
