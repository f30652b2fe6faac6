/*
 * Adds the app-lock and appearance handling on top of BaseActivity. onCreate gets the fingerprint
 * and warning dialogs from SafetyCertificationManager. When the app has just returned or the
 * validation screen is on top, it also clears that flag and finishes any live
 * FingerprintValidateActivity. It then colors the status bar and chooses one of four font themes.
 * On API M and later, onResume either shows the kickoff dialog or, when the app comes back to the
 * foreground with fingerprint login enabled, opens FingerprintValidateActivity. innerApp, which
 * onActivityResult sets, holds back that second step.
 */
package com.miveren.qixin.ui.base;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.activity.FingerprintValidateActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFFingerprintDialog;
import com.miveren.qixin.utils.constant.FontConstants;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.fingerprint.FingerprintUtil;
import com.miveren.qixin.utils.fingerprint.SafetCertificationInterface;
import com.miveren.qixin.utils.fingerprint.SafetyCertificationManager;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.LogUtils;

/**
 * 指纹识别的基类Activity.
 * 指纹验证的时候 数据流向为;
 * 1.打开App切换至前台,统一跳转至FingerprintValidateActivity
 * 2.在onResume()中判断APP是否切到前台,如果App切换到前台则调用onAppBack2Top()
 * 3.onAppBack2Top()方法可在具体页面中重写
 */
public class BaseFingerprintActivity extends BaseActivity {

    /*  弹出指纹验证框 */
    public RFFingerprintDialog fingerprintDialog;
    /*  弹出提示安全水平不足的dialog   */
    public RFDialog popUpDialog;
    /**
     * Obtained in onCreate and passed together with mFingerprintManager to
     * FingerprintUtil.isFinger.
     */
    public KeyguardManager mKeyguardManager;
    /**
     * Set only on API M and later; it stays null on older versions, where onResume never uses it.
     */
    public FingerprintManager mFingerprintManager;
    /**
     * Read once in onCreate, and only when the gray theme is off; true selects colorPrimaryDark
     * instead of colorPrimary.
     */
    protected boolean statusBarColorDark = false; //黑色
    public Context context;
    /**
     * Set in onActivityResult for picker request codes and checked before fingerprint validation
     * starts; every other onResume path sets it back to false.
     */
    private boolean innerApp = false;  // true表示应用内部打开一些界面

