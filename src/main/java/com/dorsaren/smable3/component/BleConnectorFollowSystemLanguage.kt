/*
 * Shared stateless instance that always tells a callback to follow the system language.
 */
package com.dorsaren.smable3.component

internal object BleConnectorFollowSystemLanguage : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onFollowSystemLanguage(true)
    }
}
