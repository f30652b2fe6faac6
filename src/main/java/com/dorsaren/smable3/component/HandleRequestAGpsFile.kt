/*
 * Reads BleCache.mAGpsFileUrl when invoked, not when created, and passes it on.
 */
package com.dorsaren.smable3.component

internal object HandleRequestAGpsFile : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onDeviceRequestAGpsFile(BleCache.mAGpsFileUrl)

}
