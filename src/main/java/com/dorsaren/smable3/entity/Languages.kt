package com.dorsaren.smable3.entity

/**
 * The watch's codes for the interface languages it knows.
 */
object Languages {
    private val CODES = mapOf(
        "zh" to 0, "en" to 1, "de" to 2, "es" to 3, "fr" to 4, "it" to 5, "ja" to 6,
        "ko" to 7, "pt" to 8, "ru" to 9, "ar" to 10, "th" to 11, "vi" to 12,
    )

    /** The code of an ISO language, or [default] when the watch lacks it. */
    fun languageToCode(language: String, default: Int): Int = CODES[language] ?: default
}
