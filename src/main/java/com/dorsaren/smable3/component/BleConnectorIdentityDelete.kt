/*
 * Invoking it with a callback passes the stored status to onIdentityDelete.
 */
package com.dorsaren.smable3.component

internal class BleConnectorIdentityDelete(
    private val status: Boolean
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onIdentityDelete(status)
    }
}
