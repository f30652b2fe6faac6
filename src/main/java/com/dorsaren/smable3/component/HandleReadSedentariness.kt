/*
 * Wraps BleSedentarinessSettings and hands them to a callback's onReadSedentariness.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleSedentarinessSettings

internal class HandleReadSedentariness(private val sedentariness: BleSedentarinessSettings) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onReadSedentariness(sedentariness)

}
