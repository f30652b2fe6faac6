/*
 * Bundles a key, its flag and a status, and forwards all three in that same order to a callback's
 * command reply handler when invoked.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag

internal class BleConnectorCommandReply(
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
