package com.dorsaren.baseble.scanner

import android.bluetooth.le.ScanFilter

/**
 * Makes the scanner for this phone.
 */
object ScannerFactory {
    fun newInstance(scanFilters: List<ScanFilter>?, scanMode: ScanMode): AbsBleScanner =
        BleScanner(scanFilters, scanMode)
}
