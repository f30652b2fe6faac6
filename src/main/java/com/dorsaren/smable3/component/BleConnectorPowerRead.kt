/*
 * Reports the power value held in a shared Kotlin IntRef to a callback's read handler.
 */
package com.dorsaren.smable3.component

import kotlin.jvm.internal.Ref

internal class BleConnectorPowerRead(
    private val power: Ref.IntRef,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        // The value is read when invoked, not when built, so later writes to the shared ref show
        // through.
        it.onReadPower(power.element)
    }
}
