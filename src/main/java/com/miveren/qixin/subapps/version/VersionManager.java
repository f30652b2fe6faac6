package com.miveren.qixin.subapps.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.utils.constant.SharedPConstants;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.File;

/**
 * Asks the server whether a newer version of the app is out, and installs one that
 * VersionDownloadIntentService downloaded.
 */
public final class VersionManager {

    private VersionManager() {
    }

    /** withToken: send the login token with the question. The callback runs only on an answer. */
    public static void checkVersion(IVersionCallBack callBack, boolean withToken) {
        RestfulApi.getInstance().getAuthApi().getAppVersion(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse result) {
                // on the main thread: the callers show their dialogs from it
                VersionBean bean = JSON.parseObject(result.getResultDataString(), VersionBean.class);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callBack.update(bean));
            }

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtils.e("checkVersion", errCode, errMessage);
            }
        }, withToken);
    }

    /** Asked at the start, before anyone has logged in: without the token. */
    public static void checkVersion(IVersionCallBack callBack) {
        checkVersion(callBack, false);
    }

    /** Keeps the announced version, its link and description for the download and the update dialog. */
    public static void saveSharePreference(VersionBean versionBean) {
        RuixinInstance.getInstance().getCustomConfigManager().batchUpdateSystemConfig(editor -> editor
                .putString(SharedPConstants.SP_VERSION_UPDATE_RELEASE, versionBean.getPublic_version())
                .putString(SharedPConstants.SP_VERSION_UPDATE_LINK, versionBean.downloadUrl())
                .putString(SharedPConstants.SP_VERSION_UPDATE_DES, versionBean.updateDesctipt()));
    }

    /** Checks that the downloaded file is an installable package of this app. */
    public static void updateClient(String downloadPath, UpdateClientCallBack callBack) {
        android.content.pm.PackageInfo info = RuixinApp.getContext().getPackageManager().getPackageArchiveInfo(downloadPath, 0);
        if (info != null && RuixinApp.getContext().getPackageName().equals(info.packageName)) {
            callBack.success(downloadPath);
        } else {
            callBack.fail(downloadPath);
        }
    }

    /** Opens the system installer on the downloaded package. */
    public static void installNewApk(Activity activity, String downloadPath) {
        Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(downloadPath));
        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** What VersionDownloadIntentService reports through ApkDownloadResultReceiver. */
    public interface DownloadApkListener {
        void progress(int soFarBytes, int total);

        void completed(String downloadPath);

        void error(String downloadPath, Throwable throwable);
    }

    public interface UpdateClientCallBack {
        void success(String downloadPath);

        void fail(String downloadPath);
    }
}
