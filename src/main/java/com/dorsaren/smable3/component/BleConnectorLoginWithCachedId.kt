/*
 * Takes no callback: invoking it calls BleConnector.login with mId from BleCache.mDeviceInfo, and
 * the !! throws NullPointerException if that cache is null then.
 */
package com.dorsaren.smable3.component

internal object BleConnectorLoginWithCachedId : () -> Unit {
    override fun invoke() {
        BleConnector.login(BleCache.mDeviceInfo!!.mId)
    }
}
