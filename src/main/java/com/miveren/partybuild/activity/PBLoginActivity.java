/*
 * Drives the password login screen: it fills the account name, and sometimes the stored password,
 * from the account manager and intent extras, keeps the login button enabled only while both
 * fields hold text, and allows a login only when the privacy-terms checkbox is ticked, a choice
 * saved in the "global_settings" preferences. A normal login checks the network and runs an MDM
 * check on a pool thread, then calls RuixinAccountManager.onLogin. Its callbacks post
 * AccountEventBus events, which onEventMainThread receives on the main thread; that handler closes
 * the progress dialog, shows errors in one reused dialog, or finishes with a result or opens the
 * main screen. In fingerprint mode the typed password is instead compared locally with the stored
 * one, and the name field is locked. The EventBus subscription exists only between onResume and
 * onPause, so events posted while the screen is paused are not handled here.
 */
package com.miveren.partybuild.activity;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.miveren.partybuild.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.plugin.mdm.MdmOpt;
import com.miveren.qixin.plugin.security.mdm.MdmManager;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.subapps.contacts.activity.CacheActivity;
import com.miveren.qixin.subapps.itcommunity.http.ITCommunityEngine;
import com.miveren.qixin.ui.activity.PBResetPwdActivity;
import com.miveren.qixin.ui.activity.SapModifyPasswordActivity;
import com.miveren.qixin.ui.adapter.AutoTextViewAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.test.AdminTestActivity;
import com.miveren.qixin.ui.widget.emoji.EmojiconConstants;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFLongToast;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.IntentConstants;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.ActivityUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PBLoginActivity extends BaseFingerprintActivity {

    private TextView custom_service_phone, custom_service_online, login_forgetPwd;
    private ImageView logoImg;
    private LinearLayout closeLoginLinearLayout;
    private ImageView custom_service_online_iv;
    private AutoCompleteTextView usernameET;
    private ImageButton usernameClearBtn;
    private ImageButton passwordClearBtn;
    private EditText passwordET;
    private Button loginBtn;
    private TextView versionTV;

    /**
     * Filled in initData from the current or most recent account and may stay null when neither
     * has one. password is what localValidate compares against and what the kickoff and
     * clearPassword == 2 paths put back. Both are overwritten with the field text before each
     * network login.
     */
    private String username;
    private String password;
    /**
     * Overwritten in init with the "loginStatus" extra, which may be null. On success, only the
     * value "logout" makes this screen open the main route instead of returning result 1002.
     */
    private String loginStatus = "";
    private Context context;
    /**
     * Both start false. isFromFingerPrint may then be set from the intent. isShared is only read
     * in the success branch of onEventMainThread, where true skips saving the login status and
     * just finishes.
     */
    private Boolean isShared = false, isFromFingerPrint = isShared;
    /**
     * Forwarded as the "params" extra both to the main route and in the 1002 result intent.
     */
    private String paramsString;    //跳转携带的参数

    private AutoTextViewAdapter adapter;

    private RuixinAccountManager accountManager;
    private RFProgressDialog progressDialogWhite;
    private CheckBox cbLoginPrivacyProtocol;

    private SharedPreferences preferences;
    private TextView tvLoginPrivacyProtocol;
    private RelativeLayout pbLoginAboutQaRl;
    /**
     * Mirrors the checkbox and the "is_agree_privacy_protocol" preference. It is set in initData
     * before any click can read it, so the unboxing in onClick sees a value.
     */
    private Boolean isAgree;

    /**
     * Undoes the disabled, gray login button set by login() and asks the account manager to cancel
     * its connection, so a cancelled attempt leaves the form usable again.
     */
    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
            if (accountManager != null) {
                accountManager.cancelConnect();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view,
        // because this screen shows credentials.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.pb_login_activity);

        // Registers this screen with CacheActivity, whose finishActivity is called by the logout
        // and close paths below.
        CacheActivity.addActivity(this);
        context = this;
        init();
    }

    /**
     * Order matters: initView must create the views before initData touches the checkbox, and
     * initData must load username and password before they are written into the fields below.
     */
    private void init() {
        // 用于区分是否是指纹登录
        if (getIntent().hasExtra(IntentConstants.isFromFingerPrint)) {
            isFromFingerPrint = getIntent().getBooleanExtra(
                    IntentConstants.isFromFingerPrint, false);
        }
        initView();
        initData();

        Intent intent = getIntent();
        loginStatus = intent.getStringExtra("loginStatus");

        // The listeners are attached only after initView, because every handler dereferences the
        // view fields.
        logoImg.setOnLongClickListener(mLongClickListener);
        loginBtn.setOnClickListener(mClickListener);
        login_forgetPwd.setOnClickListener(mClickListener);
        custom_service_phone.setOnClickListener(mClickListener);
        custom_service_online.setOnClickListener(mClickListener);
        usernameClearBtn.setOnClickListener(mClickListener);
        passwordClearBtn.setOnClickListener(mClickListener);
        closeLoginLinearLayout.setOnClickListener(mClickListener);
        tvLoginPrivacyProtocol.setOnClickListener(mClickListener);//隐私协议
        pbLoginAboutQaRl.setOnClickListener(mClickListener);//帮助与反馈

        UmappServiceHandler.getInstance().setCurrentActivity(this);

        // A null username leaves the field empty.
        usernameET.setText(username);

        if (usernameET.getText().toString().length() > 0) {
            usernameClearBtn.setVisibility(View.VISIBLE);
        } else {
            usernameClearBtn.setVisibility(View.GONE);
        }
        if (passwordET.getText().toString().length() > 0) {
            passwordClearBtn.setVisibility(View.VISIBLE);
        } else {
            passwordClearBtn.setVisibility(View.GONE);
        }

        // 指纹登录时用户名不可修改，也不能关闭登录页
        if (isFromFingerPrint) {
            usernameET.setEnabled(false);
            usernameClearBtn.setVisibility(View.GONE);
            closeLoginLinearLayout.setVisibility(View.GONE);
        } else {
            usernameET.setEnabled(true);
            usernameClearBtn.setVisibility(View.VISIBLE);
            closeLoginLinearLayout.setVisibility(View.VISIBLE);
        }
        //自己修改的密码判断
        String pwd = getIntent().getStringExtra("flag");
        // The "flag" extra prefills the password unless it is the marker "giveup" or empty.
        // onResume may clear the field again unless clearPassword is 2 or the kickoff preference
        // is set.
        if (!"giveup".equals(pwd)) {
            if (EmptyUtils.isNotEmpty(pwd)) {
                passwordET.setText(pwd);
            }
        }

        // A version label is shown only when AppConfig.IDENTIFICATION is false, for the stage
        // environment or the SIT/APP_EVIROMENT test case. Otherwise the label keeps its layout
        // text.
        if (!AppConfig.IDENTIFICATION) {
            try {
                if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_STAGE) {
                    versionTV.setText("开发版本:" + AppUtils.getAppVersionName());
                } else if (AppConfig.EVIROMENT == AppConfig.EVIROMENT_SIT || AppConfig.APP_EVIROMENT == 6) {
                    versionTV.setText("测试版本:" + AppUtils.getAppVersionName());
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // The shared watcher is attached after the fields have been filled, so the button state
        // for that initial text has to be computed once by hand just below.
        usernameET.addTextChangedListener(mTextWatcher);
        passwordET.addTextChangedListener(mTextWatcher);
        if (!TextUtils.isEmpty(usernameET.getText().toString().trim()) && !TextUtils.isEmpty(passwordET.getText().toString().trim())) {
            loginBtn.setEnabled(true);
            loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
        } else {
            loginBtn.setEnabled(false);
            loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_gray);
        }

        // clearPassword decides whether the stored password is put back. With kickoff set it
        // always is. Otherwise 2 restores it, any other value except -1 empties the field, and -1
        // (absent) leaves the field as it is. For example, clearPassword=5 with kickoff false
        // empties it.
        int fromType = getIntent().getIntExtra("clearPassword", -1);
        boolean isKickOff = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kickoff", false);
        String userName = getIntent().getStringExtra("username");
        if (!EmptyUtils.isEmpty(userName)) {
            usernameET.setText(userName);
        }
        if (isKickOff) {
            passwordET.setText(password);
        } else if (fromType != -1) {
            if (fromType == 2) {
                passwordET.setText(password);
            } else {
                passwordET.setText("");
            }
        }
        // On releases above KitKat the layout extends under the status bar, while system bars stay
        // visible because only layout flags are set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        custom_service_phone = findViewById(R.id.pb_login_phonenumber);
        custom_service_online = findViewById(R.id.pb_custom_service_tv);
        login_forgetPwd = findViewById(R.id.login_forgetpwd);
        custom_service_online_iv = findViewById(R.id.pb_custom_service_iv);
        usernameET = findViewById(R.id.pb_login_username_edit_text);
        usernameClearBtn = findViewById(R.id.pb_username_clear_btn);
        passwordClearBtn = findViewById(R.id.pb_password_clear_btn);
        passwordET = findViewById(R.id.pb_login_password_edit_text);
        versionTV = findViewById(R.id.pb_login_version);
        loginBtn = findViewById(R.id.pb_login_btn);
        logoImg = findViewById(R.id.pb_login_logo);
        closeLoginLinearLayout = findViewById(R.id.pb_login_close_layout);
        cbLoginPrivacyProtocol = findViewById(R.id.cb_login_privacy_protocol);
        tvLoginPrivacyProtocol = findViewById(R.id.tv_login_privacy_protocol);
        pbLoginAboutQaRl = findViewById(R.id.pb_login_about_qa_rl);

        adapter = new AutoTextViewAdapter(this);
        usernameET.setAdapter(adapter);
        // Suggestions from AutoTextViewAdapter appear after the first typed character.
        usernameET.setThreshold(1);
        EmojiconConstants.IS_FIRST = true;
        // The username clear button is shown only while the field has focus and non-blank text,
        // and never in fingerprint mode, where the name is fixed.
        usernameET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(usernameET.getText().toString().trim())) {
                if (isFromFingerPrint) {
                    usernameClearBtn.setVisibility(View.GONE);
                } else {
                    usernameClearBtn.setVisibility(View.VISIBLE);
                }
            } else {
                usernameClearBtn.setVisibility(View.GONE);
            }
        });
        passwordET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(passwordET.getText().toString().trim())) {
                passwordClearBtn.setVisibility(View.VISIBLE);
            } else {
                passwordClearBtn.setVisibility(View.GONE);
            }
        });

        // This watcher and the one below only toggle clear buttons; the login button state is
        // handled by mTextWatcher, which is added separately in init.
        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    passwordClearBtn.setVisibility(View.GONE);
                } else {
                    passwordClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        usernameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    usernameClearBtn.setVisibility(View.GONE);
                } else {
                    if (isFromFingerPrint) {
                        usernameClearBtn.setVisibility(View.GONE);
                    } else {
                        usernameClearBtn.setVisibility(View.VISIBLE);
                    }
                }
                // Every edit of the name empties the adapter's suggestion list and refreshes it.
                adapter.mList.clear();
                adapter.notifyDataSetChanged();
            }
        });

        // 是否勾选服务条款
        cbLoginPrivacyProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                preferences.edit().putBoolean("is_agree_privacy_protocol", true).commit();
                isAgree = true;
            } else {
                preferences.edit().putBoolean("is_agree_privacy_protocol", false).commit();
                isAgree = false;
            }
        });
    }


    /**
     * 初始化基础数据
     */
    private void initData() {
        // The account manager is fetched here once and reused by login(), onResume and the event
        // handler; they assume it is not null.
        accountManager = RuixinInstance.getInstance().getRuixinAccountManager();

        // The active account's login name and password take priority. Only when there is none, or
        // its login name is empty, does the most recently used account fill in.
        if (EmptyUtils.isNotEmpty(accountManager.selfAccount())
                && EmptyUtils.isNotEmpty(accountManager.selfAccount().getLoginName())) {
            username = accountManager.selfAccount().getLoginName();
            password = accountManager.selfAccount().getPassword();
        } else {
            RuixinAccount account = accountManager.getLatestLoginAccount();
            if (account != null) {
                username = account.getLoginName();
                password = account.getPassword();
            }
        }

        // 接收跳转携带的信息
        Intent intent = getIntent();
        if (intent.hasExtra("params")) {
            paramsString = intent.getStringExtra("params");
        }

        // context.getSharedPreferences("global_settings", MODE_PRIVATE) : 全局默认sp
        preferences =
                context.getSharedPreferences("global_settings", Context.MODE_PRIVATE);
        // 服务条款 是否勾选
        isAgree = preferences.getBoolean("is_agree_privacy_protocol", false);
        // This runs after preferences is assigned. Setting true here fires the listener, which
        // writes true back, so the order of these lines must stay.
        cbLoginPrivacyProtocol.setChecked(isAgree);
    }

    @Override
    protected void onResume() {
        // Clears the app's back-to-top flag whenever no account is logged in or fingerprint login
        // is under way.
        if (!accountManager.isLogined() || isFromFingerPrint) {
            RuixinApp.getInstance().setIsAppBack2Top(false);
        }
        // EventBus rejects a second register of the same subscriber, so the check keeps a resume
        // that follows a resume without a pause from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // 找回密码回调回来的话
            if (EmptyUtils.isNotEmpty(CacheUtils.getInstance("login").getString("login_name"))) {
                usernameET.setText(CacheUtils.getInstance("login").getString("login_name", username));
                passwordET.setText(CacheUtils.getInstance("login").getString("login_pwd", ""));
                CacheUtils.getInstance("login").clear();
            } else if (getIntent().getIntExtra("clearPassword", -1) != 2
                    && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("kickoff", false)) {
                // 清除密码框的值
                passwordET.setText(null);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    // 隐藏键盘
    private void hideKeyboard() {
        // 1.view : 页面中任意的一个View ，作用是获取Window对象
        // 2.window : 窗口
        // WindowManager ： 窗口管理器

        // 1.点击View，获取Window对象
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor yet, and then there is no token
        // to hide the keyboard from.
        if (view != null) {
            // 2.通过Window对象，获取输入法管理器对象
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 3.将输入法隐藏
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);// 隐藏输入法（只针对于输入法在窗口上显示有效）
        }
    }

    /**
     * 指纹登录验证
     */
    private void localValidate() {
        // Compares the typed text exactly, without trimming, with the password loaded in initData;
        // no server call is made in fingerprint mode.
        String localPassword = passwordET.getText().toString();
        if (localPassword.equals(password)) {
            // When other activities are on the stack, RESULT_OK goes back to the caller. When this
            // is the only one, the main route is opened with the params, and this screen finishes
            // on arrival.
            if (ActivityUtils.getActivityList().size() > 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                ARouter.getInstance().build(ARouterConfig.getMainActivityRouter())
                        .withString("params", paramsString)
                        .navigation(context, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                dismissDialog();
                                finish();
                            }
                        });
            }
        } else {
            // A mismatch shows a one-button dialog whose confirm action empties the field and
            // hides its clear button.
            RFSingleButtonDialog dialog = new RFSingleButtonDialog(this);
            dialog.setContent(context.getString(R.string.verify_password_filed))
                    .setNegativeButton(getResources().getString(R.string.queding), v -> {
                        passwordET.setText(null);
                        passwordClearBtn.setVisibility(View.GONE);
                        dialog.close();
                    }).show();
        }
    }

    /**
     * 登陆事件
     */
    private void login() {

        // Guards against starting a login while the activity is closing or before initData has set
        // the account manager.
        if (isFinishing() || accountManager == null) {
            LogUtils.e("LoginActivity 非正常关闭");
            return;
        }

        // The button stays disabled until onError, a failure event, or the cancel listener turns
        // it back on, which stops repeated submits.
        loginBtn.setEnabled(false);
        loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_gray);
        this.hideKeyboard();
        // The progress dialog is built once and reused on later attempts. It cannot be dismissed
        // by back or outside touches, so only dismissDialog closes it.
        if (progressDialogWhite == null) {
            progressDialogWhite = new RFProgressDialog(context);
            progressDialogWhite.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialogWhite.setMessage(getString(R.string.landing));
            progressDialogWhite.setIndeterminate(false);
            progressDialogWhite.setCancelable(false);
            progressDialogWhite.setCanceledOnTouchOutside(false);
            progressDialogWhite.setOnCancelListener(onCancelListener);
        }

        // Shown only while the app is in the foreground and not already showing; dismissDialog
        // closes it later.
        if (progressDialogWhite != null && AppUtils.isAppForeground() && !progressDialogWhite.isShowing()) {
            progressDialogWhite.show();
        }

        // Emits true when a network connection is available. Otherwise it fails with
        // NetworkErrorException, and onError shows its message as a toast and restores the button.
        Observable.create(e -> {
            if (NetworkUtils.networkConnection()) {
                e.onNext(true);
                e.onComplete();
            } else {
                e.onError(new NetworkErrorException(getText(R.string.network_not_available).toString()));
            }
        }).map(o -> {
            // Runs the MDM check on the pool thread and passes on its negation. A true from
            // checkAndLockOrClean therefore becomes false, and onNext then does nothing.
            if ((boolean) o) {
                MdmManager mdmManager = new MdmManager(context, new LockApp(context), new CleanApp(context));
                return !mdmManager.checkAndLockOrClean();
            }
            // Only reached for a false item, which the create step above never emits.
            return o;
        }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // For a false item nothing is done here, so the login does not start.
                        if ((boolean) o) {
                            username = usernameET.getText().toString();
                            password = passwordET.getText().toString();
                            // Clears the posted notification with tag "mdm" and id 0 before
                            // logging in.
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel("mdm", 0);
                            // The login result is not handled inline. Each callback posts an
                            // AccountEventBus event that onEventMainThread receives on the main
                            // thread, so the outcome is lost if this screen is paused and
                            // unregistered by then.
                            accountManager.onLogin(username, password, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT, new RuixinAccountManager.LoginCallback() {
                                @Override
                                public void onSuccess(boolean isSuccess) {
                                    AccountEventBus accountEventBus = new AccountEventBus();
                                    accountEventBus.setEventType(0);
                                    EventBus.getDefault().post(accountEventBus);
                                }

                                // Both failure callbacks post the same event, type 1 with value 3,
                                // and ignore their reason strings.
                                @Override
                                public void onFail(String failReason) {
                                    AccountEventBus accountEventBus = new AccountEventBus();
                                    accountEventBus.setEventType(1);
                                    accountEventBus.setEventValue(3);
                                    EventBus.getDefault().post(accountEventBus);
                                }

                                @Override
                                public void onAuthFail(String authFailReason) {
                                    AccountEventBus accountEventBus = new AccountEventBus();
                                    accountEventBus.setEventType(1);
                                    accountEventBus.setEventValue(3);
                                    EventBus.getDefault().post(accountEventBus);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for the network error and for anything thrown by the MDM check;
                        // the toast shows the exception message.
                        RFLongToast.show(context, e.getMessage());
                        dismissDialog();
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 登录界面的监听
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pb_login_btn:
                    // Logging in needs the privacy terms to be accepted. Without that a notice
                    // dialog appears instead, and the form is left as it is.
                    if (isAgree) {
                        hideKeyboard();
                        // Fingerprint mode checks the password locally; otherwise the network
                        // login runs.
                        if (isFromFingerPrint) {
                            localValidate();
                        } else {
                            login();
                        }
                    } else {
                        new RFSingleButtonDialog(PBLoginActivity.this)
                                .setContent(getResources().getString(R.string.unkonw_privacy_protocol))
                                .setNegativeButton(getResources().getString(R.string.queding), null)
                                .show();
                    }
                    break;

                case R.id.login_forgetpwd:
                    Intent intent = new Intent(context, PBResetPwdActivity.class);
                    startActivity(intent);
                    break;
                /*
                 * 在线客服
                 */
                case R.id.pb_custom_service_tv:
                    String webchannel = getString(R.string.app_name_channel);
                    // The consult source carries a fixed page address and a title built from the
                    // channel string plus a suffix naming the login page.
                    ConsultSource source = new ConsultSource("http://m.partybuild.example", webchannel, webchannel+"-登陆页面");
                    Unicorn.openServiceActivity(PBLoginActivity.this, webchannel, source);
                    break;
                /*
                 * 拨打电话
                 */
                case R.id.pb_login_phonenumber:
                    new RFDialog(PBLoginActivity.this)
                            .setContent(custom_service_phone.getText().toString())
                            .setLeftButton(getString(R.string.cancel), null)
                            .setRightButton(getString(R.string.hujiao), v -> {
                                Intent intent2 = new Intent();
                                // On Android M and above the call is placed only when the
                                // permission check returns true; on older releases the
                                // install-time grant is enough.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (permissionManage.checkSelfPermission(Manifest.permission.CALL_PHONE, 105)) {
                                        intent2.setAction(Intent.ACTION_CALL);
                                        intent2.setData(Uri.parse("tel:" + custom_service_phone.getText().toString()));
                                        startActivity(intent2);
                                    }
                                } else {
                                    intent2.setAction(Intent.ACTION_CALL);
                                    intent2.setData(Uri.parse("tel:" + custom_service_phone.getText().toString()));
                                    startActivity(intent2);
                                }
                            })
                            .show();
                    break;
                case R.id.pb_username_clear_btn:
                    usernameET.setText(null);
                    usernameClearBtn.setVisibility(View.GONE);
                    break;

                case R.id.pb_password_clear_btn:
                    passwordET.setText(null);
                    passwordClearBtn.setVisibility(View.GONE);
                    break;

                // With the "passwordLogin" extra, closing is a full logout. It tells the IT
                // community engine, empties the password field, saves loginStatus "logout", logs
                // out the account manager and clears app state, then opens the main route and lets
                // CacheActivity finish its screens once the route arrives.
                case R.id.pb_login_close_layout:
                    String mLoginStatus = getIntent().getStringExtra("passwordLogin");
                    if (!StringUtils.isEmpty(mLoginStatus) && mLoginStatus.equals("passwordLogin")) {
                        RuixinApp.getInstance().setAddFriendMsg("");
                        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
                        if (EmptyUtils.isNotEmpty(userId)) {
                            ITCommunityEngine.getInstance().onUserLogout(userId);
                        }
                        passwordET.setText("");
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(PBLoginActivity.this).edit();
                        edit.putString("loginStatus", "logout");
                        edit.apply();

                        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
                        RuixinApp.getInstance().clear();
                        ARouter.getInstance().build(ARouterConfig.getMainActivityRouter())
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        CacheActivity.finishActivity();
                                    }
                                });
                    } else {//关闭登陆页面
                        // Without the extra, a logged-in user is sent to the main route. Otherwise
                        // result 1000032 is set, the same code onBackPressed uses, and this
                        // activity is finished.
                        if (RuixinInstance.getInstance().getRuixinAccountManager().isLogined()) {
                            ARouter.getInstance().build(ARouterConfig.getMainActivityRouter())
                                    .navigation(context, new NavCallback() {
                                        @Override
                                        public void onArrival(Postcard postcard) {
                                            CacheActivity.finishActivity();
                                        }
                                    });
                        } else {
                            Intent intent1 = new Intent();
                            intent1.setClass(PBLoginActivity.this, PBMainActivity.class);
                            setResult(1000032, intent1);
                            ActivityUtils.finishActivity(PBLoginActivity.class);
                        }
                    }

                    break;

                case R.id.tv_login_privacy_protocol://服务条款
                    Bundle bundle = new Bundle();
                    bundle.putString("path", PBConstant.getPBAgreementPpolicyUrl(PBLoginActivity.this));
                    BrowserActivityIntentUtils.intent(context, bundle);
                    break;

                case R.id.pb_login_about_qa_rl:
                    //帮助与反馈 登录页面的网页版
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("path", PBConstant.getPbHelpCenterLoginUrl(PBLoginActivity.this));
                    BrowserActivityIntentUtils.intent(context, bundle1);
                    break;
            }
        }
    };


    /**
     * 长按Logo且用户名为admintest时
     * 执行管理员测试页面跳转
     */
    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Opens the admin test page only when the trimmed name equals "adminTest" in any
            // letter case. Returning false leaves the long press unconsumed.
            if (v.getId() == R.id.pb_login_logo) {
                if (usernameET.getText().toString().trim().equalsIgnoreCase("adminTest")) {
                    Intent intent = new Intent();
                    intent.setClass(PBLoginActivity.this, AdminTestActivity.class);
                    startActivity(intent);
                }
            }
            return false;
        }
    };


    /**
     * One dialog is reused by all failure branches. Each branch shows it only when it is not
     * already showing, so quick repeated events do not stack dialogs; its content and button are
     * set again each time.
     */
    RFSingleButtonDialog mUnAuthDialog = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus event) {
        if (event == null) {
            return;
        }

        // Type 0 is success, 1 is a failure, 4 is a lock notice and 5 is an authentication
        // exception. Other types are ignored.
        switch (event.getEventType()) {
            case 0: // 登陆成功
                // Saves loginStatus "login" for other screens, then either opens the main route,
                // when launched with loginStatus "logout", or returns 1002 with the params to the
                // caller.
                if (!isShared) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(PBLoginActivity.this).edit();
                    edit.putString("loginStatus", "login");
                    edit.apply();

                    Intent intent = new Intent();
                    intent.putExtra("params", paramsString);
                    if ("logout".equals(loginStatus)) {
                        ARouter.getInstance().build(ARouterConfig.getMainActivityRouter())
                                .withString("params", paramsString)
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        dismissDialog();
                                        finish();
                                    }
                                });
                    } else {
                        setResult(1002, intent);
                        dismissDialog();
                        finish();
                    }

                } else {
                    dismissDialog();
                    finish();
                }
                break;

            case 1: // 登陆失败
                String errMsg = event.getErrMessage();
                // Falls back to the generic login-failed string when the event has no message.
                if (EmptyUtils.isEmpty(errMsg)) {
                    errMsg = getResources().getString(R.string.denglushibai);
                }
                dismissDialog();
                // Uses the raw lengths, not trimmed text as mTextWatcher does. For example, a
                // password of two spaces re-enables the button here.
                if (passwordET.length() >= 1 && usernameET.length() >= 1) {
                    loginBtn.setEnabled(true);
                    loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
                } else {
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_gray);
                }

                // The error dialog appears only for the MID, FAIL and NORMAL strategies. Other
                // strategies just close the progress dialog and reset the button. Confirming saves
                // loginStatus "logout".
                if (event.getStrategy() == RuixinAccountManager.AuthStrategy.MID || event.getStrategy() == RuixinAccountManager.AuthStrategy.FAIL || event.getStrategy() == RuixinAccountManager.AuthStrategy.NORMAL) {
                    if (mUnAuthDialog == null || !mUnAuthDialog.isShowing()) {
                        if (mUnAuthDialog == null) {
                            mUnAuthDialog = new RFSingleButtonDialog(this);
                        }
                        mUnAuthDialog.setContent(errMsg)
                                .setNegativeButton(getResources().getString(R.string.queding), v -> {
                                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(PBLoginActivity.this).edit();
                                    edit.putString("loginStatus", "logout");
                                    edit.apply();
                                    mUnAuthDialog.close();
                                }).show();
                    }

                }
                break;

            case 4:
                // Shows the lock message and kills this package's background processes.
                RFLongToast.show(this, getText(R.string.lock_tip));
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.killBackgroundProcesses(getPackageName());
                break;
            case 5:
                // Reads the message and numeric code from the event's error map under the
                // AUTHENTICATE_EXCEPTION keys.
                String eventMsg = (String) event.getEventError()
                        .get("AUTHENTICATE_EXCEPTION");
                int code = (int) event.getEventError().get("AUTHENTICATE_EXCEPTION_CODE");
                //密码强度不够
                if (EmptyUtils.isNotEmpty(code) && code == 103019) {
                    if (mUnAuthDialog == null || !mUnAuthDialog.isShowing()) {
                        if (mUnAuthDialog == null) {
                            mUnAuthDialog = new RFSingleButtonDialog(this);
                        }
                        String message = event.getErrMessage();
                        if (EmptyUtils.isEmpty(message)) {
                            message = "您的密码过于简单，为了保障您的账号安全，请重新设置密码";
                        }
                        mUnAuthDialog.setContent(message)
                                .setNegativeButton(getResources().getString(R.string.queding), v -> {
                                    dismissDialog();
                                    loginBtn.setEnabled(true);
                                    loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
                                    //跳转到修改密码页面
                                    Intent intent1 = new Intent(PBLoginActivity.this,
                                            SapModifyPasswordActivity.class);
                                    String username = usernameET.getText().toString();
                                    String password = passwordET.getText().toString();
                                    intent1.putExtra("username", username);
                                    intent1.putExtra("password", password);
                                    startActivity(intent1);
                                    finish();
                                }).show();
                    }
                } else if (!TextUtils.isEmpty(eventMsg)) {
                    dismissDialog();
                    loginBtn.setEnabled(true);
                    loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
                    // Turns literal backslash-n sequences from the server into real line breaks,
                    // so "a\\nb" shows on two lines.
                    String errmsg = eventMsg.replace("\\n", "\n");
                    if (mUnAuthDialog == null || !mUnAuthDialog.isShowing()) {
                        if (mUnAuthDialog == null) {
                            mUnAuthDialog = new RFSingleButtonDialog(this);
                        }
                        // Confirming saves loginStatus "logout", runs the MDM logout, and closes
                        // the dialog.
                        mUnAuthDialog.setContent(errmsg)
                                .setNegativeButton(getResources().getString(R.string.queding), v -> {
                                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(PBLoginActivity.this).edit();
                                    edit.putString("loginStatus", "logout");
                                    edit.apply();
                                    MdmOpt mdmOpt = new MdmOpt(PBLoginActivity.this);
                                    mdmOpt.logout();
                                    mUnAuthDialog.close();
                                })
                                .show();
                    }
                } else {
                    // With no strength code and no message, the failure goes back to the account
                    // manager as NORMAL with code -1 and an empty reason.
                    accountManager.loginFailed(RuixinAccountManager.AuthStrategy.NORMAL, -1, "");
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the back key. With the
        // "passwordLogin" extra it logs out and opens the main screen before normal key handling.
        String mLoginStatus = getIntent().getStringExtra("passwordLogin");
        // The default key handling still runs afterwards, and its result is returned in every
        // case, so this method never consumes the key on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !StringUtils.isEmpty(mLoginStatus) && mLoginStatus.equals("passwordLogin")) {
            RuixinApp.getInstance().setAddFriendMsg("");
            String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
            if (EmptyUtils.isNotEmpty(userId)) {
                ITCommunityEngine.getInstance().onUserLogout(userId);
            }
            passwordET.setText("");
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(PBLoginActivity.this).edit();
            edit.putString("loginStatus", "logout");
            edit.apply();

            RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
            RuixinApp.getInstance().clear();
            Intent intent = new Intent();
            intent.setClass(this, PBMainActivity.class);
            startActivity(intent);
            CacheActivity.finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭dialog
     */
    private void dismissDialog() {
        // Safe to call whether or not login() ever built the dialog.
        if (null != progressDialogWhite && progressDialogWhite.isShowing()) {
            progressDialogWhite.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns result 1000032 with an intent naming PBMainActivity, the same as the close
        // button when no user is logged in.
        Intent intent = new Intent();
        intent.setClass(PBLoginActivity.this, PBMainActivity.class);
        setResult(1000032, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Shared by both fields: the button turns red and enabled only when both trimmed texts are
     * non-empty, and gray and disabled otherwise.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(usernameET.getText().toString().trim()) || TextUtils.isEmpty(passwordET.getText().toString()
                    .trim())) {
                loginBtn.setEnabled(false);
                loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_gray);
            } else {
                loginBtn.setEnabled(true);
                loginBtn.setBackgroundResource(R.drawable.pb_login_btn_background_red);
            }
        }
    };

}
