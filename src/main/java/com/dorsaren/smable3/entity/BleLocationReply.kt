package com.dorsaren.smable3.entity

/**
 * The phone's answer to a workout's location request: speed, kilometres so far, altitude.
 */
class BleLocationReply(
    var mSpeed: Float = 0f,
    var mTotalDistance: Float = 0f,
    var mAltitude: Int = 0,
) : BleEntity()
