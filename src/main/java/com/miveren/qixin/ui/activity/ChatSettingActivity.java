/*
 * Shows settings for a one-to-one chat identified by the contactJid extra: the contact's name and
 * avatar, a notification switch, a pin-to-top switch and a button that deletes the conversation's
 * messages. onCreate only reads the extra and gets the pin manager. Every onStart calls
 * requestUserInfo, which starts an asynchronous profile lookup and then runs initView to bind
 * views, read the recent-message row and attach listeners. initData turns that row into
 * recentMsgTopBean, which the pin switch and the delete button share. Profile results reach the
 * views through mHandler, and the notification state arrives on the main thread through RxJava.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.module.manager.recentmsg.RecentMsgTopManager;
import com.miveren.qixin.module.model.RecentMsgTopBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.controller.UserInfoPermissionDispatcher;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatSettingActivity extends BaseFingerprintActivity implements View.OnClickListener {
    private SimpleDraweeView contactUserheadImg, createGroupchat;
    private CheckBox checkBox, topCheckBox, groupInfoSaveCheckBox;
    private TextView nameText;
    private Button deleteFriendBtn;
    /**
     * Filled by the profile callback in requestUserInfo and null until that lookup returns a user,
     * so the create-group intent can carry null.
     */
    private UserInfo contact = null;
    private RelativeLayout backLayout;
    private String username;
    /**
     * Created together with the activity on the main thread, so work posted from the profile
     * callback runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Built by initData from the recent-message row. It stays null when that row is missing, and
     * the pin listener then passes null to the manager.
     */
    private RecentMsgTopBean recentMsgTopBean;
    private RecentMsgTopManager recentMsgTopManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        recentMsgTopManager = RecentMsgTopManager.getInstance(this);
        // The contact's JID, used as the key for the profile lookup, the recent-message query and
        // the notification settings.
        username = getIntent().getStringExtra("contactJid");
    }

    /**
     * Runs on every onStart through requestUserInfo, so it finds the views and attaches the click
     * listeners again each time.
     */
    public void initView() {
        nameText = findViewById(R.id.chat_setting_account_name);
        contactUserheadImg = findViewById(R.id.chat_setting_account_header);
        createGroupchat = findViewById(R.id.chat_setting_create_groupchat);
        backLayout = findViewById(R.id.rl_back_create_groupchat);
        checkBox = findViewById(R.id.chat_setting_cb);
        topCheckBox = findViewById(R.id.chat_top_cb);
        groupInfoSaveCheckBox = findViewById(R.id.group_info_save_check_box);
        deleteFriendBtn = findViewById(R.id.chat_info_delete_btn);
        contactUserheadImg.setOnClickListener(this);
        createGroupchat.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        deleteFriendBtn.setOnClickListener(this);
        RuixinInstance instance = RuixinInstance.getInstance();
        String accountName = instance.getRuixinAccount().userId();
        // A null row means no conversation entry exists. The pin box then keeps its layout state
        // and recentMsgTopBean is not built.
        RecentMessage recentMsg = instance.getRecentMsgManager().queryRecentMessageById(accountName, username);
        if (recentMsg != null) {
            // A null top state counts as 0, and only 1 checks the box. The state is set here
            // before initNotification attaches the pin listener further down in this call.
            int state = recentMsg.getTopState() == null ? 0 : recentMsg.getTopState();
            if (state == 1) {
                topCheckBox.setChecked(true);
            } else {
                topCheckBox.setChecked(false);
            }
            initData();

        }
        // True only when an earlier profile lookup has already returned, such as on a later
        // onStart. Otherwise the callback fills these views when the lookup completes.
        if (contact != null) {
            nameText.setText(contact.getRealName());
            contactUserheadImg.setImageURI(contact.getAvatarUrl());
        }
        initNotification();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_create_groupchat:
                finish();
                break;
            case R.id.chat_setting_account_header:
                UserInfoPermissionDispatcher.startActivity(this, username, null);
                break;
            case R.id.chat_setting_create_groupchat:
                Intent addIntent = new Intent(this, CreateChatActivity.class);
                // contact may still be null here if the profile lookup has not returned yet.
                addIntent.putExtra("contactInfo", contact);
                addIntent.putExtra("contactJid", username);
                startActivity(addIntent);
                break;
            case R.id.chat_info_delete_btn:
                // there is no conversation to delete when no recent message exists
                if (recentMsgTopBean != null) {
                    RuixinInstance instance = RuixinInstance.getInstance();
                    // entryId holds the conversation id that initData copied from the
                    // recent-message row.
                    instance.getChatManager().deleteMessageByJid(recentMsgTopBean.getEntryId());
                }
                break;
            default:
                break;
        }

    }

    private void requestUserInfo() {
        IResultCallback<UserInfo> mCallBack = new IResultCallback<UserInfo>() {
            @Override
            public void onError(int code, String errMsg) {

            }

            @Override
            public void onResult(UserInfo userInfo) {
                // A null result is ignored, which leaves any earlier contact and its views in
                // place.
                if (userInfo != null) {
                    contact = userInfo;
                    // Posted through mHandler so the views are touched on the main thread,
                    // whatever thread delivers the result.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            nameText.setText(contact.getRealName());
                            contactUserheadImg.setImageURI(contact.getAvatarUrl());
                        }
                    });

                }
            }
        };
        RuixinInstance instance = RuixinInstance.getInstance();
        instance.getVCardManager().getUserInfo(username, false, mCallBack);
        // initView runs right after the lookup is started, without waiting for it.
        initView();
    }

    private void initNotification() {
        // Queries the stored notification state for this contact, passing 1, on the shared pool,
        // then delivers the result on the main thread. Errors are dropped and the box keeps its
        // state.
        NotificationManager.getInstance(this).notifyStatusService(1, username)
                .compose(observable -> observable.subscribeOn(Schedulers.from(RuixinThreadPool.getPool())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isHasBlocked -> {
                    // This arrives through the main-thread scheduler after the listener below is
                    // attached. A value that differs from the box's state therefore also runs that
                    // listener and writes the setting back.
                    checkBox.setChecked(isHasBlocked);
                }, throwable -> {

                });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is written twice, once as a per-sender record and once through
                // updataSwich, and both writes use the ENTITY type.
                NotificationManager.getInstance(ChatSettingActivity.this).insertOrUpdateNotificationSender(username, NotificationManager.NotifyType.ENTITY, isChecked);
                NotificationManager.getInstance(ChatSettingActivity.this).updataSwich(1, username, NotificationManager.NotifyType.ENTITY, checkBox.isChecked());
            }
        });
        topCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pinning asks moveToTop for position 0. Both calls receive recentMsgTopBean as it
                // stands.
                if (isChecked) recentMsgTopManager.moveToTop(0, recentMsgTopBean);
                else recentMsgTopManager.removeTop(recentMsgTopBean);
            }
        });
    }

    /**
     * Called only from initView after the same query returned a row, so recentMessage is not null
     * here.
     */
    private void initData() {
        RuixinInstance instance = RuixinInstance.getInstance();
        String accountName = instance.getRuixinAccount().userId();
        RecentMessage recentMessage = instance.getRecentMsgManager().queryRecentMessageById(accountName, username);
        recentMsgTopBean = new RecentMsgTopBean();
        recentMsgTopBean.setDisplayName(recentMessage.getConversationName());
        recentMsgTopBean.setIntroduct(recentMessage.getLastMsgText());
        recentMsgTopBean.setAvatarUrl(recentMessage.getAvatarUrl());
        // Each boxed column defaults to 0 (0L for the update time) when null, because unboxing a
        // null would throw NullPointerException.
        recentMsgTopBean.setTopType(recentMessage.getChatType() == null ? 0 : recentMessage.getChatType());
        recentMsgTopBean.setEntryId(recentMessage.getConversationId());
        int state = recentMessage.getTopState() == null ? 0 : recentMessage.getTopState();
        recentMsgTopBean.setTopState(state);
        int type = recentMessage.getTopMode() == null ? 0 : recentMessage.getTopMode();
        recentMsgTopBean.setTopMode(type);
        int sync = recentMessage.getTopSync() == null ? 0 : recentMessage.getTopSync();
        recentMsgTopBean.setTopSync(sync);
        int sequence = recentMessage.getTopSequence() == null ? 0 : recentMessage.getTopSequence();
        recentMsgTopBean.setTopSequence(sequence);
        long updateTime = recentMessage.getTopUpdateTime() == null ? 0l : recentMessage.getTopUpdateTime();
        recentMsgTopBean.setTopUpdateTime(updateTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reloads the profile and reads the pin
        // state again.
        requestUserInfo();
    }
}
