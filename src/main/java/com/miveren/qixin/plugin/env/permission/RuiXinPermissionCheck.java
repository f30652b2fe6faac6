/*
 * Answers permission queries by asking the given Context through checkSelfPermission, so each
 * answer reflects the grant state at the moment of the call.
 */
package com.miveren.qixin.plugin.env.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Asks the system whether the app holds a permission. */
public class RuiXinPermissionCheck implements RuiXinPermissionCheckInterface {

    private final Context context;

    public RuiXinPermissionCheck(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any result other than PERMISSION_GRANTED counts as not held.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
