package com.miveren.qixin.ui.listener;

/** The answer to a runtime permission request made through PermissionManage. */
public interface PermissionsCallBack {
    void permissionGranted(int requestCode);

    void permissionDenied(int requestCode);
}
