package com.dorsaren.smable3.entity

import android.util.SparseIntArray

/**
 * A sleep record: from [mTime] (seconds since 2000-01-01, UTC+8) the wearer is in state [mMode]
 * until the next record; [mSoft] and [mStrong] count light and strong movements.
 */
class BleSleep(
    var mTime: Int = 0,
    var mMode: Int = 0,
    var mSoft: Int = 0,
    var mStrong: Int = 0,
) : BleEntity() {

    companion object {
        const val DEEP = 1
        const val LIGHT = 2
        const val AWAKE = 3
        const val START = 17
        const val END = 34

        /**
         * The night as sleep states: records in time order from the first start to the last end
         * (when marked), start read as light and end as awake, repeats of a state merged.
         */
        fun analyseSleep(sleeps: List<BleSleep>, algorithmType: Int): List<BleSleep> {
            var sorted = sleeps.sortedBy { it.mTime }
            val first = sorted.indexOfFirst { it.mMode == START }
            val last = sorted.indexOfLast { it.mMode == END }
            if (first >= 0) sorted = sorted.subList(first, if (last > first) last + 1 else sorted.size)
            val result = ArrayList<BleSleep>()
            for (sleep in sorted) {
                val mode = when (sleep.mMode) {
                    START -> LIGHT
                    END -> AWAKE
                    DEEP, LIGHT, AWAKE -> sleep.mMode
                    else -> continue
                }
                if (result.lastOrNull()?.mMode != mode) result.add(BleSleep(sleep.mTime, mode, sleep.mSoft, sleep.mStrong))
            }
            return result
        }

        /** Minutes spent in each state, each record lasting until the next one. */
        fun getSleepStatusDuration(sleeps: List<BleSleep>): SparseIntArray {
            val durations = SparseIntArray()
            for (i in 0 until sleeps.size - 1) {
                val mode = sleeps[i].mMode
                durations.put(mode, durations.get(mode) + (sleeps[i + 1].mTime - sleeps[i].mTime) / 60)
            }
            return durations
        }
    }
}
