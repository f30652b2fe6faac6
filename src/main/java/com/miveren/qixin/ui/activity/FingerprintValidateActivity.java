/*
 * Locks the app behind a fingerprint check and offers password login as the fallback. onCreate
 * reads the launch extras, sets up the fingerprint dialog and the popup, and shows the current
 * user's name and avatar. onResume shows the fingerprint dialog and starts listening, but only
 * while the page has not gone to the background and on API 23 or higher; when fingerprint can't be
 * used it shows the popup instead. A matched finger, or an OK result from the password screen,
 * closes the dialog, opens the main screen if the page came from the welcome flow, clears
 * fingerActivityIsTop and finishes. onStop cancels listening unless the app-wide isAppBack2Top
 * flag is set.
 */
package com.miveren.qixin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.contact.AvatarManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.contacts.activity.CacheActivity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.AttrUtils;
import com.miveren.qixin.utils.constant.IntentConstants;
import com.miveren.qixin.utils.fingerprint.FingerprintUtil;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

public class FingerprintValidateActivity extends BaseFingerprintActivity {
    /**
     * Used only when logging help messages from the fingerprint sensor.
     */
    private String TAG = FingerprintValidateActivity.class.getSimpleName();

    private SimpleDraweeView avatarImage;
    private TextView avatarText;
    private TextView validateText;
    private Button passwordLoginBtn;
    private LinearLayout validateLinearLayout;

    /**
     * Created while the activity is being built, so it posts to the main thread; syncView uses it
     * because the user-info callback may arrive on another thread.
     */
    protected Handler handler = new Handler();
    private String userName;

    /**
     * When true, every success path opens the main screen before finishing.
     */
    private boolean isWelcome = false;
    /**
     * Set in onStop and cleared only in onCreate, so once this instance has gone to the
     * background, onResume stops prompting and the user must tap the validate area to try again.
     */
    private boolean fingerIsBackgroud = false;//指纹验证是否已经切到后台

    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static FingerprintValidateActivity FINGERPRINTVALIDATEACTIVITY_INSTANCE;
    /**
     * Set true in onCreate and set false on every exit path: dialog cancel, either password
     * button, popup buttons, a matched finger and a password result.
     */
    public static boolean fingerActivityIsTop = false;

    private FingerBroadCastReceiver receiver = new FingerBroadCastReceiver();
    /**
     * Static and shared by all instances, read and written through the static accessors below;
     * onDestroy resets it to false.
     */
    private static boolean needFingerPrint = false;

