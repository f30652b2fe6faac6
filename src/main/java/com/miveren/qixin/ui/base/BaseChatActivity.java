package com.miveren.qixin.ui.base;

/** Base of the chat screens: they keep the fingerprint lock of the app's other screens. */
public class BaseChatActivity extends BaseFingerprintActivity {
}
