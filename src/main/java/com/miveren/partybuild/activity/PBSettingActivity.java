/*
 * Runs the party-build settings screen: initView binds the views, loads the cached add-friend
 * flag, attaches the checkbox listener and one shared click listener, and builds the text view
 * list. initData then reads the intent extras and starts two server requests, one for the friend
 * permit and one for the user's info. Most clicks open another activity, while logout, font
 * change, sharing and version check work through dialogs. The add-friend state is cached under the
 * config key "pb_private_add_friend" as "open" or "closed", and on the server permit 0 means allow
 * and 1 means forbid. Logging out, or a RESULT_OK from the account safety screen, finishes this
 * screen with RESULT_OK for the caller.
 */
package com.miveren.partybuild.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miveren.partybuild.R;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.subapps.rxmail.model.RMVerifyModel;
import com.miveren.qixin.subapps.rxmail.ui.compose.verify.RMVerifyManager;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;
import com.miveren.qixin.subapps.version.VersionManager;
import com.miveren.qixin.ui.activity.ClearActivity;
import com.miveren.qixin.ui.activity.FeedbackActivity;
import com.miveren.qixin.ui.activity.MyQrCodeActivity;
import com.miveren.qixin.ui.activity.NotificationSettingActivity;
import com.miveren.qixin.ui.activity.PBAccountSafetyActivity;
import com.miveren.qixin.ui.activity.VersionHistoryActivity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.test.AdminTestActivity;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;
import com.miveren.qixin.ui.widget.PopUpDialogRecommend;
import com.miveren.qixin.ui.widget.UpdateVersionDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.FontConstants;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.Eviroment;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields context and mHandler used below are not declared in this class, so they are inherited
 * through BaseFingerprintActivity.
 */
public class PBSettingActivity extends BaseFingerprintActivity {

    /**
     * 关于我的
     */
    private RelativeLayout aboutPBRelativeLayout;

    /**
     * 分享给好友
     */
    private RelativeLayout recommendRelativeLayout;

    /**
     * 反馈建议
     */
    private RelativeLayout feedBackRelativeLayout;

    /**
     * 通知设置
     */
    private RelativeLayout newMessageRelativeLayout;

    /**
     * 账号安全
     */
    private RelativeLayout accountSafetyRelativeLayout;

    /**
     * 清理缓存
     */
    private RelativeLayout clearCacheRelativeLayout;

    /**
     * 切换大字体
     */
    CheckBox changeFontsCheckBox;

    /**
     * 检查版本
     */
    RelativeLayout checkRelativeLayout;

    private Button exitBtn;

    /**
     * 退出当前账号
     */
    private Button exitButton;

    /**
     * 返回
     */
    private RelativeLayout backRelativeLayout;

    /**
     * 账号安全textview
     */
    private TextView accountSafetyTextView;

    /**
     * 关于我的textview
     */
    private TextView aboutPartyBuildTextView;

    /**
     * 分享给好友textview
     */
    private TextView recommendTextView;

    /**
     * 反馈建议textview
     */
    private TextView feedbackTextView;

    /**
     * 通知设置textview
     */
    private TextView newMessageTextView;

    /**
     * 切换大字体textview
     */
    private TextView fontsTextView;

    /**
     * 清理缓存textview
     */
    private TextView clearCacheTextView;

    /**
     * A long press on this logo is the only route to the admin test screen.
     */
    private ImageView loginLogoImageView;
    //版本号
    private TextView versionTextView;


    /**
     * 版本历史
     */
    private RelativeLayout historyRelativeLayout;
    private TextView versionHistoryTv;

    /**
     * 常见问题
     */
    private RelativeLayout questionRelativeLayout;
    private TextView qaTv;


    /**
     * 检查版本textview
     */
    private TextView versionCheckTv;


    /**
     * Holds every setting label in a fixed order so setTextViewFonts can resize all of them in one
     * loop; it is filled at the end of initView.
     */
    private List<TextView> textViewList;


