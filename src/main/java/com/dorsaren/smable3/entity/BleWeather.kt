package com.dorsaren.smable3.entity

/**
 * One day's weather as the watch shows it.
 */
class BleWeather(
    var mCurrentTemperature: Int = 0,
    var mMaxTemperature: Int = 0,
    var mMinTemperature: Int = 0,
    var mWeatherCode: Int = 0,
    var mWindSpeed: Int = 0,
    var mHumidity: Int = 0,
    var mVisibility: Int = 0,
    var mUltraVioletIntensity: Int = 0,
    var mPrecipitation: Int = 0,
) : BleEntity()
