/*
 * Wraps BleNoDisturbSettings and hands them to a callback's onReadNoDisturb.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleNoDisturbSettings

internal class HandleReadNoDisturb(private val noDisturb: BleNoDisturbSettings) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onReadNoDisturb(noDisturb)

}
