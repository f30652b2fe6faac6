/*
 * Holds one MusicCommand and, when invoked with a callback, passes it to onReceiveMusicCommand.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.MusicCommand

internal class BleConnectorMusicCommandReceive(
    private val musicCommand: MusicCommand
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReceiveMusicCommand(musicCommand)
    }
}
