/*
 * Builds its screen in code: one line naming the first called person and the number, and a button.
 * The button opens the phone dialer with that number filled in and closes this screen.
 */
package com.miveren.qixin.subapps.voip.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.subapps.voip.model.RXCallingModel;
import com.miveren.qixin.ui.base.BaseActivity;

import java.util.Map;

/**
 * Picks how to call a number (extras "number" and "RXCALLINGMODEL", whose called person is
 * shown): the phone's dialer with the number.
 */
public class VOIPSelectConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra("number");
        RXCallingModel model = (RXCallingModel) getIntent().getSerializableExtra("RXCALLINGMODEL");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView called = new TextView(this);
        // Only the first entry of calledInfo is shown. Without a model or without entries the line
        // shows only the number; realname "X" and number 123 give "X 123".
        Map<String, String> person = model == null || model.getCalledInfo() == null || model.getCalledInfo().isEmpty()
                ? null : model.getCalledInfo().get(0);
        called.setText((person == null ? "" : person.get("realname") + " ") + number);
        Button dial = new Button(this);
        dial.setText(R.string.pbui_voip_dial);
        dial.setOnClickListener(v -> {
            // ACTION_DIAL only fills in the dialer, and the user still presses call there.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            finish();
        });
        root.addView(called);
        root.addView(dial);
        setContentView(root);
    }
}