    /**
     * 工作台版本历史
     */
    private RelativeLayout workVersionRelativeLayout;

    private TextView workVersionHistoryTv;


    /**
     * 允许添加好友
     */
    private CheckBox privateAddFriendCb;
    private TextView allowToFriendsTextView;

    /**
     * 我的二维码
     */
    private RelativeLayout qrCodeRelativeLayout;
    private TextView qrCodeTextView;

    /**
     * 我的收藏
     */
    private RelativeLayout myFavoriteRelativeLayout;
    private TextView myFavoriteTextView;

    /**
     * realName comes from the "realName" intent extra and, with email, becomes the sender of the
     * recommend mail built through the mail sub-app.
     */
    String realName, email;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 部门名
     */
    private String department;

    /**
     * 头像
     */
    private String avatarUrl;

    /**
     * 退出登录弹框
     */
    RFDialog miverenPopUpDialog;

    /**
     * Spinner shown while a friend-permit change is sent to the server; initDialog creates it
     * before the checkbox listener can fire, and every use is null-checked.
     */
    private RFProgressDialog mDialog;

    /**
     * 监听点击事件
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pb_about_partybuild:
                    Intent aboutPB = new Intent();
                    aboutPB.setClass(PBSettingActivity.this, AboutActivity.class);
                    startActivity(aboutPB);
                    break;
                case R.id.pb_newMessage_layout:
                    Intent toNewMessage = new Intent();
                    toNewMessage.setClass(PBSettingActivity.this, NotificationSettingActivity.class);
                    startActivity(toNewMessage);
                    break;
                case R.id.pb_settings_exit_btn:
                    // Kept in a field so onDestroy can close it if the screen goes away while the
                    // dialog is open.
                    miverenPopUpDialog = new RFDialog(PBSettingActivity.this);
                    miverenPopUpDialog.setContent(getResources().getString(R.string.tuichudenglu))
                            .setLeftButton(getResources().getString(R.string.queding), v14 -> {
                                // The logout request goes out with the current account's user id
                                // and token, but both callbacks are empty, so the screen does not
                                // wait for the reply and finishes at once.
                                RuixinInstance.getInstance().getRestfulApi().getAuthApi().logout(RuixinInstance.getInstance().getRuixinAccount().userId(), RuixinInstance.getInstance().getRuixinAccount().token(), new IResultCallback() {
                                    @Override
                                    public void onResult(Object result) {

                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMessage) {
                                    }
                                });
                                Intent toMain = new Intent();
                                // An empty intent with RESULT_OK is returned to whoever started
                                // this screen.
                                setResult(RESULT_OK, toMain);
                                finish();
                            }).setRightButton(getResources().getString(R.string.quxiao), null).show();
                    break;
                case R.id.pb_account_safety_layout:
                    Intent account = new Intent(PBSettingActivity.this, PBAccountSafetyActivity.class);
                    // Started for a result so that onActivityResult can pass a RESULT_OK from
                    // account safety on to this screen's caller.
                    startActivityForResult(account, SETTING_REQUEST_CODE);
                    break;
                case R.id.pb_clear_cache_layout:
                    Intent intent = new Intent(PBSettingActivity.this, ClearActivity.class);
                    startActivity(intent);
                    break;
                case R.id.pb_feedback_layout:
                    Intent feedbackIntent = new Intent();
                    feedbackIntent.setClass(PBSettingActivity.this, FeedbackActivity.class);
                    startActivity(feedbackIntent);
                    break;
                case R.id.pb_title_back_layout:
                    finish();
                    break;


                // A click has already toggled the checkbox before this dialog appears, so the
                // cancel and dismiss paths reset it from FontConstants.TEXT_SIZE; for example,
                // with TEXT_SIZE 0 a tap checks the box and cancelling sets it back to unchecked.
                case R.id.change_fonts_cb:

                    final RFDialog dialog = new RFDialog(context);
                    dialog.setContent(getString(R.string.restart_change_font))
                            .setLeftButton(getString(R.string.cancel_change_font), v12 -> {
                                changeFontsCheckBox.setChecked(FontConstants.TEXT_SIZE != 0);
                                dialog.close();
                            })
                            .setRightButton(getString(R.string.confirm_change_font), v1 -> {
                                // Flips the size flag between 0 and 1; restartApp then compares it
                                // with the stored value, saves it and relaunches the main screen.
                                FontConstants.TEXT_SIZE = (FontConstants.TEXT_SIZE == 0) ? 1 : 0;
                                PBSettingActivity.this.finish();
                                PBSettingActivity.this.restartApp();
                            })
                            .setOnCancelListener(dialog1 -> {
                                changeFontsCheckBox.setChecked(FontConstants.TEXT_SIZE != 0);
                                dialog.close();
                            })
                            .show();

                    break;

                case R.id.version_check_layout:
                    // Stays unclickable until the checkVersion callback turns it back on, so
                    // repeated taps cannot start overlapping checks.
                    checkRelativeLayout.setClickable(false);
                    checkVersion();
                    break;

                case R.id.version_history_layout:
                    Intent versionHisttoryIntent = new Intent();
                    // The same history activity serves both rows; the "TYPE" extra is "APP" here
                    // and "WEB" for the work version history row.
                    versionHisttoryIntent.putExtra("TYPE", "APP");
                    versionHisttoryIntent.setClass(PBSettingActivity.this, VersionHistoryActivity.class);
                    startActivity(versionHisttoryIntent);
                    break;

                case R.id.work_version_history_layout:
                    Intent workVersionHisttoryIntent = new Intent();
                    workVersionHisttoryIntent.putExtra("TYPE", "WEB");
                    workVersionHisttoryIntent.setClass(PBSettingActivity.this, VersionHistoryActivity.class);
                    startActivity(workVersionHisttoryIntent);
                    break;

                case R.id.qa_layout:
                    Intent intent1 = new Intent();
                    intent1.setClass(PBSettingActivity.this, HelpCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // The help center page address is passed to HelpCenterActivity under the key
                    // "path".
                    bundle.putString("path", PBConstant.getPbHelpCenterUrl(PBSettingActivity.this));
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.pb_my_favorite_layout:
                    //我的收藏
                    Bundle mBundle = new Bundle();
                    // The favorites page is opened through the browser intent helper, which also
                    // takes the address under "path".
                    mBundle.putString("path", PBConstant.getPbMyCollectionUrl());
                    BrowserActivityIntentUtils.intent(context, mBundle);
                    break;
                case R.id.pb_qrcode_layout:
                    //我的二维码
                    Intent toQRCode = new Intent();
                    toQRCode.setClass(PBSettingActivity.this, MyQrCodeActivity.class);
                    // userInfo is filled in asynchronously by requestUserInfo; until that reply
                    // arrives the QR code screen is opened with none of these extras.
                    if (null != userInfo) {
                        toQRCode.putExtra("account", userInfo.getUsername());
                        toQRCode.putExtra("name", userInfo.getRealName());
                        toQRCode.putExtra("org", userInfo.getDepartment());
                        toQRCode.putExtra("avatarUrl", userInfo.getAvatarUrl());
                    }
                    startActivity(toQRCode);
                    break;
                case R.id.pb_recommend_layout:
                    //分享给好友
                    final PopUpDialogRecommend recommend = new PopUpDialogRecommend(PBSettingActivity.this);
                    // An "smsto:" URI with no number lets the user pick the recipient; if starting
                    // the SMS app throws, for example when no app handles the intent, a toast is
                    // shown instead.
                    recommend.setSmsButton("", v13 -> {
                        recommend.close();
                        try {
                            Uri smsUri = Uri.parse("smsto:");
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                            sendIntent.putExtra("sms_body", getString(R.string.recommendstring_qixin, Eviroment.getEviroment(PBSettingActivity.this)));
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            Toast.makeText(PBSettingActivity.this, getResources().getString(R.string.dbqnddxzswfsy), Toast.LENGTH_SHORT).show();
                        }
                    }).setEmailButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recommend.close();
                            // When the "system:RMail" sub-app is registered, the mail is prepared
                            // through its verify manager on the shared thread pool; otherwise the
                            // system mail intent is used.
                            if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", PBSettingActivity.this)) {
                                RMVerifyModel model = new RMVerifyModel();
                                model.setContext(PBSettingActivity.this);
                                model.setUserEmail(email);
                                model.setUserName(realName);
                                model.setGotoComposeType(1);
                                model.setMailContent(getString(R.string.recommendstring_email_content, getString(R.string.recommendstring_url)));
                                model.setMailSubject(getString(R.string.recommendstring_email_title));
                                RuixinThreadPool.getPool().execute(RMVerifyManager.getInstance(model).runnable);
                            } else {
                                try {
                                    Uri uri = Uri.parse("mailto:@.com");
                                    // ACTION_SENDTO with a mailto URI sends the text and subject
                                    // to an installed mail app, and a failure to start one falls
                                    // into the toast below.
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommendstring_email_content, getString(R.string.recommendstring_url)));
                                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recommendstring_email_title));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.dbqndsjyxzswfsy), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }).setQRCodeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recommend.close();
                            // The QR dialog encodes the recommend URL and shows the launcher icon
                            // decoded from resources.
                            final PopUpDialogQRCode popUpDialogQRCode = new PopUpDialogQRCode(PBSettingActivity.this, getString(R.string.recommendstring_url), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                            popUpDialogQRCode.show();
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    };

    UserInfo userInfo;

    /**
     * initView has to run before initData, because the friend-permit reply writes to
     * privateAddFriendCb, which initView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_activity_setting);
        initView();
        initData();
    }

    /**
     * 跳测试Activty
     */
    private void toTestActivity() {
        // Called only from the long-press listener on the login logo.
        Intent toTest = new Intent();
        toTest.setClass(this, AdminTestActivity.class);
        startActivity(toTest);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Binds every row and label by id; the ids must exist in pb_activity_setting or later
        // calls on these fields will fail with null.
        aboutPBRelativeLayout = findViewById(R.id.pb_about_partybuild);
        recommendRelativeLayout = findViewById(R.id.pb_recommend_layout);
        feedBackRelativeLayout = findViewById(R.id.pb_feedback_layout);
        newMessageRelativeLayout = findViewById(R.id.pb_newMessage_layout);
        accountSafetyRelativeLayout = findViewById(R.id.pb_account_safety_layout);
        clearCacheRelativeLayout = findViewById(R.id.pb_clear_cache_layout);
        changeFontsCheckBox = findViewById(R.id.change_fonts_cb);
        exitButton = findViewById(R.id.pb_settings_exit_btn);
        backRelativeLayout = findViewById(R.id.pb_title_back_layout);
        aboutPartyBuildTextView = findViewById(R.id.pb_setting_about_partybuid);
        recommendTextView = findViewById(R.id.pb_setting_recommend_textview);
        feedbackTextView = findViewById(R.id.pb_feedback_textview);
        newMessageTextView = findViewById(R.id.pb_settings_new_message_textview);
        accountSafetyTextView = findViewById(R.id.pb_settings_account_safety_textview);
        fontsTextView = findViewById(R.id.pb_settings_fonts_textview);
        clearCacheTextView = findViewById(R.id.pb_clear_cache_textview);
        loginLogoImageView = findViewById(R.id.login_logo);
        versionTextView = findViewById(R.id.version);

        historyRelativeLayout = findViewById(R.id.version_history_layout);
        versionHistoryTv = findViewById(R.id.version_history_tv);

        checkRelativeLayout = findViewById(R.id.version_check_layout);
        versionCheckTv = findViewById(R.id.version_check_tv);

        questionRelativeLayout = findViewById(R.id.qa_layout);
        qaTv = findViewById(R.id.qa_tv);

        workVersionRelativeLayout = findViewById(R.id.work_version_history_layout);
        workVersionHistoryTv = findViewById(R.id.work_version_history_tv);

        privateAddFriendCb = findViewById(R.id.private_add_friend_checkbox);
        allowToFriendsTextView = findViewById(R.id.allow_to_friends_textview);

        qrCodeRelativeLayout = findViewById(R.id.pb_qrcode_layout);
        qrCodeTextView = findViewById(R.id.pb_setting_qrcode_textview);

        myFavoriteRelativeLayout = findViewById(R.id.pb_my_favorite_layout);
        myFavoriteTextView = findViewById(R.id.pb_setting_my_favorite_textview);

        // Creates the spinner before the checkbox listener is attached, so the listener finds it
        // already built.
        initDialog();

        // The checkbox starts from the cached value and is checked only when that value equals
        // "open", so an empty, missing or "closed" value leaves it unchecked; it is set before the
        // listener is attached so that this first setChecked does not send a request.
        String addFriendSetting = RuixinInstance.getInstance().getCustomConfigManager().optString("pb_private_add_friend", "");
        if (!addFriendSetting.isEmpty() && addFriendSetting.equals("open")) {
            privateAddFriendCb.setChecked(true);
        } else {
            privateAddFriendCb.setChecked(false);
        }
        // Every state change, whether from the user or from a setChecked call while the listener
        // is attached, shows the spinner and sends the new permit to the server.
        privateAddFriendCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //弹出progressDialog
                if (!isFinishing()) {
                    if (mDialog != null)
                        mDialog.show();
                }
                //Privacy: 0 -> 允许 1 -> 禁止
                final CompoundButton.OnCheckedChangeListener listener = this;
                // A checked box maps to permit 0 (allow) and an unchecked box to 1 (forbid).
                RuixinInstance.getInstance().getContactManager().setFriendPermit(isChecked ? 0 : 1, new IResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean response) {
                        // Only a true reply updates the cache; a false reply or an error puts the
                        // box back to its previous state, which is !isChecked.
                        if (response) {
                            RuixinInstance.getInstance().getCustomConfigManager().putCustomString("pb_private_add_friend", isChecked ? "open" : "closed");
                        } else {
                            restoreAddFriendCheckBox(listener, !isChecked);
                        }
                        // The spinner is dismissed after success, failure and error alike, but
                        // only if it is still showing.
                        if (mDialog != null) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        restoreAddFriendCheckBox(listener, !isChecked);
                        if (mDialog != null) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        // Listeners are attached before the font checkbox is set, which is harmless: it uses a
        // click listener, and setChecked does not fire clicks, so this line opens no dialog.
        setControlListener();
        changeFontsCheckBox.setChecked(FontConstants.TEXT_SIZE != 0);
        // Every label that setTextViewFonts resizes must be added here; a label missing from this
        // list keeps its layout size.
        textViewList = new ArrayList<>();
        textViewList.add(aboutPartyBuildTextView);
        textViewList.add(recommendTextView);
        textViewList.add(feedbackTextView);
        textViewList.add(newMessageTextView);
        textViewList.add(accountSafetyTextView);
        textViewList.add(fontsTextView);
        textViewList.add(clearCacheTextView);
        textViewList.add(versionHistoryTv);
        textViewList.add(workVersionHistoryTv);
        textViewList.add(versionCheckTv);
        textViewList.add(qaTv);
        textViewList.add(allowToFriendsTextView);
        textViewList.add(qrCodeTextView);
        textViewList.add(myFavoriteTextView);

        // Shows the channel app name, then " v", then the installed package's version name as
        // PhoneUtils reads it.
        versionTextView.setText(getResources().getString(R.string.app_name_channel) + " v" + PhoneUtils.getVersionName(this.getPackageName(), this));

        // Returning true consumes the long press, so it is not followed by a normal click.
        loginLogoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toTestActivity();
                return true;
            }
        });


    }

    /**
     * 获取传入参数
     */
    private void initData() {
        // getStringExtra returns null for any key the caller did not supply, so these fields may
        // be null.
        Intent fromeIntent = getIntent();
        userName = fromeIntent.getStringExtra("userName");
        realName = fromeIntent.getStringExtra("realName");
        department = fromeIntent.getStringExtra("department");
        avatarUrl = fromeIntent.getStringExtra("avatarUrl");
        // Both requests run asynchronously, and their callbacks update the checkbox, userInfo or
        // an error dialog later.
        getFriendPermitFromHttp();
        requestUserInfo();
    }

    /**
     * 设置按钮监听
     */
    private void setControlListener() {
        // Every view wired here goes to mOnClickListener, which must have a case for its id or the
        // click falls to the default case and does nothing.
        aboutPBRelativeLayout.setOnClickListener(mOnClickListener);
        recommendRelativeLayout.setOnClickListener(mOnClickListener);
        feedBackRelativeLayout.setOnClickListener(mOnClickListener);
        newMessageRelativeLayout.setOnClickListener(mOnClickListener);
        accountSafetyRelativeLayout.setOnClickListener(mOnClickListener);
        clearCacheRelativeLayout.setOnClickListener(mOnClickListener);
        exitButton.setOnClickListener(mOnClickListener);
        backRelativeLayout.setOnClickListener(mOnClickListener);
        historyRelativeLayout.setOnClickListener(mOnClickListener);
        checkRelativeLayout.setOnClickListener(mOnClickListener);

        questionRelativeLayout.setOnClickListener(mOnClickListener);

        workVersionRelativeLayout.setOnClickListener(mOnClickListener);
        qrCodeRelativeLayout.setOnClickListener(mOnClickListener);

        myFavoriteRelativeLayout.setOnClickListener(mOnClickListener);
        // The font checkbox uses a click listener rather than a change listener, so programmatic
        // setChecked calls never open the restart dialog.
        changeFontsCheckBox.setOnClickListener(mOnClickListener);
    }

    private void requestUserInfo() {
        // Asks for the current account's user info with the flag set to false, and stores the
        // result for the QR code extras.
        RuixinInstance.getInstance().getVCardManager().getUserInfo(RuixinInstance.getInstance().getRuixinAccount().userId(), false, new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo response) {
                // A non-null reply is stored; a null reply or an error shows the same
                // pb_contact_error dialog, posted through mHandler so it is built on the handler's
                // thread.
                if (response != null) {
                    userInfo = response;
                    mHandler.post(() -> {
                        if (userInfo == null) {
                            RFSingleButtonDialog dialog = new RFSingleButtonDialog(PBSettingActivity.this);
                            dialog.setContent(getResources().getString(R.string.pb_contact_error))
                                    .setNegativeButton(getResources().getString(R.string.queding), null).show();
                        }
                    });
                } else {
                    mHandler.post(() -> {
                        RFSingleButtonDialog dialog = new RFSingleButtonDialog(PBSettingActivity.this);
                        dialog.setContent(getResources().getString(R.string.pb_contact_error))
                                .setNegativeButton(getResources().getString(R.string.queding), null).show();
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error message is logged before the dialog is shown.
                LogUtils.e(errorMessage);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RFSingleButtonDialog dialog = new RFSingleButtonDialog(PBSettingActivity.this);
                        dialog.setContent(getResources().getString(R.string.pb_contact_error))
                                .setNegativeButton(getResources().getString(R.string.queding), null).show();
                    }
                });
            }
        });

    }

    /**
     * 修改控件字体大小
     *
     * @param strategy 样式：0：大；其他：特大；
     */
    private void setTextViewFonts(int strategy) {
            /*
            配置textview的字体大小：
             */
        if (strategy == 0) {
            // Strategy 0 uses LargeTextSize and any other value uses XLargeTextSize; getDimension
            // already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a second
            // time.
            for (TextView tv : textViewList) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.LargeTextSize));
            }
        } else {
            for (TextView tv : textViewList) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.XLargeTextSize));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 字体改变后重新打开主界面
     */
    final void restartApp() {
        // Reads the saved size from the "fontsSize" preferences, which is 0 if nothing was saved,
        // and acts only if it differs; for example, saved 0 with TEXT_SIZE now 1 stores 1 and
        // relaunches, while equal values do nothing.
        SharedPreferences sharedPreferences = getSharedPreferences("fontsSize", Context.MODE_PRIVATE);
        int currentFont = sharedPreferences.getInt("text_size", 0);
        if (FontConstants.TEXT_SIZE != currentFont) {
            //存储FontSize
            sharedPreferences.edit().putInt("text_size", FontConstants.TEXT_SIZE).apply();
            Intent intent = new Intent(this, PBMainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the existing task, so
            // the main screen starts fresh and picks up the new size.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * checkVersion:(检测App版本).
     */
    final void checkVersion() {
        // The result comes back through the update callback, which turns the check row back on
        // before it shows either the update dialog or the up-to-date dialog.
        VersionManager.checkVersion(new IVersionCallBack() {
            @Override
            public void update(VersionBean versionBean) {
                checkRelativeLayout.setClickable(true);
                if (versionBean.isUpdate()) {
                    // The version details are saved to preferences before the dialog is shown.
                    VersionManager.saveSharePreference(versionBean);
                    // A forced update is not a background download, and showVersionDialog hands
                    // !isBackgroundDownload, the force flag, to the dialog.
                    boolean isBackgroundDownload = !versionBean.isForce();
                    showVersionDialog(getResources().getString(R.string.app_name_channel) + "v" + versionBean.getPublic_version(), versionBean.updateDesctipt(), versionBean.getCurrent_version(), versionBean.downloadUrl(), isBackgroundDownload);
                } else {
                    lastestVersionDialog();
                }
            }
        });
    }

    /**
     * 最新版本弹框
     */
    private void lastestVersionDialog() {
        // Posts to the UI thread because the version callback may arrive on another thread, and
        // skips the dialog once the screen is finishing.
        if (isActivityAlive()) {
            runOnUiThread(() -> {
                RFSingleButtonDialog dialog = new RFSingleButtonDialog(PBSettingActivity.this);
                // The message is set through setContentDelay with a value of 4 * 1000, which is
                // 4000.
                dialog.setContentDelay(getResources().getString(R.string.dqyszxbbgxndzc), 4 * 1000)
                        .setNegativeButton(getResources().getString(R.string.queding), null).show();
            });
        }
    }


    /**
     * 当前Activity是否存活
     *
     * @return true 存活；false 不存活
     */
    private boolean isActivityAlive() {
        // Looks only at isFinishing; the activity counts as alive until finish() has been called.
        return !isFinishing();
    }

    /**
     * 显示升级弹框
     *
     * @param title
     * @param description
     * @param url
     * @param isBackgroundDownload
     */
    private void showVersionDialog(String title, String description, final String url, final boolean isBackgroundDownload) {
        // This overload opens the given URL with ACTION_VIEW when the user confirms, then finishes
        // this screen; the close button only dismisses the dialog.
        final UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(this);
        updateVersionDialog.setUpdateVersionButton(description, title, !isBackgroundDownload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersionDialog.close();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            }
        }).setCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersionDialog.close();
            }
        });
        updateVersionDialog.show();
    }

    /**
     * 显示版本升级的信息 默认按钮升级或下次再说两个按钮
     */
    private void showVersionDialog(final String title, String description, final String version, final String waitDownloadUrl, boolean isBackgroundDownload) {
        // Returns without showing anything if the screen is finishing, since a dialog cannot be
        // shown on a finishing activity.
        if (!isActivityAlive()) {
            return;
        }
        final UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(this);
        // On confirm the dialog closes and the download service is started with the title, version
        // and URL taken from the version check.
        updateVersionDialog.setUpdateVersionButton(description, title, !isBackgroundDownload, v -> {
            updateVersionDialog.close();
            startDownloadApk(title, version, waitDownloadUrl);
        }).setCloseButton(v -> updateVersionDialog.close());
        updateVersionDialog.show();
    }


    /**
     * 调用服务去下载需要的app
     *
     * @param title
     * @param version
     */
    private void startDownloadApk(String title, String version, String waitDownloadUrl) {
        // The service reads the extras "downloadUrl", "currentVersion" and "title", so these key
        // names must match the ones it uses.
        Intent intent = new Intent(this, VersionDownloadIntentService.class);
        intent.putExtra("downloadUrl", waitDownloadUrl);
        intent.putExtra("currentVersion", version);
        intent.putExtra("title", title);
        // From Android 8.0 (API 26) a background app cannot start a plain service, so
        // startForegroundService is used, and the service must then call startForeground within
        // the system time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.e("startForegroundService", "VersionDownloadIntentService");
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 从http请求要不要让陌生人添加好友
     */
    private void getFriendPermitFromHttp() {
        // The server's friend permit overrides the cached value: permit 0 stores "open" and checks
        // the box, and any other value stores "closed" and unchecks it.
        RuixinInstance.getInstance().getContactManager().getUserById(RuixinInstance.getInstance().getRuixinAccount().userId(), new IResultCallback<ContactBean>() {
            @Override
            public void onResult(final ContactBean response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Privacy: 0 -> 允许 1 -> 禁止
                        int permit = response.getFriend_permit();
                        RuixinInstance.getInstance().getCustomConfigManager().putCustomString("pb_private_add_friend", permit == 0 ? "open" : "closed");
                        // The checkbox listener is attached at this point, so if the server value
                        // changes the box, the listener fires and sends that same permit back to
                        // the server while the spinner shows.
                        privateAddFriendCb.setChecked(permit == 0);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.e("PrivateActivity.class" + errorMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error the box falls back to the cached value, using the same "open"
                        // test as initView.
                        String addFriendSetting = RuixinInstance.getInstance().getCustomConfigManager().optString("pb_private_add_friend", "");
                        //如果从本地读取的值为空就重新给默认值
                        if (!addFriendSetting.isEmpty() && addFriendSetting.equals("open")) {
                            privateAddFriendCb.setChecked(true);
                        } else {
                            privateAddFriendCb.setChecked(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Detaching the listener before setChecked lets a failed change be reverted without sending a
     * new request; the call is posted to the UI thread because the result callbacks may run
     * elsewhere.
     */
    private void restoreAddFriendCheckBox(final CompoundButton.OnCheckedChangeListener listener, final boolean checked) {
        runOnUiThread(() -> {
            privateAddFriendCb.setOnCheckedChangeListener(null);
            privateAddFriendCb.setChecked(checked);
            privateAddFriendCb.setOnCheckedChangeListener(listener);
        });
    }

    /**
     * The spinner can be cancelled with the back key but not by touching outside it, and it shows
     * the "loading" string.
     */
    private void initDialog() {
        mDialog = new RFProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(getResources().getString(R.string.jiazaizhong));
    }



    /**
     * Dialogs that are still showing are closed here; a dialog left attached to a destroyed
     * activity leaks its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        if (miverenPopUpDialog != null) {
            miverenPopUpDialog.close();
        }
    }

    /**
     * This request code is used only when starting the account safety screen, and onActivityResult
     * matches against it.
     */
    private static final int SETTING_REQUEST_CODE = 8193;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from account safety is passed on, finishing this screen with RESULT_OK;
        // any other result leaves the settings screen open.
        if (requestCode == SETTING_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
