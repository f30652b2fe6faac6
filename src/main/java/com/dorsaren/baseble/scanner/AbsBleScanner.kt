package com.dorsaren.baseble.scanner

import android.os.Handler
import android.os.Looper

/**
 * A scan that stops by itself after [setScanDuration] seconds and reports the devices that pass
 * its filter.
 */
abstract class AbsBleScanner {
    protected var mScanDuration = 10
    protected var mScanFilter: BleScanFilter? = null
    protected var mBleScanCallback: BleScanCallback? = null
    var isScanning = false
        protected set

    private val mHandler = Handler(Looper.getMainLooper())
    private val mStopRunnable = Runnable { scan(false) }

    fun setScanDuration(seconds: Int) = apply { mScanDuration = seconds }

    fun setScanFilter(filter: BleScanFilter?) = apply { mScanFilter = filter }

    fun setBleScanCallback(callback: BleScanCallback?) = apply { mBleScanCallback = callback }

    /** Starts (true) or stops (false) the scan. */
    fun scan(start: Boolean) {
        if (start == isScanning) return
        isScanning = start
        mHandler.removeCallbacks(mStopRunnable)
        if (!start) {
            stopScan()
            mBleScanCallback?.onScan(false)
            return
        }
        // the callback hears of the new round before the devices it finds
        mBleScanCallback?.onScan(true)
        if (!startScan()) {
            isScanning = false
            mBleScanCallback?.onScan(false)
            mBleScanCallback?.onBluetoothDisabled()
            return
        }
        mHandler.postDelayed(mStopRunnable, mScanDuration * 1000L)
    }

    /** Stops the scan and lets go of the callback. */
    fun exit() {
        scan(false)
        mBleScanCallback = null
    }

    protected fun onFound(device: BleDevice) {
        if (isScanning && mScanFilter?.match(device) != false) mBleScanCallback?.onDeviceFound(device)
    }

    /** Returns false when Bluetooth is off. */
    protected abstract fun startScan(): Boolean

    protected abstract fun stopScan()
}
