/*
 * Turns a stored account configuration into the Account that the POP3 code logs in with. It does
 * this through a lazily made singleton whose context argument is not used.
 */
package com.miveren.qixin.subapps.rxmail.engine;

import android.content.Context;

import com.miveren.qixin.subapps.rxmail.database.provider.RMDBAccountConfig;
import com.miveren.qixin.subapps.rxmail.engine.plugin.Account;

/** The mail engine: the account of a stored mail configuration. */
public class RXMailServiceEngine {

    private static RXMailServiceEngine instance;

    public static synchronized RXMailServiceEngine getInstance(Context context) {
        if (instance == null) {
            instance = new RXMailServiceEngine();
        }
        return instance;
    }

    public Account getAccount(RMDBAccountConfig config) {
        // The account name becomes the login address. accountId, updateType and obtainTime are not
        // carried over into Account.
        return new Account(config.getAccountName(), config.getPassword(), config.getHost(), config.getPort());
    }
}
