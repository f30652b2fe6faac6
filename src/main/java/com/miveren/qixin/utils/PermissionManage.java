package com.miveren.qixin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of a screen: checkSelfPermission answers whether the permission is held and,
 * if not, asks the user; the screen's result callback then reports success or refusal here.
 */
public class PermissionManage {

    private final Context context;
    private String pending;

    public PermissionManage(Context context) {
        this.context = context;
    }

    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        pending = permission;
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    public void requestSuccess() {
        pending = null;
    }

    public void requestFailed() {
        if (pending != null) {
            Toast.makeText(context, "未获得所需权限：" + pending.substring(pending.lastIndexOf('.') + 1), Toast.LENGTH_SHORT).show();
        }
        pending = null;
    }
}
