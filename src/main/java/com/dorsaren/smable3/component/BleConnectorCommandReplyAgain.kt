/*
 * Behaves exactly like BleConnectorCommandReply: it keeps a key, a flag and a status and forwards
 * all three to the callback's command reply handler.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag

internal class BleConnectorCommandReplyAgain(
    private val bleKey: BleKey,
    private val bleKeyFlag: BleKeyFlag,
    private val status: Boolean,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onCommandReply(
            bleKey,
            bleKeyFlag,
            status,
        )
    }
}
