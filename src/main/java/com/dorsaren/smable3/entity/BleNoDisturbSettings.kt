package com.dorsaren.smable3.entity

/**
 * Do-not-disturb: a switch and its time window.
 */
class BleNoDisturbSettings(
    var mEnabled: Int = 0,
    var mBleTimeRange1: BleTimeRange = BleTimeRange(),
) : BleEntity()
