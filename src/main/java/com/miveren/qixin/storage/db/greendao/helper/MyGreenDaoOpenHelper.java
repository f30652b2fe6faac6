package com.miveren.qixin.storage.db.greendao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miveren.qixin.storage.db.greendao.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the core database. Unlike DaoMaster.DevOpenHelper, an upgrade keeps the stored rows: it
 * only adds the tables that the older schema did not have.
 */
public class MyGreenDaoOpenHelper extends DaoMaster.OpenHelper {

    public MyGreenDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
