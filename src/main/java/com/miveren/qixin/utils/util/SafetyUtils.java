/*
 * Checks a downloaded APK against the running app through PackageManager. One method compares
 * package names, one compares signing certificates, and two combine both checks, either
 * synchronously or on the shared thread pool with a callback. Further helpers confirm that the APK
 * file exists and that a download URL's host matches the one required by the configured
 * environment. Every method that parses the archive returns false when PackageManager cannot parse
 * it.
 */
package com.miveren.qixin.utils.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.utils.global.AppConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 程序安全考虑的一些方法
 */
public class SafetyUtils {

    /**
     * 校验apk包名是否与应用一致
     */
    public static boolean checkPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (null == info)
            return false;
        return TextUtils.equals(info.packageName, context.getPackageName());
    }

    /**
     * 验证apk签名是否和应用自身一致，debug包不校验
     */
    public static boolean checkApkSignatures(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (apkInfo == null) {
            return false;
        }
        Signature[] apkSignatures = apkInfo.signatures;
        if (apkSignatures == null) {
            return false;
        }
        // When the running app is debuggable, any parsed archive that carries a signature array
        // passes without its certificates being compared.
        int debug = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        if (debug != 0) {
            return true;
        }
        Signature[] certs;
        try {
            certs = pm.getPackageInfo(context.getPackageName(), PackageManager
                    .GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Arrays.equals compares element by element in order. For example, an app signed with one
        // certificate fails against an archive carrying that certificate plus a second one.
        return Arrays.equals(apkSignatures, certs);
    }


    public interface SafetyCheckCallBack {
        void result(boolean checkPass);
    }

    /**
     * 异步校验apk包名和签名，结果通过回调返回
     */
    public static void checkPackageNameAndSignatures(Context context, String apkPath,
                                                     SafetyCheckCallBack callBack) {
        try {
            // The whole check runs on a pool thread, so callBack.result is invoked there and not
            // on the caller's thread.
            RuixinThreadPool.getPool().execute(() -> {
                PackageManager pm = context.getPackageManager();
                PackageInfo info =
                        pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
                PackageInfo pi;
                try {
                    pi = pm.getPackageInfo(context.getPackageName(), PackageManager
                            .GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e.getMessage());
                }
                // Unlike checkApkSignatures, this combined check makes no exception for debuggable
                // builds.
                if (info != null && TextUtils.equals(info.packageName, context.getPackageName())) {
                    Signature[] arClientSign = info.signatures;
                    if (arClientSign == null) {
                        callBack.result(false);
                    } else {
                        callBack.result(Arrays.equals(arClientSign, pi.signatures));
                    }
                } else {
                    callBack.result(false);
                }
            });
        } catch (Exception e) {
            // Covers failures while handing the task to the pool, such as getPool or execute
            // throwing.
            callBack.result(false);
        }
    }

    /**
     * 校验apk包名和签名
     */
    public static boolean checkPackageNameAndSignatures(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            // Like the asynchronous version, this fails an archive that cannot be parsed, has
            // another package name or has no signatures. Debuggable builds get no exception here
            // either.
            if (info != null && TextUtils.equals(info.packageName, context.getPackageName())) {
                Signature[] arClientSign = info.signatures;
                if (arClientSign == null) {
                    return false;
                }
                return Arrays.equals(arClientSign, pi.signatures);
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static boolean checkApkFile(Context context, String apkPath) {
        // Checks only that the file exists. A null path returns false before any File is built,
        // and the context is not used.
        return apkPath != null && new File(apkPath).exists();
    }


    public static boolean checkApkDownUrlHost(String url) {
        URL base = null;
        String host = null;
        // A malformed URL leaves host null after printing the stack trace. The null host fails
        // both host comparisons below, but the last branch still returns true.
        try {
            base = new URL(url);
            host = base.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The party flag is tested first, so it wins when both environment conditions hold. Any
        // other environment accepts every URL, whatever its host.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            return "m.party-download.example".equals(host);
        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_RUIXIN) {
            return "e.download.example".equals(host);
        } else {
            return true;
        }

    }


}
