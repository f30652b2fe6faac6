package com.miveren.qixin.plugin.env.permission;

/** Whether the app holds a permission. */
public interface RuiXinPermissionCheckInterface {
    boolean hasPermission(String permission);
}
