/*
 * Captures BleWorkout records; invoking it with a callback delivers them to onReadWorkout.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleWorkout

internal class BleConnectorWorkoutRead(
    private val workouts: List<BleWorkout>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadWorkout(workouts)
    }
}
