package com.dorsaren.smable3.entity

/**
 * The wearer as the watch counts steps and calories with: unit (0 metric), gender, age, cm, kg.
 */
class BleUserProfile(
    var mUnit: Int = 0,
    var mGender: Int = 0,
    var mAge: Int = 0,
    var mHeight: Float = 0f,
    var mWeight: Float = 0f,
) : BleEntity()
