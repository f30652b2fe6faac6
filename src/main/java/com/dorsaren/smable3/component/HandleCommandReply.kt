/*
 * Carries a BleKey, its BleKeyFlag and a reply status, and delivers all three to a callback's
 * onCommandReply.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag

internal class HandleCommandReply(private val bleKey: BleKey, private val bleKeyFlag: BleKeyFlag, private val status: Boolean) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onCommandReply(bleKey, bleKeyFlag, status)

}
