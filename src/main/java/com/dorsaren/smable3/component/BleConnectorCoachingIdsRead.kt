/*
 * Carries a set of coaching ids and delivers it to a callback's read handler each time it is
 * invoked.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleCoachingIds

internal class BleConnectorCoachingIdsRead(
    private val coachingIds: BleCoachingIds,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReadCoachingIds(coachingIds)
    }
}
