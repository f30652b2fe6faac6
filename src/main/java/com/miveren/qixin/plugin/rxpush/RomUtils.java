package com.miveren.qixin.plugin.rxpush;

import android.os.Build;

/**
 * Which phone maker's system this is, read once at the start: the push service to use depends
 * on it (Huawei's, Xiaomi's, or the IM's own).
 */
public final class RomUtils {

    public enum Rom { EMUI, MIUI, OTHER }

    private static RomUtils instance;

    public final Rom rom;

    private RomUtils() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        rom = maker.contains("HUAWEI") || maker.contains("HONOR") ? Rom.EMUI
                : maker.contains("XIAOMI") ? Rom.MIUI : Rom.OTHER;
    }

    public static synchronized RomUtils getInstance() {
        if (instance == null) {
            instance = new RomUtils();
        }
        return instance;
    }
}
