package com.dorsaren.smable3.entity

/**
 * A match (ball game) record.
 */
class BleMatchRecord(
    var mStart: Int = 0,
    var mEnd: Int = 0,
    var mScore: Int = 0,
) : BleEntity()
