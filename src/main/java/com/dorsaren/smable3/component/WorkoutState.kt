package com.dorsaren.smable3.component

/**
 * The states of a workout the watch leads, as the watch sends them in a location request.
 */
object WorkoutState {
    const val START = 1
    const val ONGOING = 2
    const val PAUSE = 3
    const val END = 4

    fun getState(state: Int): String = when (state) {
        START -> "START"
        ONGOING -> "ONGOING"
        PAUSE -> "PAUSE"
        END -> "END"
        else -> "UNKNOWN($state)"
    }
}
