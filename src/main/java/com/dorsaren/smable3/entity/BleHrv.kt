package com.dorsaren.smable3.entity

/**
 * A heart-rate-variability reading.
 */
class BleHrv(
    var mTime: Int = 0,
    var mValue: Int = 0,
    var mAvgValue: Int = 0,
) : BleEntity()
