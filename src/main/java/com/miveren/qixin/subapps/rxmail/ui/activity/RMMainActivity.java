package com.miveren.qixin.subapps.rxmail.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.miveren.qixin.RuixinApp;

/** The mail screen a new-mail notification opens: whose mailbox it is. */
public class RMMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView mailbox = new TextView(this);
        mailbox.setText(RuixinApp.getInstance().getEmail());
        setContentView(mailbox);
    }
}
