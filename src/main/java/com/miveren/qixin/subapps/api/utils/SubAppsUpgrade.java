/*
 * Decides how to open a sub-application the user picked, keyed on its interface type. For types 0,
 * 2 and 10, compareVersion checks the installed version against the record's compatibility and
 * current versions. A too-old install gets a mandatory upgrade dialog and an outdated one gets an
 * optional dialog; otherwise the app is launched through the matching login helper. Types 14 and
 * 15 fetch the account token off the main thread and launch the app with it, by launch intent or
 * by URI. A missing app leads to downloadApp, which starts a download service or opens the URL in
 * a viewer.
 */
package com.miveren.qixin.subapps.api.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.interactive.utils.StringUtils;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.richstep.utils.RichstepUtils;
import com.miveren.qixin.subapps.voip.utils.VoipUtils;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SubAppsUpgrade {


    /**
     * Reads every field up front. For types 0, 2 and 10 the flow is identical except for the
     * launch call in the last else branch and in the dialog's cancel handler, so a change to the
     * version rule has to be made in all three branches.
     */
    public static void jugeUpdate(SubApplication subApplication, Context mContext) {

        int interfaceType = subApplication.getSubAppInterfaceType();
        String packageName = subApplication.getSubAppPackageName();
        String appVersion = subApplication.getSubAppVersion();
        String appName = subApplication.getSubAppName();
        String appId = subApplication.getSubAppId();
        String subAppUrl = subApplication.getSubAppUrl();
        String compatibility = subApplication.getSubAppCompatibility();
        String upgradeInfo = subApplication.getSubAppUpdateDescription();
        switch (interfaceType) {
            case 0:
                if (AppUtils.isAppInstalled(packageName)) {
                    String packageVersion = PhoneUtils.getVersionName(packageName, mContext);
                    // compareVersion returns 0 only when its first argument is strictly newer.
                    // With compatibility 2.0 and installed 1.9, appFlag is 0 and the upgrade is
                    // forced. With compatibility 1.5, server version 2.0 and installed 1.9,
                    // appFlag is 1 but serverFlag is 0, so the upgrade is offered with a cancel
                    // button.
                    int appFlag = compareVersion(compatibility, packageVersion);
                    int serverFlag = compareVersion(appVersion, packageVersion);
                    if (appFlag == 0) {
                        showVersionDialog(subApplication.getSubAppName() + " v" + compatibility, upgradeInfo, subApplication.getSubAppUrl(), false, subApplication,mContext);
                    } else if (serverFlag == 0) {
                        showVersionDialog(subApplication.getSubAppName() + " v" + subApplication.getSubAppVersion(), upgradeInfo, subApplication.getSubAppUrl(), true, subApplication,mContext);
                    } else {
                        // updateClient with false opens nothing, so this branch just enters the
                        // installed app through the Richstep login.
                        SubAppsUpgrade.updateClient(false, null, mContext);
                        RichstepUtils.loginRichstep(mContext, subApplication);
                    }
                } else {
                    SubAppsUpgrade.downloadApp(mContext, subAppUrl, appName);
                }
                break;
            case 2:
                if (AppUtils.isAppInstalled(packageName)) {
                    String packageVersion = PhoneUtils.getVersionName(packageName, mContext);
                    int appFlag = compareVersion(compatibility, packageVersion);
                    int serverFlag = compareVersion(appVersion, packageVersion);
                    if (appFlag == 0) {
                        showVersionDialog(subApplication.getSubAppName() + " v" + compatibility, upgradeInfo, subApplication.getSubAppUrl(), false, subApplication,mContext);
                    } else if (serverFlag == 0) {
                        showVersionDialog(subApplication.getSubAppName() + " v" + subApplication.getSubAppVersion(), upgradeInfo, subApplication.getSubAppUrl(), true, subApplication,mContext);
                    } else {
                        SubAppsUpgrade.updateClient(false, null, mContext);
                        PackageUtils.loginSubApp(mContext,appId);
                    }
                } else {
                    SubAppsUpgrade.downloadApp(mContext, subAppUrl, appName);
                }
                break;
            case 10://语音通信接口
                if (AppUtils.isAppInstalled(packageName)) {
                    String packageVersion = PhoneUtils.getVersionName(packageName, mContext);
                    int appFlag = compareVersion(compatibility, packageVersion);
                    int serverFlag = compareVersion(appVersion, packageVersion);
                    if (appFlag == 0) {
                        showVersionDialog(subApplication.getSubAppName() + " v" + compatibility, upgradeInfo, subApplication.getSubAppUrl(), false, subApplication,mContext);
                    } else if (serverFlag == 0) {
                        showVersionDialog(subApplication.getSubAppName() + " v" + subApplication.getSubAppVersion(), upgradeInfo, subApplication.getSubAppUrl(), true, subApplication,mContext);
                    } else {
                        // The dial app takes a login variant with extra parameters; every other
                        // type-10 app uses the plain VoIP login.
                        if ("RXUC_DIAL".equals(appId)) {
                            updateClient(false, null, mContext);
                            VoipUtils.loginSubAppWithParams(mContext, subApplication.getSubAppPackageName());
                        } else {
                            //语音通信系列应用
                            SubAppsUpgrade.updateClient(false, null, mContext);
                            VoipUtils.loginSubApp(mContext, packageName);
                        }
                    }
                } else {
                    SubAppsUpgrade.downloadApp(mContext, subAppUrl, appName);
                }
                break;
            case 14:
                if (AppUtils.isAppInstalled(packageName)) {
                    // Unlike the cases above, type 14 does no version check. An installed app is
                    // launched straight away with the token, and only a missing one triggers the
                    // download prompt.
                    Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token())
                            .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(token -> {
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("token", token);
                                    params.put("username", RuixinApp.getInstance().getEmail());
                                    params.put("domain", "cnpc");
                                    params.put("auth", "cnpc");
                                    params.put("invoker", "com.miveren.qixin");
                                } catch (Exception e) {
                                    // A failed put is only logged, so the app is still launched
                                    // with whatever params were added before the failure.
                                    LogUtils.e(e);
                                }
                                // The params travel as a JSON string extra under "params", next to
                                // a fixed action extra of "act".
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "act");
                                bundle.putString("params", params.toString());
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // The cast that follows requires mContext to be an Activity; any
                                // other Context throws ClassCastException after the app has
                                // already been started.
                                mContext.startActivity(intent);
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
                            }, throwable -> {
                                LogUtils.e("SubAppsUpgrade", String.valueOf(throwable));
                            });
                } else {
                    SubAppsUpgrade.downloadApp(mContext, subAppUrl, appName);
                }
                break;
            case 15:
                // Type 15 has no install check. packageName is used as a URI prefix, and whether
                // any activity can handle that URI decides between launching and the download
                // prompt.
                Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token())
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(token -> {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("token", token);
                                params.put("username", RuixinApp.getInstance().getEmail());
                                params.put("domain", "cnpc");
                                params.put("auth", "cnpc");
                                params.put("invoker", "com.miveren.qixin");


                                Uri uri = Uri.parse(packageName + "?"
                                        + "action=act"
                                        + "&params="
                                        + URLEncoder.encode(params.toString(), "UTF-8"));

                                Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);

                                // resolveActivity returns null when no installed activity accepts
                                // the URI, and that case is treated as the app being absent.
                                if (shareIntent.resolveActivity(mContext.getPackageManager()) != null) {
                                    mContext.startActivity(shareIntent);
                                    ((Activity) mContext).overridePendingTransition(R.anim.slide_bottom_in, R.anim.alpha_out);
                                } else {
                                    SubAppsUpgrade.downloadApp(mContext, subAppUrl, appName);
                                }
                            } catch (Exception e) {
                                // Also catches the UnsupportedEncodingException declared by
                                // URLEncoder.encode.
                                LogUtils.e(e);
                            }
                        }, throwable -> {
                            LogUtils.e("SubAppsUpgrade", String.valueOf(throwable));
                        });
                break;
            default:
                RuixinApp.getInstance().getAccountName();
                RuixinApp.getInstance().getPassword();
                break;
        }
    }

    /**
     * Returns 0 when version1 is strictly newer than version2 and 1 in every other case, including
     * equal or empty versions. Segments are compared as integers from left to right. Once the
     * shared prefix is equal, a longer version1 with a non-zero extra segment counts as newer. For
     * example, 2.1 vs 2.0.5 stops at the second segment with diff 1 and returns 0; 2.0.1 vs 2.0
     * returns 0 through the extra segment; 2.0 vs 2.0.0 returns 1. A non-numeric segment makes
     * Integer.parseInt throw.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 1;
        }
        if (StringUtils.isEmpty(version2) || StringUtils.isEmpty(version1)) {
            return 1;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // The assignment inside the condition keeps the last difference, so after the loop diff is
        // non-zero only when a differing segment ended the loop early.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index]) - Integer
                .parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 0;
                }
            }

            // Reached only when version1 has no non-zero tail; the result is 1 whether or not
            // version2 has one.
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return 1;
                }
            }
            return 1;
        } else {
            return diff > 0 ? 0 : 1;
        }
    }

    /**
     * When optional is false, the upgrade is mandatory: the cancel button is hidden and the only
     * way out is the accept button.
     */
    private static void showVersionDialog(String version,
                                          String description, final String url, boolean optional, SubApplication subApplication, Context mContext) {

        //接口id
        final int interfaceType = subApplication.getSubAppInterfaceType();
        //应用id
        final String appId = subApplication.getSubAppId();
        //包名
        final String packageName = subApplication.getSubAppPackageName();

        // The dialog is built empty and given the version_update layout only after show().
        // AlertDialog installs its own layout when first shown, so a content view set earlier
        // would be replaced.
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(optional);
        // The back key cannot dismiss the dialog, so leaving it takes a button; in the mandatory
        // case the accept button is the only one shown.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(arg0 -> {
            dialog.dismiss();
            updateClient(false, null, mContext);
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.version_update);
        TextView version_code = window.findViewById(R.id.version_code);
        TextView version_description = window
                .findViewById(R.id.version_description);
        Button cancel = window.findViewById(R.id.version_cancel);
        if (!optional) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        version_code.setText(version);
        version_description.setText(description);
        // An empty description hides its text view rather than leaving a blank gap.
        if (description.length() == 0) {
            version_description.setVisibility(View.GONE);
        }
        Button accept = window.findViewById(R.id.version_update);
        // Accepting opens the download url in a viewer and does not launch the installed app.
        accept.setOnClickListener(v -> {
            dialog.dismiss();
            updateClient(true, url,mContext);
        });
        // Declining an optional upgrade launches the installed version with the same per-type
        // login that jugeUpdate uses when no upgrade is due. Types 14 and 15 never reach this
        // dialog.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            updateClient(false, null,mContext);
            switch (interfaceType) {
                case 0:
                    RichstepUtils.loginRichstep(mContext, subApplication);
                    break;
                case 2:
                    PackageUtils.loginSubApp(mContext,appId);
                    break;
                case 10://语音通信接口
                    if ("RXUC_DIAL".equals(appId)) {
                        VoipUtils.loginSubAppWithParams(mContext, packageName);
                    } else {
                        VoipUtils.loginSubApp(mContext, packageName);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Opens url with ACTION_VIEW only when openUrl is true. With false this does nothing.
     */
    private static void updateClient(boolean openUrl, String url, Context mContext) {
        if (openUrl) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        }
    }


    /**
     * Asks for confirmation before downloading. appName is appended to the prompt title only when
     * it is non-empty, and the right button has no listener.
     */
    public static void downloadApp(final Context mContext, final String url, final String appName) {
        final RFDialog miverenPopUpDialog = new RFDialog(mContext);
        String title = mContext.getResources().getString(R.string.please_xiazai);
        if (null != appName && appName.length() > 0) {
            title = mContext.getResources().getString(R.string.please_xiazai) + appName;
        }
        miverenPopUpDialog.setContent(title).setLeftButton(mContext.getResources().getString(R.string.queding), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the system download provider is usable, DownApkServer receives the url and
                // title in a bundle under the "download" extra; otherwise the url is opened in a
                // viewer.
                if (canDownloadState(mContext)) {
                    LogUtils.d("SubAppsUpgrade", "DownloadManager 可用");
                    Intent intent = new Intent(mContext, DownApkServer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("downloadUrl", url);
                    bundle.putString("title", appName);
                    intent.putExtra("download", bundle);
                    // From Android O, a service started from the background must be started as a
                    // foreground service, which then has to call startForeground shortly after.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LogUtils.e("startForegroundService", "DownApkServer");
                        mContext.startForegroundService(intent);
                    } else {
                        mContext.startService(intent);
                    }
                } else {
                    LogUtils.d("SubAppsUpgrade", "DownloadManager 不可用");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                }
                // The dialog closes after either path.
                miverenPopUpDialog.close();
            }
        }).setRightButton(mContext.getResources().getString(R.string.quxiao), null).show();
    }


    /**
     * Reports whether the system download provider package is enabled. Any disabled state, or an
     * exception such as the package not existing, yields false; the default and enabled states
     * yield true.
     */
    private static boolean canDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
        return true;
    }


}
