package com.dorsaren.smable3.entity

/**
 * Minutes of sleep in all, deep and light.
 */
class BleSleepQuality(
    var mTotal: Int = 0,
    var mDeep: Int = 0,
    var mLight: Int = 0,
) : BleEntity()
