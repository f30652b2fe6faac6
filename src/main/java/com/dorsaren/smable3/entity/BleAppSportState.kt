package com.dorsaren.smable3.entity

/**
 * A phone-led workout's mode and state.
 */
class BleAppSportState(
    var mMode: Int = 0,
    var mState: Int = 0,
) : BleEntity()
