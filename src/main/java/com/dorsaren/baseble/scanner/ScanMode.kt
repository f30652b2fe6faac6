package com.dorsaren.baseble.scanner

import android.bluetooth.le.ScanSettings

/**
 * How hard a scan listens, as the platform's scan modes.
 */
enum class ScanMode(val mMode: Int) {
    LOW_POWER(ScanSettings.SCAN_MODE_LOW_POWER),
    BALANCED(ScanSettings.SCAN_MODE_BALANCED),
    LOW_LATENCY(ScanSettings.SCAN_MODE_LOW_LATENCY),
}
