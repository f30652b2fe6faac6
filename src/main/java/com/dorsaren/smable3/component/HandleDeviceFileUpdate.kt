/*
 * Wraps a BleDeviceFile and hands it to a callback's onDeviceFileUpdate.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleDeviceFile

internal class HandleDeviceFileUpdate(private val deviceFile: BleDeviceFile) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onDeviceFileUpdate(deviceFile)

}
