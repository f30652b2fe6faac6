/*
 * Shares a file with an external sub-application. It reads the account token on a pool thread. On
 * the main thread it looks up the sub-application's database record. If that app's package is
 * installed, it builds a JSON "share" command carrying the encrypted URL and file name and
 * launches it as a VIEW intent on a custom URI; otherwise it starts downloading the app. The
 * static yunPanApp record is refreshed by init on each share, just before it is read.
 */
package com.miveren.qixin.subapps.yunpan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.manager.SubAppDBManager;
import com.miveren.qixin.subapps.api.utils.AESUtils;
import com.miveren.qixin.subapps.api.utils.SubAppsUpgrade;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.rfutils.utils.AppUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class YunPanPackageUtils {
    private static final String tag = YunPanPackageUtils.class.getName();
    private static final String DOMAIN = "cnpc";
    private static final String AUTH = "cnpc";
    /**
     * The same key encrypts both the url and filename values placed in the share params.
     */
    private static final byte[] KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Overwritten by init on every successful token fetch and read straight afterwards on the main
     * thread, so it always reflects the account active at share time.
     */
    private static SubApplication yunPanApp;

    /**
     * Looks the record up by the current account name plus a fixed sub-app id, so each account
     * resolves its own row.
     */
    private static void init(Context context) {
        yunPanApp = SubAppDBManager.getInstance(context).querySubAppById(RuixinApp.getInstance().getAccountName(), "system:Goukuai");
    }

    /**
     * @param context：
     * @param url：     要分享文件的地址
     * @param fileName: 要分享文件的名称
     * @return Disposable 调用该方法是要保存该对象防止rxjava造成内存泄漏
     */
    public static Disposable shareFile(String url, String fileName, Context context) {
        // Fetching the token may block, so it runs on the shared pool; the result is observed on
        // the main thread because the consumer shows toasts and starts activities.
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return RuixinInstance.getInstance().getRuixinAccount().token();
            }
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String token) {
                                   init(context);
                                   // Decides between launching the installed app and downloading
                                   // it, using the package name stored in the record.
                                   if (AppUtils.isAppInstalled(yunPanApp.getSubAppPackageName())) {
                                       JSONObject payload = new JSONObject();
                                       JSONObject params = new JSONObject();
                                       try {
                                           // fileName arrives URL-encoded and is decoded before
                                           // encryption, so "a%20b.pdf" is encrypted as "a b.pdf".
                                           String decodedName = URLDecoder.decode(fileName, "utf-8");
                                           payload.put("action","share");
                                           params.put("token", token);
                                           params.put("domain", DOMAIN);
                                           params.put("auth", AUTH);
                                           params.put("invoker", "com.miveren.qixin");
                                           params.put("url", AESUtils.encrypt(KEY, url.getBytes()));
                                           params.put("filename", AESUtils.encrypt(KEY,decodedName.getBytes("utf-8")));
                                           payload.put("params", params);
                                           toYunPan(context, payload);
                                       } catch (Exception e) {
                                           // Any failure while decoding, building JSON, encrypting
                                           // or launching in toYunPan ends here and is shown as a
                                           // toast with the exception message.
                                           RFToast.show(context,e.getMessage());
                                       }
                                   } else {
                                       //去下载云盘
                                       SubAppsUpgrade.downloadApp(context, yunPanApp.getSubAppUrl(), yunPanApp.getSubAppName());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Only errors from the token fetch reach this handler.
                                RFToast.show(context, throwable.getMessage());
                            }
                        });
    }

    public static void toYunPan(Context context, JSONObject json) throws UnsupportedEncodingException {
        // The whole JSON is URL-encoded to form the part after the scheme, e.g. {"action":"share"}
        // becomes %7B%22action%22%3A%22share%22%7D.
        String orderUrl = "ykdp://" + URLEncoder.encode(json.toString(), "UTF-8");
        Uri uri = Uri.parse(orderUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
