package com.dorsaren.smable3.music

import android.content.Context

/**
 * Holds on to the phone's music player context while the notification listener runs, for the
 * watch's music keys.
 */
class MusicControllerCompat private constructor() {
    var mContext: Context? = null
        private set

    fun launch(context: Context) {
        mContext = context
    }

    fun exit() {
        mContext = null
    }

    companion object {
        fun newInstance() = MusicControllerCompat()
    }
}
