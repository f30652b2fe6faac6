package com.miveren.qixin.utils.util;

import java.util.Locale;

/** Small facts about the running app. */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** True when the default language is Chinese. */
    public static boolean isZh() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }
}
