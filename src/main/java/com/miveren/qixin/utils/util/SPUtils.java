/*
 * Each getInstance call wraps the named private preferences file of the application object, so the
 * application must exist first. Writes go through apply unless commit is asked for, and a missing
 * key reads as an empty string.
 */
package com.miveren.qixin.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miveren.qixin.RuixinApp;

/** Strings kept in a named SharedPreferences file. */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = RuixinApp.getMiveRenApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Stores the value, at once (commit) or in the background. */
    public void put(String key, String value, boolean isCommit) {
        if (isCommit) {
            // commit writes to disk on the calling thread before it returns, whereas apply updates
            // memory at once and writes later.
            sp.edit().putString(key, value).commit();
        } else {
            put(key, value);
        }
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
