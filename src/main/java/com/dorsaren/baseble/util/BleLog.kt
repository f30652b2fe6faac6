package com.dorsaren.baseble.util

import android.util.Log

/**
 * Log of the Bluetooth layer, under one tag.
 */
object BleLog {
    private const val TAG = "BaseBle"

    fun v(msg: String) {
        Log.v(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }
}
