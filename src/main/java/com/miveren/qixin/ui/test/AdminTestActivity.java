package com.miveren.qixin.ui.test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.rfutils.utils.AppUtils;

/**
 * The administrator's test page (a long press on the logo with the account "adminTest"): what
 * this build runs with, to tell a support call which app, server and device it is.
 */
public class AdminTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_test);
        ((TextView) findViewById(R.id.admin_test_info)).setText(getString(R.string.admin_test_info,
                AppConfig.APP_EVIROMENT, AppConfig.EVIROMENT, AppConfig.BUILD_TYPE,
                AppUtils.getAppVersionName(), UrlConfig.getRestfulUrl(), AppConfig.rx_device));
    }
}
