package com.dorsaren.smable3.entity

/**
 * A stress reading.
 */
class BlePressure(
    var mTime: Int = 0,
    var mValue: Int = 0,
) : BleEntity()
