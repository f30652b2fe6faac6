package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleLocationGga

/**
 * Holds one GGA location record and forwards it to the callback's location receive handler when
 * invoked.
 */
internal class BleConnectorLocationGgaReceive(private val locationGga: BleLocationGga) :
    (BleHandleCallback) -> Unit {
    override fun invoke(it: BleHandleCallback) {
        it.onReceiveLocationGga(locationGga)
    }
}
