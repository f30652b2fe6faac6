/*
 * Carries the BleKey and BleKeyFlag of a command and reports them through onCommandSendTimeout.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag

internal class HandleCommandSendTimeout(private val bleKey: BleKey, private val bleKeyFlag: BleKeyFlag) : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onCommandSendTimeout(bleKey, bleKeyFlag)

}
