package com.dorsaren.baseble.scanner

/**
 * What a scan reports.
 */
interface BleScanCallback {
    fun onBluetoothDisabled()

    fun onScan(scanning: Boolean)

    fun onDeviceFound(bleDevice: BleDevice)
}
