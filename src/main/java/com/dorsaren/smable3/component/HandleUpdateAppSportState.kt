/*
 * Wraps a BleAppSportState and hands it to a callback's onUpdateAppSportState.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleAppSportState

internal class HandleUpdateAppSportState(private val appSportState: BleAppSportState) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onUpdateAppSportState(appSportState)

}
