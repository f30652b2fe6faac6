/*
 * The password row opens ChangeSAPPasswordActivity. The fingerprint checkbox reads and writes a
 * default-SharedPreferences string whose key is the logged-in account's unique name.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;

/**
 * Account safety: change the password (ChangeSAPPasswordActivity) and the fingerprint lock, kept
 * under the account's name as the fingerprint check reads it ("open" or "close").
 */
public class PBAccountSafetyActivity extends BaseFingerprintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_account_safety);
        findViewById(R.id.pbui_back).setOnClickListener(v -> finish());
        findViewById(R.id.account_safety_password).setOnClickListener(v ->
                startActivity(new Intent(this, ChangeSAPPasswordActivity.class)));
        // The key is per account, so a choice made under one login does not apply to another
        // account on the same device.
        String key = RuixinInstance.getInstance().getRuixinAccount().selfAccount().getUniqName();
        CheckBox fingerprint = findViewById(R.id.account_safety_fingerprint);
        // Only the exact value "open" counts as on. A missing key reads as "" and shows unchecked,
        // just as "close" does.
        fingerprint.setChecked("open".equals(PreferenceManager.getDefaultSharedPreferences(this).getString(key, "")));
        // apply writes asynchronously. Because setChecked ran before this listener was set,
        // opening the screen writes nothing.
        fingerprint.setOnCheckedChangeListener((button, checked) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, checked ? "open" : "close").apply());
    }
}
