package com.miveren.qixin.subapps.backlog.umapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.subapps.backlog.umapp.activity.common.DetailActivity;
import com.miveren.qixin.subapps.backlog.umapp.activity.common.JumpActivity;
import com.miveren.qixin.subapps.backlog.umapp.utils.CustomHandler;
import com.miveren.qixin.subapps.backlog.umapp.vo.ResourceInfo;
import com.miveren.qixin.ui.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The backlog (approval) pages' shared state: the screens now showing them (the browser, the
 * detail and jump screens, the current activity). On the main thread it shows the next approver
 * (261, the server's answer) and opens a flow's page (275, a ResourceInfo) in a jump screen.
 */
public class UmappServiceHandler extends Handler {

    private static final UmappServiceHandler INSTANCE = new UmappServiceHandler();

    /** The jump screens open over a detail page, oldest first. */
    public static List<Activity> listJumpActivity = new ArrayList<>();

    private Activity currentActivity;
    private BrowserActivity browserActivity;
    private DetailActivity detailActivity;
    private JumpActivity jumpActivity;
    private CustomHandler customHandler;

    private UmappServiceHandler() {
        super(Looper.getMainLooper());
    }

    public static UmappServiceHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity shown = detailActivity != null ? detailActivity : currentActivity;
        if (msg.what == 261 && shown != null) {
            JSONObject approver = (JSONObject) msg.obj;
            new AlertDialog.Builder(shown).setTitle("下一步审批人")
                    .setMessage(approver.optString("Approver", approver.optString("RetMessage")))
                    .setPositiveButton("确定", null).show();
        } else if (msg.what == 275 && shown != null) {
            ResourceInfo resource = (ResourceInfo) msg.obj;
            Bundle extras = new Bundle();
            extras.putString("path", resource.getResourceUrl());
            extras.putString("subappTitle", resource.getResourceName());
            shown.startActivity(new Intent(shown, JumpActivity.class).putExtras(extras));
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public BrowserActivity getBrowserActivity() {
        return browserActivity;
    }

    public void setBrowserActivity(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
        this.currentActivity = browserActivity;
    }

    public DetailActivity getDetailActivity() {
        return detailActivity;
    }

    public void setDetailActivity(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    public JumpActivity getJumpActivity() {
        return jumpActivity;
    }

    public void setJumpActivity(JumpActivity jumpActivity) {
        this.jumpActivity = jumpActivity;
    }

    public synchronized CustomHandler getCustomHandler() {
        if (customHandler == null) {
            customHandler = new CustomHandler(RuixinApp.getContext());
        }
        return customHandler;
    }
}
