package com.dorsaren.smable3.entity

/**
 * The coaching programmes the watch holds.
 */
class BleCoachingIds(
    var mCount: Int = 0,
) : BleEntity()
