/*
 * Lets the user change an account password by entering the old password, a new one and a
 * confirmation, then sending them through updatePBPassword on the auth API. initView picks the
 * account, either from the "sap" intent extra or from the current login, and wires the clear
 * buttons, focus listeners and TextWatchers that enable the submit layout. A tap on the submit
 * layout runs resetPassword, which validates the input, shows a progress dialog and handles the
 * server reply. When the reply's code matches and no account is logged in, it starts a login whose
 * result comes back as an AccountEventBus event to onEventMainThread. The activity is registered
 * with EventBus only between onResume and onPause, so login events posted while it is paused do
 * not reach it.
 */
package com.miveren.qixin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpapi.interfaces.ResultCallBackWithResult;
import com.miveren.qixin.service.network.httpapi.interfaces.ResultException;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.SHPrefUserInfo;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/*
    PB密码修改
 */
public class ChangeSAPPasswordActivity extends BaseFingerprintActivity implements View.OnClickListener {
    public static final int CHANGE_PASSWORD_SUCCESS_REQUEST_CODE = 0x2001;
    private final static String TAG = ChangeSAPPasswordActivity.class.getSimpleName();
    private RelativeLayout backRelativeLayout;
    private RelativeLayout successRelativeLayout;
    private EditText oldPasswordEditText;
    private ImageView oldPasswordClearBtn;
    private EditText newPasswordEditText;
    private ImageView newPasswordClearBtn;
    private EditText confirmNewPasswordEditText;
    private ImageView confirmNewPasswordClearBtn;
    private RuixinAccountManager accountManager;
    /**
     * Created anew by each submit that passes validation; the reply callbacks and
     * onEventMainThread dismiss whichever instance is current.
     */
    RFProgressDialog progressDialogWhite;
    Context mContext;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String username;
    private String password;
    private String title;
    private TextView dangjianAccount;
    private TextView tv_pwd_tip;
    private RFSingleButtonDialog dialogInternet;
    /**
     * Attached to every progress dialog built in resetPassword; on cancel it re-enables the submit
     * layout and asks the account manager to cancel its connection.
     */
    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            successRelativeLayout.setEnabled(true);
            if (accountManager != null) {
                accountManager.cancelConnect();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_sap_password);
        // Fetched once and reused for login, logout, status updates and connection cancelling.
        accountManager = RuixinInstance.getInstance().getRuixinAccountManager();
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        // EventBus throws if the same subscriber registers twice, so the isRegistered guard lets
        // onResume run repeatedly across pause/resume cycles.
        if (!EventBus.getDefault().isRegistered(mContext)) {
            EventBus.getDefault().register(mContext);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering on pause keeps the login handler from touching this screen while it is not
        // in the foreground.
        if (EventBus.getDefault().isRegistered(mContext)) {
            EventBus.getDefault().unregister(mContext);
        }
        super.onPause();
    }

