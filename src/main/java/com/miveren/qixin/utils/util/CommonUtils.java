package com.miveren.qixin.utils.util;

import android.net.Uri;

import com.miveren.qixin.service.im.engine.interfaces.account.IRuixinAccount;
import com.miveren.qixin.service.manager.RuixinInstance;

import java.util.Locale;

/** Small facts about the running app. */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** True when the default language is Chinese. */
    public static boolean isZh() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    /**
     * The page's address with the user's token as its "token" parameter. With renew, an empty or
     * expired token is renewed first, which may ask the server: call it off the main thread.
     */
    public static String getUrlWithToken(String url, boolean renew) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        IRuixinAccount account = RuixinInstance.getInstance().getRuixinAccount();
        String token = renew ? account.token() : account.token(false);
        return url + (url.contains("?") ? "&" : "?") + "token=" + Uri.encode(token == null ? "" : token);
    }

    private static long lastClickTime;

    /** True for a tap that comes within half a second of the one before (a double tap). */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
