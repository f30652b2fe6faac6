package com.llew.huawei.verifier;

import android.app.Application;

/**
 * Stand-in for the HuaWei verifier fix library: its hook only works around a receiver limit of
 * old HuaWei systems, which this host is not, so it does nothing.
 */
public class LoadedApkHuaWei {
    public static void hookHuaWeiVerifier(Application application) {
    }
}
