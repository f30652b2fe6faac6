package com.dorsaren.smable3.entity

/**
 * A blood-oxygen (SpO2 %) reading.
 */
class BleBloodOxygen(
    var mTime: Int = 0,
    var mValue: Int = 0,
) : BleEntity()
