package com.dorsaren.smable3.entity

/**
 * Raise-wrist screen on, within its time window.
 */
class BleGestureWake(
    var mBleTimeRange: BleTimeRange = BleTimeRange(),
) : BleEntity()
