/*
 * Captures BleLogText entries; invoking it with a callback delivers that list to onReadBleLogText.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleLogText

internal class BleConnectorLogTextRead(
    private val logs: List<BleLogText>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadBleLogText(logs)
    }
}
