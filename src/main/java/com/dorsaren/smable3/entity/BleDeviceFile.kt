package com.dorsaren.smable3.entity

/**
 * A file the watch holds.
 */
class BleDeviceFile(
    var mFileType: Int = 0,
    var mFileSize: Int = 0,
) : BleEntity()
