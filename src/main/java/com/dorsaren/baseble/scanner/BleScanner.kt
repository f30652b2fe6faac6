/*
 * Drives the platform LE scanner for AbsBleScanner: startScan and stopScan go through the default
 * adapter, and each scan result becomes a BleDevice that onFound filters and reports.
 */
package com.dorsaren.baseble.scanner

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

/**
 * Low-energy scan through the default adapter.
 */
class BleScanner(
    private val mScanFilters: List<ScanFilter>?,
    private val mScanMode: ScanMode,
) : AbsBleScanner() {

    private val mCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The same device may be reported on every advertisement, each time with its latest
            // RSSI.
            onFound(BleDevice(result.device, result.rssi))
        }
    }

    override fun startScan(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Returns false when there is no adapter, it is off, or it has no LE scanner, which
        // AbsBleScanner reports as Bluetooth disabled.
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return false
        val settings = ScanSettings.Builder().setScanMode(mScanMode.mMode).build()
        // With no filters given, one empty ScanFilter is passed, and it matches every device.
        scanner.startScan(mScanFilters ?: listOf(ScanFilter.Builder().build()), settings, mCallback)
        return true
    }

    override fun stopScan() {
        BluetoothAdapter.getDefaultAdapter()?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(mCallback)
    }
}
