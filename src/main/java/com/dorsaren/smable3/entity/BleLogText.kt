package com.dorsaren.smable3.entity

/**
 * A stored line of the watch's log.
 */
class BleLogText(
    var mTime: Int = 0,
    var mContent: String = "",
) : BleEntity()
