/*
 * A password-reset screen where the user enters an account, phone number, SMS verification code
 * and a new password twice. Clicks on the send-code and confirm buttons move validation and
 * network requests onto a new background thread, and every widget change is posted back to the
 * Android main thread. The check methods copy the trimmed input into the shared String fields,
 * which confirmPwd then passes to PasswordManager. A 60-second CountDownTimer locks the send-code
 * button, and its state is reset on error and in onStop; a successful reset caches the credentials
 * and closes the screen after two seconds.
 */
package com.miveren.qixin.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.PasswordManager;
import com.miveren.qixin.service.manager.RuixinAccountManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A single onClick handles all three views that initView registers, and the id of the clicked view
 * chooses the branch.
 */
public class PBResetPwdActivity extends BaseFingerprintActivity implements View.OnClickListener {
    /**
     * Besides logging, this is the request tag passed to both PasswordManager calls and to
     * cancelRequest, so a cancel can target these requests.
     */
    private static final String TAG = "resetpwd";
    private RuixinAccountManager accountManager;
    private TextView petrolTitleText;
    private ImageView chatBackBtn;
    private RelativeLayout rlBackChat;
    private LinearLayout editListLayout;
    private EditText accountResetEt;
    private EditText phoneNoEt;
    private EditText verCodeEt;
    private Button sendVerCodeBtn;
    private EditText inputPwdEt;
    private EditText inputPwdAgainEt;
    private Button confirmResetPwdBtn;
    private RelativeLayout poetrolTitleBar;

    /**
     * These are written only by the check methods, after trimming, and are read by the reset
     * request and the success branch; they keep their last values between attempts.
     */
    String account = "";
    String phontNo = "";
    String verCode = "";
    String pwd = "";

