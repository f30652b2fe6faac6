/*
 * Stateless singleton reporting onIdentityCreate(true) with BleCache.mDeviceInfo as read at each
 * invocation.
 */
package com.dorsaren.smable3.component

internal object BleConnectorIdentityCreated : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onIdentityCreate(true, BleCache.mDeviceInfo)
    }
}
