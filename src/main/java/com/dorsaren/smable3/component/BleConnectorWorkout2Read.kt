/*
 * Captures BleWorkout2 records; invoking it with a callback delivers them to onReadWorkout2, not
 * onReadWorkout.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleWorkout2

internal class BleConnectorWorkout2Read(
    private val workouts: List<BleWorkout2>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadWorkout2(workouts)
    }
}
