package com.dorsaren.smable3.entity

/**
 * The weather now.
 */
class BleWeatherRealtime(
    var mTime: Int = 0,
    var mWeather: BleWeather = BleWeather(),
) : BleEntity()
