package com.dorsaren.smable3.entity

/**
 * A position fix from the watch's own GPS.
 */
class BleLocationGga(
    var mLatitude: Double = 0.0,
    var mLongitude: Double = 0.0,
) : BleEntity()
