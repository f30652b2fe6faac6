/*
 * Invoking it with a callback passes the stored status flag to onAppSportDataResponse.
 */
package com.dorsaren.smable3.component

internal class BleConnectorAppSportDataResponse(
    private val status: Boolean
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onAppSportDataResponse(status)
    }
}
