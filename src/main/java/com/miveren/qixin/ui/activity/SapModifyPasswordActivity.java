package com.miveren.qixin.ui.activity;

import android.os.Bundle;

/**
 * The password change that a login refused for a too simple password (server code 103019) leads
 * to: ChangeSAPPasswordActivity for the account typed at the login ("username"), who is not
 * logged in yet.
 */
public class SapModifyPasswordActivity extends ChangeSAPPasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("sap", getIntent().getStringExtra("username"));
        super.onCreate(savedInstanceState);
    }
}
