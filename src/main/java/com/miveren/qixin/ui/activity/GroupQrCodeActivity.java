package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseActivity;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;

/**
 * The QR code of the group of the extras {@code groupId} and {@code groupName}: it carries what
 * the invitation screen (GroupJoinActivity) is started with, the group, who made the code and when.
 */
public class GroupQrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        ((TextView) findViewById(R.id.group_qrcode_name)).setText(getIntent().getStringExtra("groupName"));
        findViewById(R.id.group_qrcode_back).setOnClickListener(v -> finish());
        JSONObject code = new JSONObject();
        code.put("groupId", getIntent().getStringExtra("groupId"));
        code.put("codeCreator", RuixinInstance.getInstance().getRuixinAccount().userId());
        code.put("codeCreateTime", String.valueOf(System.currentTimeMillis()));
        ((ImageView) findViewById(R.id.group_qrcode_image)).setImageBitmap(PopUpDialogQRCode.encode(code.toJSONString(), null));
    }
}
