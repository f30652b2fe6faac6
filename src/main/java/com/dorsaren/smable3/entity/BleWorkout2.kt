package com.dorsaren.smable3.entity

/**
 * A workout in the newer record form.
 */
class BleWorkout2(
    var mStart: Int = 0,
    var mEnd: Int = 0,
    var mMode: Int = 0,
    var mStep: Int = 0,
) : BleEntity()
