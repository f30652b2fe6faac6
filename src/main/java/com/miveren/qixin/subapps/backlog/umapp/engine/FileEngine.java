package com.miveren.qixin.subapps.backlog.umapp.engine;

import com.miveren.qixin.RuixinApp;

import java.io.File;

/** Where the backlog sub-app keeps its files. */
public final class FileEngine {

    private FileEngine() {
    }

    public static String getBaseDir() {
        return RuixinApp.getMiveRenApplication().getFilesDir().getAbsolutePath() + File.separator + "umapp";
    }
}
