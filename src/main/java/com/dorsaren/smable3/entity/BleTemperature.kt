package com.dorsaren.smable3.entity

/**
 * A body temperature reading in tenths of a degree.
 */
class BleTemperature(
    var mTime: Int = 0,
    var mTemperature: Int = 0,
) : BleEntity()
