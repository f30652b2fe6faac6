/*
 * Stores a key, its flag and a status; on each invocation it forwards all three, in that order, to
 * the callback's onCommandReply.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag

internal class BleConnectorHandleData30(
    private val bleKey: BleKey,
    private val bleKeyFlag: BleKeyFlag,
    private val status: Boolean
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onCommandReply(
            bleKey, bleKeyFlag, status
        )
    }
}
