/*
 * Wraps BleNoDisturbSettings and hands them to a callback's onNoDisturbUpdate.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleNoDisturbSettings

internal class HandleNoDisturbUpdate(private val noDisturb: BleNoDisturbSettings) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onNoDisturbUpdate(noDisturb)

}
