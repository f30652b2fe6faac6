package com.dorsaren.smable3.entity

/**
 * The watch's language pack.
 */
class BleLanguagePackVersion(
    var mVersion: String = "",
) : BleEntity()
