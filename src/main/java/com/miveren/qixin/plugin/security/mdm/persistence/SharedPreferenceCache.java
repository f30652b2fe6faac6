/*
 * Stores JSON strings in the private "mdm" SharedPreferences file, so the values outlive the
 * process and other apps cannot read them.
 */
package com.miveren.qixin.plugin.security.mdm.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.miveren.qixin.plugin.env.CacheData;

/** Keeps the MDM state in the app's "mdm" preferences. */
public class SharedPreferenceCache implements CacheData {

    private final SharedPreferences preferences;

    public SharedPreferenceCache(Context context) {
        preferences = context.getSharedPreferences("mdm", Context.MODE_PRIVATE);
    }

    @Override
    public void cacheJson(String key, String json) {
        // apply() writes in the background: later reads see the new value at once, but it may
        // reach disk afterwards.
        preferences.edit().putString(key, json).apply();
    }

    @Override
    public String getCachedJsonData(String key) {
        // Returns null for a key that was never stored.
        return preferences.getString(key, null);
    }
}
