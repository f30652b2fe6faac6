/*
 * Stateless singleton that calls onReadWeatherRealTime with true.
 */
package com.dorsaren.smable3.component

internal object HandleReadWeatherRealTime : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onReadWeatherRealTime(true)

}
