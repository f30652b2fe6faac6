package com.dorsaren.smable3.entity

/**
 * Raw motion-sensor sample.
 */
class BleGSensorRaw(
    var mX: Int = 0,
    var mY: Int = 0,
    var mZ: Int = 0,
) : BleEntity()
