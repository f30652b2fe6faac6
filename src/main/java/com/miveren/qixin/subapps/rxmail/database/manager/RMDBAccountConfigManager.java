/*
 * Stores and reads mail account settings in the account_config table of the database RMDBHelper
 * opens. One shared manager, created lazily from the first context passed in, holds the helper.
 * insert writes one row per call, and getRecordByAccountId reads every row for an account id, in
 * the column order the RMDBAccountConfig constructor takes.
 */
package com.miveren.qixin.subapps.rxmail.database.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.miveren.qixin.subapps.rxmail.database.provider.RMDBAccountConfig;

import java.util.ArrayList;
import java.util.List;

/** The mail accounts of each user. */
public class RMDBAccountConfigManager {

    private static RMDBAccountConfigManager instance;
    private final RMDBHelper helper;

    private RMDBAccountConfigManager(Context context) {
        helper = RMDBHelper.getInstance(context);
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two managers; later calls
     * ignore their context argument.
     */
    public static synchronized RMDBAccountConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RMDBAccountConfigManager(context);
        }
        return instance;
    }

    /**
     * Each call adds a row, and the caller gets back neither the new row's id nor a failure
     * result.
     */
    public void insert(RMDBAccountConfig config) {
        ContentValues values = new ContentValues();
        values.put("account_id", config.getAccountId());
        values.put("account_name", config.getAccountName());
        values.put("password", config.getPassword());
        values.put("host", config.getHost());
        values.put("port", config.getPort());
        values.put("update_type", config.getUpdateType());
        values.put("obtain_time", config.getObtainTime());
        helper.getWritableDatabase().insert("account_config", null, values);
    }

    /** The user's mail accounts; null when the user has none. */
    public List<RMDBAccountConfig> getRecordByAccountId(String accountId) {
        List<RMDBAccountConfig> configs = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("account_config",
                new String[]{"account_id", "account_name", "password", "host", "port", "update_type", "obtain_time"},
                "account_id = ?", new String[]{String.valueOf(accountId)}, null, null, null)) {
            while (c.moveToNext()) {
                // The column indexes follow the projection above, from 0 for account_id to 6 for
                // obtain_time, so adding or reordering a column means changing both places.
                configs.add(new RMDBAccountConfig(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5), c.getLong(6)));
            }
        }
        // By this point the try-with-resources has closed the cursor; an empty result becomes
        // null, not an empty list, so callers must check for null before iterating.
        return configs.isEmpty() ? null : configs;
    }
}