    /**
     * Source of both fingerprintDialog and popUpDialog.
     */
    public SafetCertificationInterface safetCertificationInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        safetCertificationInterface = new SafetyCertificationManager(this);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Both dialogs are created only on API M and later; below that fingerprintDialog stays
            // null, which is why the pre-M branch of onResume checks it for null.
            fingerprintDialog = safetCertificationInterface.getFingeroprintDialog();
            popUpDialog = safetCertificationInterface.getPopUpDialog();
            mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            // When the app has just come back to the foreground or the validation screen is on
            // top, the back-to-top flag is cleared and the static FingerprintValidateActivity
            // instance, if any, is finished.
            if(RuixinApp.getInstance().isAppBack2Top() || FingerprintValidateActivity.fingerActivityIsTop){
                RuixinApp.getInstance().setIsAppBack2Top(false);
                if (FingerprintValidateActivity.FINGERPRINTVALIDATEACTIVITY_INSTANCE != null){
                    FingerprintValidateActivity.FINGERPRINTVALIDATEACTIVITY_INSTANCE.finish();
                }
            }
        }
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // Runs above KITKAT, that is from Lollipop on, where Window.setStatusBarColor is
        // available.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //取消状态栏、导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets the content lay out behind the status and navigation bars; LAYOUT_STABLE keeps
            // the insets from changing when the bars are shown or hidden.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            if (PBConstant.getGrayTheme()) {
                // The gray theme wins over statusBarColorDark; the dark color applies only when
                // the gray theme is off.
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryGray));
            } else if (statusBarColorDark) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            } else{
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }

        //SharedPreferences设置主题（字体设置） 0：正常 1：大号
        FontConstants.TEXT_SIZE = getSharedPreferences("fontsSize", MODE_PRIVATE).getInt("text_size", 0);
        // TEXT_SIZE is stored in a static field and defaults to 0 when nothing is saved. Any value
        // other than 0 or 1 falls to the last branch: for example, 2 with APP_EVIROMENT_PARTY true
        // gives RuixinTitle_LargeFont.
        if (FontConstants.TEXT_SIZE == 0 && AppConfig.APP_EVIROMENT_PARTY) {
            setTheme(R.style.AppTheme_PetroTitle_NormalFont);
        } else if (FontConstants.TEXT_SIZE == 1 && AppConfig.APP_EVIROMENT_PARTY) {
            setTheme(R.style.AppTheme_PetroTitle_LargeFont);
        } else if (FontConstants.TEXT_SIZE == 0 && !AppConfig.APP_EVIROMENT_PARTY) {
            setTheme(R.style.AppTheme_RuixinTitle_NormalFont);
        } else {
            setTheme(R.style.AppTheme_RuixinTitle_LargeFont);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*  指纹识别  */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the "fingerPrint" cache holds "1" under "open", onResume stops here and skips
            // both the kickoff check and the foreground check.
            if ("1".equals(CacheUtils.getInstance("fingerPrint").getString("open", "0"))) {
                return;
            }
            SharedPreferences kickoffSp = PreferenceManager.getDefaultSharedPreferences(BaseFingerprintActivity.this);
            // The dialog appears only while both flags are true; confirming it in
            // BaseActivity.kickoff sets kickoffToast to false, so it is not shown again on later
            // resumes.
            boolean kickoff = kickoffSp.getBoolean("kickoff", false);
            boolean kickoffToast = kickoffSp.getBoolean("kickoffToast", false);
            if (kickoff && kickoffToast) { //手机登陆被踢下之后，客户端生命周期变化时
                innerApp = false;
                kickoff(); //弹出被踢的提示框
            } else if (RuixinApp.getInstance().isAppBack2Top() && !fingerprintDialog.dlg.isShowing()) {
                onAppBack2Top();
                // setActive clears the back-to-top flag, so later resumes skip this branch until
                // the flag is set again.
                setActive();
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseFingerprintActivity.this);
                // The per-account setting is keyed by the account's unique name; only the value
                // "open" turns on validation, and the default "" when the key is missing leaves it
                // off.
                final String faceId_finger = sp.getString(RuixinInstance.getInstance().getRuixinAccount().selfAccount().getUniqName(),"");
                if (!faceId_finger.isEmpty() && faceId_finger.equals("open") ){
                    if (RuixinInstance.getInstance().getRuixinAccountManager().isLogined() && !innerApp){
                        // The needFingerPrint flag is set before FingerprintValidateActivity
                        // starts; nothing starts when isFinger returns false.
                        if (FingerprintUtil.isFinger(BaseFingerprintActivity.this,mFingerprintManager,mKeyguardManager)) {
                            FingerprintValidateActivity.setNeedFingerPrint(true);
                            startActivity(new Intent(getApplicationContext(), FingerprintValidateActivity.class));
                        }
                    }else if (!innerApp && RuixinInstance.getInstance().getRuixinAccountManager().isLocalAutoLogin()){
                        //自动登陆开启指纹登录的情况需要在这里做指纹认证
                        LogUtils.i( "自动登录时指纹验证");
                        if (FingerprintUtil.isFinger(BaseFingerprintActivity.this,mFingerprintManager,mKeyguardManager)) {
                            FingerprintValidateActivity.setNeedFingerPrint(true);
                            startActivity(new Intent(getApplicationContext(), FingerprintValidateActivity.class));
                        }
                    }else{
                        // This branch covers an account that is neither logged in nor auto-logged
                        // in, or any case with innerApp true; either way the flag is reset so only
                        // one return is skipped.
                        innerApp = false;
                    }
                }else{
                    innerApp = false;
                }
            }else {
                innerApp = false;
            }
        } else {
            //6.0以下不做指纹验证
            if (RuixinApp.getInstance().isAppBack2Top() && (fingerprintDialog == null || !fingerprintDialog.dlg.isShowing())){
                onAppBack2Top();
                RuixinApp.getInstance().setIsAppBack2Top(false);
            }
        }
    }


    /**
     * 应用回到前台后会被调用，由具体页面重写
     */
    protected void onAppBack2Top() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: for two permissions where the first is granted and the
        // second denied, permissionGranted is called. A null or empty array, as after a cancelled
        // request, counts as denied.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted(requestCode);
        } else {
            permissionDenied(requestCode);
        }
    }

    private void setActive(){
        RuixinApp.getInstance().setIsAppBack2Top(false);
        if (context != null) {
            // clear() wipes every key in the MAILSERVICE file before ISAPPONFOREGROUND is written,
            // so only that one key remains; MODE_MULTI_PROCESS lets other processes reread the
            // file.
            SharedPreferences.Editor editor = context.getSharedPreferences("MAILSERVICE", Context.MODE_MULTI_PROCESS).edit();
            editor.clear();
            editor.putBoolean("ISAPPONFOREGROUND", true);
            editor.apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returning result marks the app active and clears the back-to-top flag before the
        // request code is examined.
        setActive();
        // Codes 102, 103, 105, 106 and 107 mark the return as coming from inside the app; any
        // other code is only logged.
        switch (requestCode){
            //从相册选照片
            case ATTACHA_PICTURE:
                innerApp = true;
                break;
            case ATTACHA_FILE:
                innerApp = true;
                break;
            case 105:
                innerApp = true;
                break;
            case 106:
                innerApp = true;
                break;
            case 107:
                innerApp = true;
                break;
            default:
                LogUtils.d("BaseFingerprintActivity", requestCode + "");
                break;
        }
    }

}
