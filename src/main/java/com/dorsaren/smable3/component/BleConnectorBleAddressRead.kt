/*
 * Invoking it with a callback passes the stored address string to onReadBleAddress.
 */
package com.dorsaren.smable3.component

internal class BleConnectorBleAddressRead(
    private val address: String
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBleAddress(address)
    }
}
