package com.miveren.qixin.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.utils.global.ARouterConfig;

/** Opens the in-app browser of this app's flavour (its route) with the caller's extras. */
public class BrowserActivityIntentUtils {

    public static void intent(Context context, Bundle extras) {
        ARouter.getInstance().build(ARouterConfig.getBrowserActivityRouter()).with(extras).navigation(context);
    }
}
