/*
 * Opens one SQLite file, rxmail.db at schema version 1, shared by the mail module through a lazily
 * made singleton. onCreate runs only when the file is first created and makes the account_config
 * table; other tables, such as mail contacts, are created by the managers that use them.
 */
package com.miveren.qixin.subapps.rxmail.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The mail module's database: the mail accounts each user set up and how they are fetched. */
public class RMDBHelper extends SQLiteOpenHelper {

    private static RMDBHelper instance;

    private RMDBHelper(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no activity that
        // a caller passed in.
        super(context.getApplicationContext(), "rxmail.db", null, 1);
    }

    public static synchronized RMDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RMDBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account_config (account_id TEXT, account_name TEXT, password TEXT, host TEXT, port INTEGER,"
                + " update_type TEXT, obtain_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
