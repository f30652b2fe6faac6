package com.dorsaren.smable3.entity

/**
 * A blood-pressure reading.
 */
class BleBloodPressure(
    var mTime: Int = 0,
    var mSystolic: Int = 0,
    var mDiastolic: Int = 0,
) : BleEntity()
