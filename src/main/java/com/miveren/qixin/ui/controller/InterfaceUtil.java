package com.miveren.qixin.ui.controller;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.ui.activity.SingleSearchActivity;

/** Builds the intents of the shared screens. */
public final class InterfaceUtil {

    private InterfaceUtil() {
    }

    /**
     * The search screen of one kind (1: people of the company), starting with keyword; with
     * pickForShare a tap hands the person to the share screen instead of opening the profile.
     */
    public static Intent toSingleSearchTypeActivity(Context context, int searchType, String keyword, boolean multiSelect, boolean pickForShare) {
        return new Intent(context, SingleSearchActivity.class)
                .putExtra("searchType", searchType)
                .putExtra("keyword", keyword)
                .putExtra("pickForShare", pickForShare);
    }
}
