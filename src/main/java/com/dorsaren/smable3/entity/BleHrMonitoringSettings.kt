package com.dorsaren.smable3.entity

/**
 * Continuous heart-rate measuring within a window, every [mInterval] minutes.
 */
class BleHrMonitoringSettings(
    var mBleTimeRange: BleTimeRange = BleTimeRange(),
    var mInterval: Int = 0,
) : BleEntity()