    private void initView() {
        backRelativeLayout = findViewById(R.id.pb_change_password_back_layout);
        successRelativeLayout = findViewById(R.id.pb_change_password_success_layout);
        oldPasswordEditText = findViewById(R.id.old_password_edittext);
        oldPasswordClearBtn = findViewById(R.id.old_password_clear_btn);
        newPasswordEditText = findViewById(R.id.new_password_edittext);
        newPasswordClearBtn = findViewById(R.id.new_password_clear_btn);
        confirmNewPasswordEditText = findViewById(R.id.confirm_new_password_edittext);
        confirmNewPasswordClearBtn = findViewById(R.id.confirm_new_password_clear_btn);
        dangjianAccount = findViewById(R.id.pb_account_textview);
        tv_pwd_tip = findViewById(R.id.tv_pwd_tip);
        backRelativeLayout.setOnClickListener(this);
        successRelativeLayout.setOnClickListener(this);
        oldPasswordClearBtn.setOnClickListener(this);
        newPasswordClearBtn.setOnClickListener(this);
        confirmNewPasswordClearBtn.setOnClickListener(this);
        // With the flag false, the account comes from the "sap" extra or the current login; with
        // it true, only the three listed environments set username, and any other environment
        // leaves it unset.
        if (!AppConfig.APP_EVIROMENT_IGNORE_PETROCHINA_PARTY) {
            // 账号取自 intent 的 sap 参数，为空时使用当前登录账号
            String sap = getIntent().getStringExtra("sap");
            if (StringUtils.isEmpty(sap)) {
                username = RuixinInstance.getInstance().getRuixinAccountManager().userId();
                dangjianAccount.setText(RuixinInstance.getInstance().getRuixinAccountManager().selfAccount().getLoginName());
            } else {
                username = sap;
                dangjianAccount.setText(sap);
            }
        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST || AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD || AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
            username = RuixinInstance.getInstance().getRuixinAccountManager().userId();
            dangjianAccount.setText(RuixinInstance.getInstance().getRuixinAccountManager().selfAccount().getLoginName());
        }
        oldPasswordEditText.addTextChangedListener(oldPasswordWatcher);
        newPasswordEditText.addTextChangedListener(newPasswordWatcher);
        confirmNewPasswordEditText.addTextChangedListener(confirmNewPasswordWatcher);
        oldPasswordEditText.setFocusable(true);
        // The clear button shows on focus only when the trimmed text is non-empty; for example, "
        // " hides it on focus gain even though the watcher shows it while typing, because the
        // watcher checks raw length.
        oldPasswordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(oldPasswordEditText.getText().toString().trim())) {
                oldPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                oldPasswordClearBtn.setVisibility(View.GONE);
            }
        });
        newPasswordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(newPasswordEditText.getText().toString().trim())) {
                newPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                newPasswordClearBtn.setVisibility(View.GONE);
            }
        });
        confirmNewPasswordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(confirmNewPasswordEditText.getText().toString().trim())) {
                confirmNewPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                confirmNewPasswordClearBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes each tap by view id: back finishes, submit runs resetPassword, and each clear
        // button empties its own field.
        if (view.getId() == R.id.pb_change_password_back_layout) {
            finish();
        } else if (view.getId() == R.id.pb_change_password_success_layout) {
            resetPassword();
        } else if (view.getId() == R.id.old_password_clear_btn) {
            // Setting null text also fires the field's TextWatcher, which recomputes the submit
            // layout's enabled state from the confirm field.
            oldPasswordEditText.setText(null);
            oldPasswordClearBtn.setVisibility(View.GONE);
        } else if (view.getId() == R.id.new_password_clear_btn) {
            newPasswordEditText.setText(null);
            newPasswordClearBtn.setVisibility(View.GONE);
        } else if (view.getId() == R.id.confirm_new_password_clear_btn) {
            confirmNewPasswordEditText.setText(null);
            confirmNewPasswordClearBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Checks run in a fixed order: network, old, new, confirm, then match. The first failure
        // shows its message and returns before any progress dialog exists. For example, with both
        // old and new empty, only the old-password prompt appears.
        hideKeyboard();
        String old = oldPasswordEditText.getText().toString();
        String newPwd = newPasswordEditText.getText().toString();
        String confirmPwd = confirmNewPasswordEditText.getText().toString();
        if (!NetworkUtils.isConnected()) {
            RFToast.show(mContext, getResources().getString(R.string.wangluoyichang) + "," + getResources().getString(R.string.qingjianchawangluo));
            return;
        }
        if (EmptyUtils.isEmpty(old)) {
            RFToast.show(mContext, mContext.getResources().getString(R.string.qsrjmm));
            return;
        }
        if (EmptyUtils.isEmpty(newPwd)) {
            RFToast.show(mContext, mContext.getResources().getString(R.string.qsrxmm));
            return;
        }
        if (EmptyUtils.isEmpty(confirmPwd)) {
            RFToast.show(mContext, mContext.getResources().getString(R.string.qsrqrmm));
            return;
        }
        // A mismatch reuses the single mUnAuthDialog, which is shared with the login-failure path,
        // and skips showing it if it is already visible, so dialogs never stack.
        if (!confirmPwd.equals(newPwd)) {
            if (mUnAuthDialog == null || !mUnAuthDialog.isShowing()) {
                if (mUnAuthDialog == null) {
                    mUnAuthDialog = new RFSingleButtonDialog(mContext);
                }
                mUnAuthDialog.setContent(mContext.getResources().getString(R.string.passwordDifference))
                        .setNegativeButton(mContext.getResources().getString(R.string.queding), (view) -> {
                            mUnAuthDialog.close();
                        }).show();
            }
            return;
        }

        hideKeyboard();
        //修改密码加载框
        progressDialogWhite = new RFProgressDialog(mContext);
        progressDialogWhite.setProgressStyle(RFProgressDialog.STYLE_SPINNER);
        progressDialogWhite.setIndeterminate(false);
        progressDialogWhite.setCancelable(false);
        progressDialogWhite.setMessage(getString(R.string.qingshaohou));
        progressDialogWhite.setCanceledOnTouchOutside(false);
        progressDialogWhite.setOnCancelListener(onCancelListener);
        progressDialogWhite.show();

        // 用户名和旧密码非空时提交修改
        if (EmptyUtils.isNotEmpty(username) && EmptyUtils.isNotEmpty(old)) {
            //有网情况下
            if (NetworkUtils.networkConnection()) {
                // confirmPwd is sent as the new password; after the equality check it holds the
                // same text as newPwd.
                RestfulApi.getInstance().getAuthApi().updatePBPassword(username, old, confirmPwd, new ResultCallBackWithResult<Object>() {
                    @Override
                    protected boolean onResultReceived(Object result) {
                        // A null result counts as failure; the progress dialog is dismissed and
                        // alertHint offers to leave the screen.
                        if (result == null) {
                            //修改密码失败
                            if (progressDialogWhite.isShowing()) {
                                progressDialogWhite.dismiss();
                            }
                            alertHint();
                        } else {
                            String errBean = null;
                            try {
                                // If reading the error description throws IOException, errBean
                                // stays null and the reply is then parsed as JSON for its code.
                                errBean = getErrDes(result);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 无错误描述时再检查业务 code
                            if (StringUtils.isEmpty(errBean)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result.toString());
                                    // Only a code equal to 0x0011 (17 decimal) counts as success.
                                    // For example, {"code":17} takes this branch, while
                                    // {"code":5,"desc":"x"} dismisses the dialog and toasts "x". A
                                    // JSONException from a missing key or non-JSON text is only
                                    // printed.
                                    if (jsonObject.getInt("code") == 0x0011) {
                                        // With no logged-in account, it logs in using the new
                                        // password. The progress dialog stays up until
                                        // onEventMainThread handles the resulting AccountEventBus
                                        // event.
                                        if (EmptyUtils.isEmpty(RuixinInstance.getInstance().getRuixinAccountManager().selfAccount())) {
                                            accountManager.onLogin(username, confirmPwd, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT, null);
                                        } else {
                                            if (progressDialogWhite.isShowing()) {
                                                progressDialogWhite.dismiss();
                                            }
                                            RFToast.show(mContext, mContext.getResources().getString(R.string.xiugaimimachenggong));
                                            finish();
                                            // selfAccount is read again after finish(); a non-null
                                            // account is marked online, otherwise the user is
                                            // logged out and routed to the login screen.
                                            if (accountManager.selfAccount() != null) {
                                                accountManager.updateStatus(SHPrefUserInfo.ACCOUNT_STATUS_ON_ONLINE);
                                            } else {
                                                accountManager.onLogout(true);
                                                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).navigation();
                                            }
                                        }
                                    } else {
                                        if (progressDialogWhite.isShowing()) {
                                            progressDialogWhite.dismiss();
                                        }
                                        RFToast.show(mContext, jsonObject.getString("desc"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (progressDialogWhite.isShowing()) {
                                    progressDialogWhite.dismiss();
                                }
                                RFToast.show(mContext, errBean);
                            }
                        }
                        return true;
                    }

                    @Override
                    protected void onResultError(ResultException e) {
                        // A transport or API error dismisses the dialog and shows a generic
                        // failure toast; no retry is attempted.
                        if (progressDialogWhite.isShowing()) {
                            progressDialogWhite.dismiss();
                        }
                        RFToast.show(mContext, mContext.getString(R.string.xiugaishibai));
                    }
                });
            } else {//否则网络异常
                // This second connectivity check can still fail after the earlier isConnected
                // check passed, so the no-network dialog replaces the progress dialog here.
                noInternetHint();
                if (progressDialogWhite.isShowing()) {
                    progressDialogWhite.dismiss();
                }
            }
        }
        // Covers the case where submission was skipped because username or the old password is
        // empty, so the progress dialog shown above does not remain open.
        if ((EmptyUtils.isEmpty(username) || EmptyUtils.isEmpty(old)) && progressDialogWhite.isShowing()) {
            progressDialogWhite.dismiss();
        }
    }

    /**
     * Two-button prompt: the right button closes it and finishes the activity, and the left button
     * only closes it.
     */
    private void alertHint() {
        String content = mContext.getResources().getString(R.string.qrfqzzmm);
        String rightbtn = mContext.getResources().getString(R.string.queding);
        String leftbtn = mContext.getResources().getString(R.string.quxiao);
        RFDialog dialogTUIGONG = new RFDialog(ChangeSAPPasswordActivity.this);
        dialogTUIGONG.setContent(content).setRightButton(rightbtn, view -> {
            dialogTUIGONG.close();
            finish();
        })
                .setLeftButton(leftbtn, view -> dialogTUIGONG.close())
                .show();
    }

    private void noInternetHint() {
        // Posted with runOnUiThread so it is safe from any thread. The dialog is stored in
        // dialogInternet so the button lambda can close that same instance.
        runOnUiThread(() -> (dialogInternet = new RFSingleButtonDialog(mContext).setContent(getResources().getString(R.string.network_not_available))
                .setNegativeButton(mContext.getResources().getString(R.string.queding), (view) -> {
                    dialogInternet.close();
                })).show());
    }


    // 输入监听：控制清除按钮显示，确认密码非空时提交按钮可用
    TextWatcher oldPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the field into oldPassword; resetPassword reads the EditText directly rather
            // than this copy.
            oldPassword = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button for any non-empty text, whitespace included, unlike the focus
            // listener, which trims.
            if (s.toString().length() > 0) {
                oldPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                oldPasswordClearBtn.setVisibility(View.GONE);
            }

            // The submit state depends on the confirm field, not this one; for example, a filled
            // old field with an empty confirm field leaves submit disabled.
            if (confirmNewPasswordEditText.getText().toString().length() > 0) {
                successRelativeLayout.setEnabled(true);
            } else {
                successRelativeLayout.setEnabled(false);
            }
        }
    };

    TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the field into newPassword; submission reads the EditText instead.
            newPassword = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                newPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                newPasswordClearBtn.setVisibility(View.GONE);
            }

            // Same rule as the old-password watcher: only the confirm field's length decides
            // whether submit is enabled.
            if (confirmNewPasswordEditText.getText().toString().length() > 0) {
                successRelativeLayout.setEnabled(true);
            } else {
                successRelativeLayout.setEnabled(false);
            }
        }
    };

    TextWatcher confirmNewPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the field into confirmPassword; submission reads the EditText instead.
            confirmPassword = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                confirmNewPasswordClearBtn.setVisibility(View.VISIBLE);
            } else {
                confirmNewPasswordClearBtn.setVisibility(View.GONE);
            }

            // Reads the confirm field back from its EditText, which here is the same text as s.
            if (confirmNewPasswordEditText.getText().toString().length() > 0) {
                successRelativeLayout.setEnabled(true);
            } else {
                successRelativeLayout.setEnabled(false);
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, so hiding is skipped rather
        // than asking for a token from a missing view.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * One dialog instance is shared by the password-mismatch check and login-failure events, so at
     * most one of them is visible at a time.
     */
    RFSingleButtonDialog mUnAuthDialog = null;

    /**
     * 登录的通知（前台）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus loginEvent) {
        // Event type 0 is login success and type 1 is failure; any other type falls through the
        // switch and does nothing.
        if (loginEvent == null) {
            return;
        }
        String errMessage = null;
        switch (loginEvent.getEventType()) {
            case 0:
                // 登录成功
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("loginStatus", "login");
                editor.apply();
                if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD || AppConfig.APP_EVIROMENT == AppConfig.APP_RUIXIN) {
                    // The progress dialog is dismissed and the activity finished only in
                    // onArrival, after the router has reached its target, so the screen stays
                    // covered until then.
                    ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            if (progressDialogWhite.isShowing()) {
                                progressDialogWhite.dismiss();
                            }
                            finish();
                        }
                    });
                } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_CHINAPOST || AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYCLOUD || AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYPRIVATE) {
                    ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            if (progressDialogWhite.isShowing()) {
                                progressDialogWhite.dismiss();
                            }
                            finish();
                        }
                    });
                }
                break;
            case 1:
                // 登录失败
                errMessage = loginEvent.getErrMessage();
                if (EmptyUtils.isEmpty(errMessage)) {
                    errMessage = getResources().getString(R.string.denglushibai);
                }
                // Only the MID, FAIL and NORMAL strategies show the error dialog here; other
                // strategies leave the screen unchanged.
                if (loginEvent.getStrategy() == RuixinAccountManager.AuthStrategy.MID || loginEvent.getStrategy() == RuixinAccountManager.AuthStrategy.FAIL || loginEvent.getStrategy() == RuixinAccountManager.AuthStrategy.NORMAL) {
                    if (mUnAuthDialog == null || !mUnAuthDialog.isShowing()) {
                        if (mUnAuthDialog == null) {
                            mUnAuthDialog = new RFSingleButtonDialog(mContext);
                        }
                        if (progressDialogWhite.isShowing()) {
                            progressDialogWhite.dismiss();
                        }
                        mUnAuthDialog.setContent(errMessage)
                                .setNegativeButton(mContext.getResources().getString(R.string.queding), (view) -> {
                                    mUnAuthDialog.close();
                                }).show();
                    }
                }
                break;
        }
    }
}
