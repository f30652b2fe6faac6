package com.miveren.qixin.utils;

/** Values of the signed-in account's stored status. */
public final class SHPrefUserInfo {

    public static final int ACCOUNT_STATUS_ON_ONLINE = 1;

    private SHPrefUserInfo() {
    }
}
