package com.miveren.qixin.utils.constant;

/** Names of intent extras shared by several screens. */
public class IntentConstants {
    /** Set when the login screen is opened from the fingerprint lock's password fallback. */
    public static final String isFromFingerPrint = "isFromFingerPrint";
}
