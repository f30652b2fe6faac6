package com.dorsaren.smable3

/**
 * What a command does with its key; [mBleKeyFlag] is sent in each packet's header.
 */
enum class BleKeyFlag(val mBleKeyFlag: Int) {
    UPDATE(0x00),
    READ(0x10),
    CREATE(0x20),
    DELETE(0x30),
    NONE(0xFF);

    companion object {
        fun of(flag: Int) = values().firstOrNull { it.mBleKeyFlag == flag } ?: NONE
    }
}
