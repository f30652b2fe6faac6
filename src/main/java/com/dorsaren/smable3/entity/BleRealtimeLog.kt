package com.dorsaren.smable3.entity

/**
 * A line of the watch's own log.
 */
class BleRealtimeLog(
    var mContent: String = "",
) : BleEntity()
