/*
 * Captures match records; invoking it with a callback passes the list to onReadMatchRecord.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleMatchRecord

internal class BleConnectorMatchRecordRead(
    private val matchRecords: List<BleMatchRecord>
) : (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReadMatchRecord(matchRecords)
    }
}
