/*
 * Ties one checkbox to the NotificationManager entry under the key "all": it is read once on open,
 * and every toggle is written back immediately.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;

/** New-message notifications on or off: the "all" switch the chats read. */
public class NotificationSettingActivity extends BaseFingerprintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_notification_setting);
        findViewById(R.id.pbui_back).setOnClickListener(v -> finish());
        NotificationManager notifications = NotificationManager.getInstance(this);
        CheckBox all = findViewById(R.id.notification_setting_all);
        // setChecked runs before the listener is attached, so restoring the stored state writes
        // nothing back.
        all.setChecked(notifications.isNotificationSender("all"));
        all.setOnCheckedChangeListener((button, checked) -> notifications.insertOrUpdateNotificationSender("all", checked));
    }
}
