/*
 * Stateless singleton that reports onIdentityCreate(false) to whatever callback it is invoked
 * with.
 */
package com.dorsaren.smable3.component

internal object BleConnectorIdentityCreateFailed : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onIdentityCreate(false)
    }
}
