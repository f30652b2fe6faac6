/*
 * Forwards a stored incoming call status to onIncomingCallStatus.
 */
package com.dorsaren.smable3.component

internal class HandleIncomingCallStatus(private val status: Int) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onIncomingCallStatus(status)

}
