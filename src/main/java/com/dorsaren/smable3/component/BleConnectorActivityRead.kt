/*
 * Captures a list of activity records; invoking it with a callback passes that same list to
 * onReadActivity.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleActivity

internal class BleConnectorActivityRead(
    private val activities: List<BleActivity>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadActivity(activities)
    }
}
