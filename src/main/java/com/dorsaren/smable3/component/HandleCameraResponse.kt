/*
 * Holds a camera status and state and delivers both to onCameraResponse.
 */
package com.dorsaren.smable3.component

internal class HandleCameraResponse(
        private val status: Boolean,
        private val cameraState: Int
) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onCameraResponse(status, cameraState)

}
