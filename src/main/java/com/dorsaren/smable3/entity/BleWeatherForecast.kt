package com.dorsaren.smable3.entity

/**
 * The weather of the next three days.
 */
class BleWeatherForecast(
    var mTime: Int = 0,
    var mWeather1: BleWeather = BleWeather(),
    var mWeather2: BleWeather = BleWeather(),
    var mWeather3: BleWeather = BleWeather(),
) : BleEntity()
