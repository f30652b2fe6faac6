/*
 * Delivers a stored camera state to a callback's onCameraStateChange.
 */
package com.dorsaren.smable3.component

internal class HandleCameraStateChange(private val cameraState: Int) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onCameraStateChange(cameraState)

}
