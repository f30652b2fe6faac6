/*
 * Lets the user rename a group chat, starting from the "entryId" and "groupName" passed in the
 * launching intent. Submitting a changed name of up to ten characters shows a spinner and calls
 * changeSubject on the group, whose callbacks are posted to mHandler to dismiss the spinner and
 * finish. Every finish after a request sets RESULT_OK; a failure is marked only by the
 * CHANGE_GROUP_NAME_ERROR_MESSAGE extra. The lifecycle order matters: onStart fetches the manager
 * that onResume uses to look up the group and register the receiver, and onStop releases the
 * group.
 */
package com.miveren.qixin.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.group.GroupManager;
import com.miveren.qixin.module.manager.group.IGroup;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

public class ChangeGroupNameActivity extends BaseFingerprintActivity {
    // 修改群名称错误结果码
    public static final int CHANGE_GROUP_NAME_ERROR = 10110;
    // 返回给修改页面的修改错误信息
    public static final String CHANGE_GROUP_NAME_ERROR_MESSAGE = "CHANGE_GROUP_NAME_ERROR_MESSAGE";
    private GroupManager groupChatManager;
    private RelativeLayout backRelativeLayout;
    private RelativeLayout submitRelativeLayout;
    private EditText nameText;

    /**
     * Group id from the launching intent, used in onResume to look up groupChat.
     */
    private String entryId;

    /**
     * Holds the name given by the intent, then is overwritten with the submitted name before the
     * request is sent.
     */
    private String groupName;
    private RFProgressDialog mDialog;

    private IntentFilter mfilter;
    /**
     * Looked up again on each onResume and set to null in onStop, so it is only non-null while the
     * screen is in the foreground.
     */
    private IGroup groupChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_group_name);
        // Matches the "changesubject" broadcast that changeSubjectBroadcastReceiver uses to close
        // this screen.
        mfilter = new IntentFilter();
        mfilter.addAction("com.miveren.ruixin.groupchat_changesubject");
        backRelativeLayout = this.findViewById(R.id.rl_back_change_groupe_name);
        submitRelativeLayout = this.findViewById(R.id.rl_submit_change_groupe_name);
        nameText = this.findViewById(R.id.group_name_edittext);
        backRelativeLayout.setOnClickListener(mOnClickListener);
        submitRelativeLayout.setOnClickListener(mOnClickListener);

        entryId = getIntent().getStringExtra("entryId");
        groupName = getIntent().getStringExtra("groupName");
        // The text is set before the watcher is added, so the initial name does not enable or
        // disable the submit button.
        nameText.setText(groupName);
        nameText.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done here because onResume, which always follows onStart, calls getGroup on this
        // manager.
        groupChatManager = RuixinInstance.getInstance().getGroupManager();
    }
    @Override
    protected void onStop() {
        if(groupChat != null){
            // Marks the group's messages as read when leaving the screen, then drops the reference
            // until the next onResume.
            groupChat.clearUnreadMessageCount();
            groupChat = null;
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(this, changeSubjectBroadcastReceiver, mfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        groupChat = groupChatManager.getGroup(entryId,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeSubjectBroadcastReceiver);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //-----使submit按钮可点击
            if (TextUtils.isEmpty(s.toString().trim())) {
                submitRelativeLayout.setEnabled(false);
            }
            else{
                submitRelativeLayout.setEnabled(true);
            }
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.rl_back_change_groupe_name) {
                finish();
            } else if (id == R.id.rl_submit_change_groupe_name) {
                // With no original name the tap does nothing and gives no feedback.
                if (groupName == null) {
                    return;
                } else if (groupName.equals(nameText.getText()
                        .toString())) {
                    // An unchanged name closes the screen without setting a result or contacting
                    // the server.
                    finish();
                    return;
                }
                String newName = nameText.getText()
                        .toString();
                try {
                    // Length counts Java chars, so each Chinese character counts as one. For
                    // example, a 10-character name is sent, while an 11-character name shows the
                    // warning dialog instead.
                    if(newName.length() < 11) {  // 长度小于11表示符合要求
                        // Updated before the request, so later comparisons treat the submitted
                        // text as the current name.
                        groupName = newName;
                        mDialog = new RFProgressDialog(ChangeGroupNameActivity.this);
                        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mDialog.setIndeterminate(false);
                        mDialog.setCancelable(true);
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setMessage("处理中......");
                        mDialog.show();
                        final String name = groupName;
                        // The callback may run on any thread, so both branches post their UI work
                        // to mHandler instead of touching views directly.
                        groupChat.changeSubject(name, new IResultCallback<Boolean>() {
                            @Override
                            public void onResult(final Boolean success) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDialog != null) {
                                            mDialog.dismiss();
                                        }
                                        // Success returns RESULT_OK with no data. A false result
                                        // also returns RESULT_OK, but carries the network error
                                        // string so the caller can tell the two apart.
                                        if (success) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra(CHANGE_GROUP_NAME_ERROR_MESSAGE, context.getResources().getString(R.string.pb_network_error));
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onError(int errCode, final String errMsg) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDialog != null) {
                                            mDialog.dismiss();
                                        }
                                        Intent intent = new Intent();
                                        // The error message from the group layer is passed to the
                                        // caller unchanged; errCode is not forwarded.
                                        intent.putExtra(CHANGE_GROUP_NAME_ERROR_MESSAGE, errMsg);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                });
                            }
                        });
                    }else{
                        new RFSingleButtonDialog(ChangeGroupNameActivity.this).setContent(getString(R.string.tlzmcbndy)).setNegativeButton(getResources()
                                .getString(R.string.queding), null).show();
                    }
                }catch (Exception e){
                    // Exceptions from building the dialog or starting the request are only logged,
                    // and the screen stays open.
                    LogUtils.e(e);
                }
            }
        }

    };
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Any matching broadcast dismisses a visible spinner and closes the screen without setting a
     * result.
     */
    public BroadcastReceiver changeSubjectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            finish();
        }
    };
}
