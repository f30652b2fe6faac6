package com.dorsaren.smable3.entity

/**
 * Motion-sensor sample in units of g.
 */
class BleGSensorMotion(
    var mX: Int = 0,
    var mY: Int = 0,
    var mZ: Int = 0,
) : BleEntity()
