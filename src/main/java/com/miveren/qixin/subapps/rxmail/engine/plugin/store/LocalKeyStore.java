package com.miveren.qixin.subapps.rxmail.engine.plugin.store;

/** Where the mail engine keeps the server certificates the user accepted. */
public class LocalKeyStore {

    private static String keyStoreLocation;

    public static void setKeyStoreLocation(String location) {
        keyStoreLocation = location;
    }

    public static String getKeyStoreLocation() {
        return keyStoreLocation;
    }
}
