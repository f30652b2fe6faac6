/*
 * Starts a login into a sub-application for the signed-in user. The user must have a stored
 * account name and password. The account token is then fetched on the app's shared thread pool.
 * Back on the main thread, the token is wrapped with fixed domain, auth and invoker fields into a
 * JSON login request, which is handed to YunPanPackageUtils.toYunPan. A failure while fetching the
 * token or building the request is shown to the user as a toast.
 */
package com.miveren.qixin.subapps.api.utils;

import android.content.Context;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.yunpan.utils.YunPanPackageUtils;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class PackageUtils {
    /**
     * 登录云盘相关
     */
    private static final String DOMAIN = "cnpc";
    private static final String AUTH = "cnpc";

    private static final byte[] KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 需要时间，异步处理
     */
    // 登录子Application
    public static void loginSubApp(Context mContext, String subAppId) {
        String email = RuixinApp.getInstance().getAccountName();
        String password = RuixinApp.getInstance().getPassword();
        // Both stored credentials must be present, yet neither is sent; only the token fetched
        // below is. Without them the user is told to sign in again and nothing is started.
        if (email == null || password == null) {
            RFToast.show(mContext, "您尚未登录，请重新登录后再试...");
            return;
        }
        {

            // The payload passed on looks like
            // {"action":"login","params":{"token":…,"domain":"cnpc","auth":"cnpc","invoker":"com.miveren.qixin"}}.
            Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token())
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(token -> {
                        JSONObject payload = new JSONObject();
                        JSONObject params = new JSONObject();
                        try {
                            payload.put("action", "login");
                            params.put("token", token);
                            params.put("domain", DOMAIN);
                            params.put("auth", AUTH);
                            params.put("invoker", "com.miveren.qixin");
                            payload.put("params", params);
                            YunPanPackageUtils.toYunPan(mContext, payload);
                        } catch (Exception e) {
                            // A JSONObject.put or the hand-off throwing here is reported as a
                            // toast carrying the exception message.
                            RFToast.show(mContext, e.getMessage());
                        }
                    }, throwable -> {
                        // A token fetch that throws ends up in this error callback, which already
                        // runs on the main thread, so showing a toast here is allowed.
                        RFToast.show(mContext, throwable.getMessage());

                    });
        }
    }
}
