package com.miveren.qixin.utils.global;

import android.content.Context;

import com.miveren.qixin.R;

/** Where this edition of the app is downloaded, as the recommend texts and QR codes carry it. */
public final class Eviroment {

    private Eviroment() {
    }

    public static String getEviroment(Context context) {
        return context.getString(R.string.recommendstring_url);
    }
}
