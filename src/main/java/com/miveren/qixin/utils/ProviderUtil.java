package com.miveren.qixin.utils;

import android.content.Context;

/** The authority of the app's file provider. */
public final class ProviderUtil {

    private ProviderUtil() {
    }

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