    /**
     * Replaced with a new signal before each authenticate call, because a signal that has been
     * cancelled can't be used again; cancel button, onStop and onDestroy all cancel it.
     */
    public CancellationSignal mCancellationSignal = new CancellationSignal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_validate);
        CacheActivity.addActivity(this);
        FINGERPRINTVALIDATEACTIVITY_INSTANCE = this;
        fingerIsBackgroud = false;
        fingerActivityIsTop = true;//当页面处在最顶层 设置为true
        Intent intent = getIntent();
        // The isAppBack2Top flag is cleared only when the launch carries the isWelcome extra.
        if (intent.hasExtra("isWelcome")) {
            isWelcome = intent.getBooleanExtra("isWelcome", false);
            RuixinApp.getInstance().setIsAppBack2Top(false);
        }
        if (intent.hasExtra("juName")) {
            userName = intent.getStringExtra("juName");
        }

        // fingerprintDialog comes from the base class; if the base left it null it is fetched
        // here, because initDialog and onResume dereference it.
        if (fingerprintDialog == null) {
            fingerprintDialog = safetCertificationInterface.getFingeroprintDialog();
        }
        // Must follow the dialog lookup above; initView must come before the validateText
        // listener, since validateText is assigned inside initView.
        initDialog();
        initView();
        validateText.setOnClickListener(onClickListener);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver registered here is unregistered in onDestroy, so each create/destroy pair
        // stays balanced.
        intentFilter.addAction("com.miveren.partybuild.activity.PBLoginActivity.class");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Sets up buttons on both dialogs. The fingerprint dialog gets cancel and enter-password
     * buttons, and the popup shown when fingerprint is unavailable gets password and cancel
     * buttons.
     */
    private void initDialog() {
         fingerprintDialog.setContent(AttrUtils.getStringByAttr(context, R.attr.touchID))
                 .setImageTip(R.drawable.fingerprint_dialog)
                 .setNegativeButton(context.getString(R.string.quxiao), (v) -> {
                     // Cancel closes only the dialog and stops the sensor by cancelling the
                     // signal; the activity stays on screen.
                     FingerprintValidateActivity.fingerActivityIsTop = false;

                     fingerprintDialog.close();
                     if (mCancellationSignal != null) {
                         mCancellationSignal.cancel();
                     }
                 })
                 .setInputPwdButton(context.getString(R.string.shurumima), (v -> {
                     // In the party environment the screen is closed through CacheActivity and the
                     // login page gets an extra passwordLogin marker; otherwise this activity
                     // stays open so onActivityResult can finish it.
                     if (AppConfig.APP_EVIROMENT_PARTY) {
                         RuixinApp.getInstance().setIsAppBack2Top(false);
                         FingerprintValidateActivity.fingerActivityIsTop = false;
                         CacheActivity.finishSingleActivityByClass(FingerprintValidateActivity.class);
                         // Request code 4097 is the one onActivityResult matches to finish after a
                         // successful password login.
                         ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withInt("clearPassword", 1)
                                 .withBoolean(IntentConstants.isFromFingerPrint, true)
                                 .withString("passwordLogin", "passwordLogin")
                                 .withBoolean("isActive", true)
                                 .navigation(this, 4097);
                     } else {
                         RuixinApp.getInstance().setIsAppBack2Top(false);
                         FingerprintValidateActivity.fingerActivityIsTop = false;
                         ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withInt("clearPassword", 1)
                                 .withBoolean(IntentConstants.isFromFingerPrint, true)
                                 .withBoolean("isActive", true)
                                 .navigation(this, 4097);
                     }
                 }));

        // The right button opens password login and finishes this activity right away, without
        // waiting for the result.
        popUpDialog.setRightButton(getResources().getString(R.string.shurumima), (v -> {
            popUpDialog.close();
            RuixinApp.getInstance().setIsAppBack2Top(false);
            FingerprintValidateActivity.fingerActivityIsTop = false;
            ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withInt("clearPassword", 1)
                    .withBoolean(IntentConstants.isFromFingerPrint,true)
                    .withBoolean("isActive", true)
                    .navigation( this, 4097);
            finish();
        })).setLeftButton(getResources().getString(R.string.quxiao), (v -> {
            FingerprintValidateActivity.fingerActivityIsTop = false;
            popUpDialog.close();
        }));
    }

    private View.OnClickListener onClickListener = v -> {

        int viewId = v.getId();
        // Same two branches as the dialog's enter-password button, but the fingerprint dialog is
        // also closed afterwards.
        if (viewId == R.id.fingerprint_pwd_login_btn) {
            if (AppConfig.APP_EVIROMENT_PARTY) {
                RuixinApp.getInstance().setIsAppBack2Top(false);
                FingerprintValidateActivity.fingerActivityIsTop = false;
                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withInt("clearPassword", 1)
                        .withBoolean(IntentConstants.isFromFingerPrint, true)
                        .withString("passwordLogin", "passwordLogin")
                        .withBoolean("isActive", true)
                        .navigation(this,4097);
                CacheActivity.finishSingleActivityByClass(FingerprintValidateActivity.class);
                fingerprintDialog.close();
                } else {
                RuixinApp.getInstance().setIsAppBack2Top(false);
                FingerprintValidateActivity.fingerActivityIsTop = false;
                ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).withInt("clearPassword", 1)
                        .withBoolean(IntentConstants.isFromFingerPrint, true)
                        .withBoolean("isActive", true)
                        .navigation(this,4097);
                fingerprintDialog.close();
            }

        } else if (viewId == R.id.fingerprint_validate_linearlayout) {
            // Tapping the validate area re-checks fingerprint availability; this is the only way
            // to prompt again after onResume has stopped doing so.
            boolean isFinger = FingerprintUtil.isFinger(FingerprintValidateActivity.this, mFingerprintManager, mKeyguardManager);
            if (isFinger) {
                fingerprintDialog.show();
                //弹出窗体之后，先隐藏输入密码按钮
                fingerprintDialog.hideInputPswBtn();
                // Fetches the manager again before ListenerFingerPrint passes it to authenticate.
                mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                ListenerFingerPrint();
            } else {
                popUpDialog.show();
            }
        }
    };


    private void initView() {
        avatarImage = findViewById(R.id.fingerprint_avatar_img);
        avatarText = this.findViewById(R.id.fingerprint_avatar_text);
        validateText = findViewById(R.id.fingerprint_validate_text);
        passwordLoginBtn = findViewById(R.id.fingerprint_pwd_login_btn);
        validateLinearLayout = findViewById(R.id.fingerprint_validate_linearlayout);
        validateLinearLayout.setOnClickListener(onClickListener);
        passwordLoginBtn.setOnClickListener(onClickListener);
        // Loads the signed-in user's info to fill the avatar and name.
        syncView(RuixinInstance.getInstance().getRuixinAccount().userId());
    }


    @Override
    protected void onResume() {
        super.onResume();
        //仅在页面未切到后台时触发弹窗
        if (!fingerIsBackgroud && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean isFinger = FingerprintUtil.isFinger(FingerprintValidateActivity.this, mFingerprintManager, mKeyguardManager);
            if (isFinger) {
                fingerprintDialog.show();
                //弹出窗体之后，先隐藏输入密码按钮
                fingerprintDialog.hideInputPswBtn();
                // Authentication starts only if the dialog actually reports itself shown.
                if (fingerprintDialog.isShow) {
                    FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            // Only lockout changes the dialog: it shows a hint, relabels cancel as
                            // confirm and reveals the password button. Other codes, including the
                            // cancel caused by mCancellationSignal, leave the dialog as it is.
                            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                                fingerprintDialog.setStatus(AttrUtils.getStringByAttr(FingerprintValidateActivity.this, R.attr.authenticationHint));
                                fingerprintDialog.txtCancel.setText(getResources().getString(R.string.queding));
                                fingerprintDialog.showInputPswBtn();
                            }

                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            LogUtils.d(TAG, "onAuthenticationHelp: " + helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            // A matched finger ends the check the same way a successful password
                            // login does in onActivityResult.
                            fingerprintDialog.close();
                            if(isWelcome){
                                ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
                            }
                            fingerActivityIsTop = false;
                            finish();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A finger that doesn't match leaves the sensor listening; the retry
                            // text appears and the password button, hidden when the dialog opened,
                            // is revealed.
                            fingerprintDialog.setStatus(getResources().getString(R.string.tryagain));
                            fingerprintDialog.showInputPswBtn();
                        }
                    };
                    mCancellationSignal = new CancellationSignal();
                    // No CryptoObject is passed, so a match is not tied to any key, and flags are
                    // 0.
                    mFingerprintManager.authenticate(null, mCancellationSignal, 0, authenticationCallback, null);
                }
            } else {
                // Fingerprint can't be used here, so only the password popup is offered.
                popUpDialog.show();
            }
        }
    }

    /**
     * Starts authentication for the tap path, with the same callbacks as onResume. It requires
     * fingerprint to be available, API 23 or higher, and the dialog already shown.
     */
    public void ListenerFingerPrint() {
        if (FingerprintUtil.isFinger(FingerprintValidateActivity.this, mFingerprintManager, mKeyguardManager) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && FingerprintUtil.isFinger(FingerprintValidateActivity.this, mFingerprintManager, mKeyguardManager)) {
            if (fingerprintDialog.isShow) {
                FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                            fingerprintDialog.setStatus(AttrUtils.getStringByAttr(FingerprintValidateActivity.this, R.attr.authenticationHint));
                            fingerprintDialog.txtCancel.setText(getResources().getString(R.string.queding));
                            fingerprintDialog.showInputPswBtn();
                        }

                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        LogUtils.d(TAG, "onAuthenticationHelp: " + helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        fingerprintDialog.close();
                        if(isWelcome){
                            ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
                        }
                        fingerActivityIsTop = false;
                        finish();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        fingerprintDialog.setStatus(getResources().getString(R.string.tryagain));
                        fingerprintDialog.showInputPswBtn();
                    }
                };
                mCancellationSignal = new CancellationSignal();
                mFingerprintManager.authenticate(null, mCancellationSignal, 0, authenticationCallback, null);
            }

        }
    }


    /**
     * Requests the user's info and posts UI updates to the main thread. The name is shown, or
     * cleared when empty. A non-empty avatar URL is used directly, otherwise a stored avatar blob
     * is written locally and its returned path used; with neither, the image stays unchanged.
     * Errors are only logged.
     */
    private void syncView(final String userId) {

        RuixinInstance.getInstance().getVCardManager().getUserInfo(userId, false, new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo) {
                handler.post(() -> {
                    if (userInfo != null) {
                        if (EmptyUtils.isNotEmpty(userInfo.getRealName())) {
                            avatarText.setText(userInfo.getRealName());
                        } else {
                            avatarText.setText("");
                        }

                        if (userInfo.getAvatarUrl() != null && !StringUtils.isEmpty(userInfo.getAvatarUrl())) {
                            avatarImage.setImageURI(userInfo.getAvatarUrl());
                        } else if (userInfo.getAvatarBlob() != null) {
                            // The returned path is set on this UserInfo object so setImageURI
                            // reads it back just below.
                            String s = AvatarManager.storeAvatarInLocal(userInfo.getAvatarBlob(), userInfo.getUsername());
                            userInfo.setAvatarUrl(s);
                            avatarImage.setImageURI(userInfo.getAvatarUrl());
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                LogUtils.e(message);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app-wide isAppBack2Top flag is set, the page is not marked as backgrounded and
        // listening continues; otherwise the sensor is cancelled and the open dialog closed.
        if (!RuixinApp.getInstance().isAppBack2Top()) {
            fingerIsBackgroud = true;
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
            if (fingerprintDialog != null && fingerprintDialog.isShow) {
                fingerprintDialog.close();
            }
        }

    }

    @Override
    protected void onDestroy() {
        //离开指纹验证界面时重置是否需要验证指纹
        needFingerPrint = false;
        // Stops any pending authentication so callbacks don't reach the dialog after the activity
        // is gone.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 接收广播
     */
    private class FingerBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    /**
     * 捕获back
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default handling for every key, back
        // included, so back does not close this screen.
        return false;
    }

    public static boolean isNeedFingerPrint() {
        return needFingerPrint;
    }

    public static void setNeedFingerPrint(boolean needFingerPrint) {
        FingerprintValidateActivity.needFingerPrint = needFingerPrint;
    }

    /**
     * 密码登录页的结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for request 4097 finishes the check; any other result leaves this
        // screen up.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            fingerprintDialog.close();
            if(isWelcome){
                ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
            }
            fingerActivityIsTop = false;
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
