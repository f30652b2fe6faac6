/*
 * Opens the Richstep app for the current user. The account token is fetched on the app's thread
 * pool; then, on the main thread, the package's launch intent receives the user's email as
 * username and the token, and is started. If the package cannot be launched nothing opens, and an
 * error while getting the token is only logged.
 */
package com.miveren.qixin.subapps.richstep.utils;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Opens the installed Richstep app signed in as the current user (its token and name). */
public class RichstepUtils {

    public static void loginRichstep(Context context, SubApplication subApplication) {
        // Reads the token off the main thread; a null token makes fromCallable fail, and that
        // error goes to the logger instead of the launch.
        Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token())
                .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(subApplication.getSubAppPackageName());
                    // A null launch intent means the package is not installed or has no launcher
                    // activity, and the call then ends without a message.
                    if (intent != null) {
                        intent.putExtra("username", RuixinApp.getInstance().getEmail());
                        intent.putExtra("token", token);
                        // An intent from getLaunchIntentForPackage already carries
                        // FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity can start
                        // it.
                        context.startActivity(intent);
                    }
                }, LogUtils::e);
    }
}
