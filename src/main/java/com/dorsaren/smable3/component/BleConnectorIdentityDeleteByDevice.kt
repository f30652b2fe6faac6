/*
 * Stores the isReply flag and hands it to onIdentityDeleteByDevice when invoked with a callback.
 */
package com.dorsaren.smable3.component

internal class BleConnectorIdentityDeleteByDevice(
    private val isReply: Boolean
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onIdentityDeleteByDevice(isReply)
    }
}
