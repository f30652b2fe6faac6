/*
 * Shared singleton reporting onSessionStateChange(false), sent on each disconnect.
 */
package com.dorsaren.smable3.component

internal object HandleSessionStateStopped : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onSessionStateChange(false)

}
