package com.dorsaren.smable3.entity

/**
 * The phone's offset from UTC in seconds.
 */
class BleTimeZone(
    var mOffset: Int = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000,
) : BleEntity()
