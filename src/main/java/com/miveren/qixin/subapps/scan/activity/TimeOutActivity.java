/*
 * Shows a timeout message and a retry button, both built in code with no layout resource. Retry
 * sends the path this screen was started with back to the in-app browser and closes the screen;
 * leaving any other way just returns.
 */
package com.miveren.qixin.subapps.scan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.qixin.utils.BrowserActivityIntentUtils;

/** A scanned page that did not load in time: try it again ("path") or go back. */
public class TimeOutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("页面加载超时");
        Button retry = new Button(this);
        retry.setText("重新加载");
        retry.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The path is read from the start intent at click time; a missing extra is passed on
            // as null.
            bundle.putString("path", getIntent().getStringExtra("path"));
            BrowserActivityIntentUtils.intent(this, bundle);
            // Finished after the browser starts, so Back from the page skips this screen.
            finish();
        });
        layout.addView(text);
        layout.addView(retry);
        setContentView(layout);
    }
}
