/*
 * Forwards a start flag to the callback's find phone handler on each invocation.
 */
package com.dorsaren.smable3.component

internal class BleConnectorFindPhone(
    private val start: Boolean,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onFindPhone(start)
    }
}
