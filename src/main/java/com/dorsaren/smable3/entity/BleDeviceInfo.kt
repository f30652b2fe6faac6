package com.dorsaren.smable3.entity

/**
 * What the watch says of itself when it is bound.
 */
class BleDeviceInfo(
    var mId: Int = 0,
    var mBleName: String = "",
    var mBleAddress: String = "",
    var mFirmwareVersion: String = "",
) : BleEntity()
