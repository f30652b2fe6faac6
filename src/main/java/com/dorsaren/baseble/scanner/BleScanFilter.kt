package com.dorsaren.baseble.scanner

/**
 * Decides which found devices a scan reports.
 */
interface BleScanFilter {
    fun match(bleDevice: BleDevice): Boolean
}
