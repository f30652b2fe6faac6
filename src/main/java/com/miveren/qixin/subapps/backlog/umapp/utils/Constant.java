package com.miveren.qixin.subapps.backlog.umapp.utils;

/** The backlog pages' switches. */
public final class Constant {

    /** Set by the page: the progress dialogs ignore the back key. */
    public static boolean NEGLECT_ANDROID_PHYSICAL_BACK = false;
    /** The page's "isRemove" when it returned to the list: the handled item leaves the list. */
    public static String deleteBacklog = "0";

    private Constant() {
    }
}
