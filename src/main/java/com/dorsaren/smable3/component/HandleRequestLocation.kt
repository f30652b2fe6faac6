/*
 * Forwards a stored workout state to a callback's onRequestLocation.
 */
package com.dorsaren.smable3.component

internal class HandleRequestLocation(private val workoutState: Int) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onRequestLocation(workoutState)

}
