package com.dorsaren.commonsdk.gen;

import android.app.Application;

/**
 * The health module's database ("bohealthy.db") and its one session; init runs at app start.
 */
public class DbManager {
    private static final String DB_NAME = "bohealthy.db";
    private static DaoSession sDaoSession;

    public static void init(Application application) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(application, DB_NAME);
        sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
