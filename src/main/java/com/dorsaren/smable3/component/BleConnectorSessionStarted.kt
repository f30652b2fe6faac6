/*
 * Stateless singleton that reports onSessionStateChange(true) to the callback it is invoked with.
 */
package com.dorsaren.smable3.component

internal object BleConnectorSessionStarted : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onSessionStateChange(true)
    }
}
