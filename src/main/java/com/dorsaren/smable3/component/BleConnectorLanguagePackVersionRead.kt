/*
 * Captures one BleLanguagePackVersion value; invoking it with a callback passes that value to
 * onReadLanguagePackVersion.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleLanguagePackVersion

internal class BleConnectorLanguagePackVersionRead(
    private val version: BleLanguagePackVersion
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadLanguagePackVersion(version)
    }
}
