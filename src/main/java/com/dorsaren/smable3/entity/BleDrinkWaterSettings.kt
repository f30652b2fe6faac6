package com.dorsaren.smable3.entity

/**
 * Drink-water reminder.
 */
class BleDrinkWaterSettings(
    var mEnabled: Int = 0,
    var mBleTimeRange: BleTimeRange = BleTimeRange(),
    var mInterval: Int = 0,
) : BleEntity()
