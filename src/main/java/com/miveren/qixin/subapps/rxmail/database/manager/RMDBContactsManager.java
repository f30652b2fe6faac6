/*
 * Keeps mail contacts in a mail_contacts table inside the mail module's shared database, creating
 * that table when the one instance is first built. The instance is made lazily under the class
 * lock, and its constructor makes the table before any write can reach it. Writes use replace, so
 * storing a contact whose account and address already exist overwrites that row instead of failing
 * on the primary key.
 */
package com.miveren.qixin.subapps.rxmail.database.manager;

import android.content.ContentValues;
import android.content.Context;

import com.miveren.qixin.subapps.rxmail.database.provider.RMDBMailContacts;

/** The mail contacts of each mail account, one row per account and address. */
public class RMDBContactsManager {

    private static RMDBContactsManager instance;
    private final RMDBHelper helper;

    private RMDBContactsManager(Context context) {
        helper = RMDBHelper.getInstance(context);
        // Runs once per process, when the instance is first made; IF NOT EXISTS makes it harmless
        // on a database that already has the table. The key (account_id, mail_id) is what replace
        // below matches on.
        helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS mail_contacts (account_id TEXT, origin INTEGER,"
                + " mail_id TEXT, mail_realname TEXT, mail_pinyin TEXT, mail_alpha TEXT, mail_sort_key TEXT, update_time INTEGER,"
                + " PRIMARY KEY (account_id, mail_id))");
    }

    /**
     * The context is only used on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized RMDBContactsManager getInstance(Context context) {
        if (instance == null) {
            instance = new RMDBContactsManager(context);
        }
        return instance;
    }

    /** Stores the contact, replacing the account's row for the same address. */
    public void addOrupdataRecordWithInsert(RMDBMailContacts contact) {
        ContentValues values = new ContentValues();
        values.put("account_id", contact.getAccountId());
        values.put("origin", contact.getOrigin());
        values.put("mail_id", contact.getMailId());
        values.put("mail_realname", contact.getMailRealname());
        values.put("mail_pinyin", contact.getMailPinyin());
        values.put("mail_alpha", contact.getMailAlpha());
        values.put("mail_sort_key", contact.getMailSortKey());
        values.put("update_time", contact.getUpdateTime());
        helper.getWritableDatabase().replace("mail_contacts", null, values);
    }
}
