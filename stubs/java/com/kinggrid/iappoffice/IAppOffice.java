/*
 * Stand-in for the KingGrid iAppOffice SDK (com.kinggrid.iappoffice, not served): hands a document
 * to the WPS Office app, when the device has it, through the app's FileProvider.
 */
package com.kinggrid.iappoffice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class IAppOffice {

    public static final String WPS_PACKAGE = "cn.wps.moffice_eng";

    private final Activity activity;
    private String providerAuthority;
    private String fileName;

    public IAppOffice(Activity activity) {
        this.activity = activity;
    }

    public boolean isWPSInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setFileProviderAuthor(String authority) {
        providerAuthority = authority;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Opens the file in WPS; editable says whether WPS may change it. */
    public void appOpen(boolean editable) {
        Uri uri = FileProvider.getUriForFile(activity, providerAuthority, new File(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(WPS_PACKAGE).setData(uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | (editable ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0));
        activity.startActivity(intent);
    }

    public void unInit() {
        fileName = null;
    }
}
