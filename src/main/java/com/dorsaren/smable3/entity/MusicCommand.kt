package com.dorsaren.smable3.entity

/**
 * A music control pressed on the watch (play, pause, next ...).
 */
class MusicCommand(
    var mCommand: Int = 0,
) : BleEntity()
