package com.dorsaren.smable3.entity

/**
 * A heart-rate reading.
 */
class BleHeartRate(
    var mTime: Int = 0,
    var mBpm: Int = 0,
) : BleEntity()