    private CountDownTimer verCodeCountDown;
    /**
     * showDialog creates a new instance on each call, so dismissDialog only reaches the most
     * recent one.
     */
    private RFProgressDialog progressDialogWhite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbreset_pwd);

        // The account manager is read only in onCancelListener, where it is used to cancel tagged
        // requests.
        accountManager = RuixinInstance.getInstance().getRuixinAccountManager();

        initView();

        // The timer runs 60 * 1000 = 60,000 ms and ticks every 1,000 ms, so the label counts down
        // in whole seconds.
        verCodeCountDown = new CountDownTimer(60* 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: for example, 59,400 ms left shows "59 秒".
                sendVerCodeBtn.setText(millisUntilFinished / 1000 + " 秒");
                sendVerCodeBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button gets its normal label back and can be
                // pressed again.
                sendVerCodeBtn.setText(getResources().getString(R.string.reset_ver_code_string));
                sendVerCodeBtn.setEnabled(true);
            }
        };
    }

    private void initView(){
        //标题布局
        poetrolTitleBar = ((RelativeLayout) findViewById(R.id.poetrol_title_bar));
        rlBackChat = findViewById(R.id.rl_back_chat);
        chatBackBtn = ((ImageView) findViewById(R.id.chat_back_btn));
        petrolTitleText = ((TextView) findViewById(R.id.petrol_title_text));

        //列表item区
        editListLayout = ((LinearLayout) findViewById(R.id.edit_list_layout));
        //账户
        accountResetEt = ((EditText) findViewById(R.id.account_reset_et));
        //电话号
        phoneNoEt = ((EditText) findViewById(R.id.phone_no_et));
        //验证码
        verCodeEt = ((EditText) findViewById(R.id.ver_code_et));
        //发送验证码
        sendVerCodeBtn = ((Button) findViewById(R.id.send_ver_code_btn));

        //输入密码
        inputPwdEt = ((EditText) findViewById(R.id.input_pwd_et));
        //再次输入密码
        inputPwdAgainEt = ((EditText) findViewById(R.id.input_pwd_again_et));

        //确认重置密码
        confirmResetPwdBtn = ((Button) findViewById(R.id.confirm_reset_pwd_btn));

        // Only these three views get this listener, and they match the three branches in onClick.
        rlBackChat.setOnClickListener(this);
        sendVerCodeBtn.setOnClickListener(this);
        confirmResetPwdBtn.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the countdown and unlocks the button, so on return a new code
        // can be requested before 60 seconds have passed.
        verCodeCountDown.cancel();
        sendVerCodeBtn.setText(getResources().getString(R.string.reset_ver_code_string));
        sendVerCodeBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back_chat) {
            hideKeyboard();
            finish();
        } else if (id == R.id.send_ver_code_btn) {
            // Each click starts its own new thread, so repeated clicks can run getVerCode or
            // confirmPwd more than once at a time; their widget updates must be posted to the main
            // thread.
            Schedulers.newThread().scheduleDirect(()->{
                getVerCode();
            });
        } else if (id == R.id.confirm_reset_pwd_btn) {
            Schedulers.newThread().scheduleDirect(()->{
                confirmPwd();
            });
        }
    }

    /**
     * The checks run in a fixed order and the first one that fails shows its message, so later
     * checks do not run; each check that passes stores its value into a field used below.
     */
    private void confirmPwd() {
        if (checkAccount()) {
            if (checkPhoneNo()) {
                if (checkVerCode()) {
                    if (checkPwdNotNull()) {
                        if (checkPwd()) {
                            if (NetworkUtils.networkConnection()) {
                                // This is only scheduled, so the reset request below can start
                                // before the button is disabled and the spinner appears.
                                AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmResetPwdBtn.setEnabled(false);
                                        showDialog("加载中");
                                    }
                                });
                                // The request sends the field values as set by this run of the
                                // checks, so the account, phone and code are trimmed and pwd is
                                // the trimmed second entry.
                                PasswordManager.getInstance().resetPBPassword(TAG, account, phontNo, verCode, pwd, new IResultCallback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean success) {
                                        // Both the result and error paths re-enable the button and
                                        // remove the spinner before reporting the outcome.
                                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                confirmResetPwdBtn.setEnabled(true);
                                                dismissDialog();
                                            }
                                        });
                                        if (success){
                                            // On success, the account and new password are stored
                                            // under login_name and login_pwd in the "login" cache.
                                            CacheUtils.getInstance("login").put("login_name", account);
                                            CacheUtils.getInstance("login").put("login_pwd", pwd);

                                            AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RFToast.show(PBResetPwdActivity.this,getResources().getString(R.string.zhongzhichenggong),2000);
                                                    LogUtils.e("PBResetPwdActivity", "重置密码成功");
                                                    // The 2,000 ms delay before finish matches the 2,000
                                                    // ms passed to the toast, so the message shows
                                                    // before the screen closes.
                                                    new Timer().schedule(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            finish();
                                                        }
                                                    },2000);
                                                }
                                            });
                                        }else {
                                            // This can be called directly from the callback
                                            // because showSingleButtonDialog posts its own work to
                                            // the main thread.
                                            showSingleButtonDialog("密码修改失败");
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                confirmResetPwdBtn.setEnabled(true);
                                                dismissDialog();
                                                showSingleButtonDialog(msg);
                                            }
                                        });
                                        LogUtils.e("PBResetPwdActivity", "重置密码失败：" + msg);
                                    }
                                });
                            } else {
                                showSingleButtonDialog("网络异常，请检查网络");
                            }
                        } else {
                            showSingleButtonDialog("两次密码输入不一致");
                        }
                    } else {
                        showSingleButtonDialog("密码不能为空");
                    }
                } else {
                    showSingleButtonDialog("验证码不能为空");
                }
            } else {
                showSingleButtonDialog("手机号码不能为空");
            }
        } else {
            showSingleButtonDialog("用户名不能为空");
        }
    }

    /**
     * TextUtils.isEmpty tests the raw text for null or zero length before trimming, so input made
     * only of spaces passes and sets account to an empty string.
     */
    private boolean checkAccount(){
        Editable accountText = accountResetEt.getText();
        if (!TextUtils.isEmpty(accountText)) {
            account = accountText.toString().trim();
            return true;
        }
        return false;
    }

    private boolean checkPhoneNo(){
        Editable phoneNoText = phoneNoEt.getText();
        if (!TextUtils.isEmpty(phoneNoText)){
            phontNo = phoneNoText.toString().trim();
            return true;
        }
        return false;
    }

    private boolean checkVerCode(){
        Editable verCodeText = verCodeEt.getText();
        if (!TextUtils.isEmpty(verCodeText)){
            verCode = verCodeText.toString().trim();
            return true;
        }
        return false;
    }

    /**
     * Both password boxes must be non-empty here; matching is tested separately in checkPwd.
     */
    private boolean checkPwdNotNull(){
        Editable inputPwdText = inputPwdEt.getText();
        Editable inputPwdAgainText = inputPwdAgainEt.getText();
        if (!TextUtils.isEmpty(inputPwdText) && !TextUtils.isEmpty(inputPwdAgainText)){
            return true;
        }
        return false;
    }

    /**
     * The untrimmed texts are compared by content, so "abc " and "abc" do not match, while "abc "
     * in both boxes matches and stores pwd as "abc".
     */
    private boolean checkPwd(){
        Editable inputPwdText = inputPwdEt.getText();
        Editable inputPwdAgainText = inputPwdAgainEt.getText();
        if (!TextUtils.isEmpty(inputPwdText) && !TextUtils.isEmpty(inputPwdAgainText)) {
            if (TextUtils.equals(inputPwdText,inputPwdAgainText)){
                pwd = inputPwdAgainText.toString().trim();
                return true;
            }
        }
        return false;
    }

    /**
     * 获取短信验证码
     */
    private void getVerCode(){
        // Unlike confirmPwd, this method checks the text directly and does not fill the shared
        // fields.
        Editable accountText = accountResetEt.getText();
        if (!TextUtils.isEmpty(accountText)) {
            Editable phoneText = phoneNoEt.getText();
            if (!TextUtils.isEmpty(phoneText)) {
                // matches() needs the whole trimmed string to be one or more ASCII digits: "138"
                // passes and "13a" fails. No length is checked, and the request below sends the
                // untrimmed account and phone text.
                if (phoneText.toString().trim().matches("[0-9]+")) {
                    if (NetworkUtils.networkConnection()) {
                        // The countdown starts before the request, so the button stays locked
                        // while the code is requested; onError undoes this if the request fails.
                        verCodeCountDown.start();
                        PasswordManager.getInstance().getPBValidationCode(TAG, accountText.toString(), phoneText.toString(), new IResultCallback<String>() {
                            @Override
                            public void onResult(String code) {
                                AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RuixinApp.getInstance().getApplicationContext(),code,Toast.LENGTH_SHORT).show();
                                        LogUtils.e("PBResetPwdActivity","验证码获取成功："+ code);
                                    }
                                });
                            }

                            @Override
                            public void onError(int errCode, String error) {
                                AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RuixinApp.getInstance().getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                                        // A failed request cancels the countdown and restores the
                                        // button at once, so the user does not have to wait out
                                        // the 60 seconds.
                                        verCodeCountDown.cancel();
                                        sendVerCodeBtn.setText(getResources().getString(R.string.reset_ver_code_string));
                                        sendVerCodeBtn.setEnabled(true);
                                        LogUtils.e("PBResetPwdActivity", "验证码获取失败:"+error);
                                    }
                                });
                            }
                        });
                    } else {
                        showSingleButtonDialog("网络异常，请检查网络");
                    }
                } else {
                    showSingleButtonDialog("手机号码输入错误");
                }
            } else {
                showSingleButtonDialog("手机号码不能为空");
            }
        } else {
            showSingleButtonDialog("用户名不能为空");
        }
    }


    /**
     * The dialog is built inside a main-thread runnable, so this can be called from the background
     * threads started by onClick; the only button closes the dialog.
     */
    private void showSingleButtonDialog(final String content) {
        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                final RFSingleButtonDialog dialog = new RFSingleButtonDialog(PBResetPwdActivity.this);
                dialog.setContent(content);
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.close();
                            }
                        }).show();
            }
        });
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        // peekDecorView can return null when the window's decor view has not been created yet, and
        // then no keyboard call is made.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This touches widgets, so callers run it inside a runnable scheduled on the main thread. The
     * dialog cannot be cancelled by the back key or by an outside touch.
     */
    private void showDialog(final String content) {
        progressDialogWhite = new RFProgressDialog(this);
        progressDialogWhite.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialogWhite.setMessage(content);
        progressDialogWhite.setIndeterminate(false);
        progressDialogWhite.setCancelable(false);
        progressDialogWhite.setCanceledOnTouchOutside(false);
        progressDialogWhite.setOnCancelListener(onCancelListener);
        progressDialogWhite.show();
    }

    private void dismissDialog() {
        // The null and isShowing checks let this run when no spinner was ever shown or it was
        // already dismissed.
        if (progressDialogWhite != null && progressDialogWhite.isShowing()) {
            progressDialogWhite.dismiss();
        }
    }

    /**
     * If the spinner is cancelled, this re-enables the confirm button and asks the account manager
     * to cancel requests made with TAG.
     */
    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            confirmResetPwdBtn.setEnabled(true);
            if (accountManager != null){
                accountManager.cancelRequest(TAG);
            }
        }
    };
}
