package com.miveren.qixin.subapps.scan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.miveren.qixin.R;

/** What a scanned code holds when it is no address to open ("path"; empty: nothing was read). */
public class ScanResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_result);
        String path = getIntent().getStringExtra("path");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(path == null || path.isEmpty() ? getString(R.string.scan_result_none) : path);
        setContentView(text);
    }
}
