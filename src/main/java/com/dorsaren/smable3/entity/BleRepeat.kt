package com.dorsaren.smable3.entity

/**
 * Weekday bits of a repeating alarm or reminder: Monday 1, Tuesday 2 ... Sunday 64; 0 is once.
 */
object BleRepeat {
    const val MONDAY = 1
    const val TUESDAY = 1 shl 1
    const val WEDNESDAY = 1 shl 2
    const val THURSDAY = 1 shl 3
    const val FRIDAY = 1 shl 4
    const val SATURDAY = 1 shl 5
    const val SUNDAY = 1 shl 6

    /** The bits in the order the app lists weekdays, Monday first. */
    val WEEKDAYS_PUBLIC = listOf(MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY)

    /** Each bit set in [repeat], mapped by [toIndex]. */
    fun toIndices(repeat: Int, toIndex: (Int) -> Int): Set<Int> =
        WEEKDAYS_PUBLIC.filter { repeat and it != 0 }.map(toIndex).toSet()

    /** The text of each bit set in [repeat], joined in weekday order. */
    fun toWeekdayText(repeat: Int, toText: (Int) -> String?): String =
        WEEKDAYS_PUBLIC.filter { repeat and it != 0 }.joinToString("") { toText(it) ?: "" }

    /** The bits of the given indices, each mapped to its bit by [toBit]. */
    fun indicesToRepeat(indices: Set<Int>, toBit: (Int) -> Int): Int =
        indices.fold(0) { repeat, index -> repeat or toBit(index) }
}
