/*
 * Runs the splash screen: it picks the next screen, shows a configured image for three seconds
 * with a countdown on a skip button, then plays a puff-out animation and leaves. onCreate calls
 * init, which reads the extras and picks the target through getNextIntent, and then initView.
 * initView loads the image and, when there is none or isSimplify is set, navigates at once and
 * finishes. The target is either nextIntent or, when isToMainActivity is set, the main screen
 * reached through ARouter. The timer's onFinish and the skip button's startActivityWithAnimation
 * run the same navigation. The skip path cancels the timer so its onFinish does not also run
 * later.
 */
package com.miveren.qixin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.Animation;
import com.miveren.qixin.ui.widget.PuffOutAnimation;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.PhoneUtils;

import java.io.File;

/**
 * Covers the deprecated single-argument Html.fromHtml used in skipButtonShow.
 */
@SuppressWarnings("deprecation")
public class CompanyBriefActivity extends BaseFingerprintActivity {
    private ImageView backgroundImage;
    private TextView skipButton;

    private CountDownTimer countDownTimer;
    /**
     * Set only by getNextIntent when no other screen applies. nextIntent then has no target class,
     * and navigation goes through ARouter instead.
     */
    private boolean isToMainActivity;

    private Handler handler = new Handler();
    private Intent nextIntent = null;
    private boolean isOpenFingerPrint = false;
    private String name;
    private boolean isSimplify = false;
    /**
     * Posted by the skip button. It performs the same animation and navigation as the timer's
     * onFinish.
     */
    final Runnable startActivityWithAnimation = new Runnable() {
        @Override
        public void run() {
            new PuffOutAnimation(backgroundImage).animate(new Animation.AnimationEnd() {
                @Override
                public void animationEnd() {
                    if (isToMainActivity) {
                        ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
                    } else {
                        startActivity(nextIntent);
                    }
                    overridePendingTransition(R.anim.alpha_in_null, R.anim.alpha_in_null);
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_brief);
        init();
        initView();
        // Starts even when initView has already navigated and called finish. onDestroy then
        // cancels it.
        countDownTimer.start();
    }

    /**
     * Returns a non-null intent in every branch, but when it only sets isToMainActivity the intent
     * has no class, so callers check that flag first. For example, with hasAccess true,
     * GUIDEPAGE_ALLWAYS off, a stored versioncode of 0 and an installed version of 12, and both
     * GUIDEPAGE_UPDATE and GUIDEPAGE on, the result is GuideActivity with isOpenFingerPrint
     * attached.
     */
    public Intent getNextIntent() {
        CustomConfigManager customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        if (!customConfigManager.optSystemConfigBool("hasAccess", false) && AppConfig.GUIDEPAGE) {
            nextIntent = new Intent();
            nextIntent.setClass(CompanyBriefActivity.this, GuideActivity.class);
        } else {
            nextIntent = new Intent();
            if (AppConfig.GUIDEPAGE_ALLWAYS) {
                nextIntent.putExtra("isOpenFingerPrint", isOpenFingerPrint);
                nextIntent.setClass(CompanyBriefActivity.this, GuideActivity.class);
            } else if (customConfigManager.optSystemConfigLong("versioncode", 0) < PhoneUtils.getVersionCode(getPackageName(), CompanyBriefActivity.this) && AppConfig.GUIDEPAGE_UPDATE && AppConfig.GUIDEPAGE) {
                nextIntent.setClass(CompanyBriefActivity.this, GuideActivity.class);
                nextIntent.putExtra("isOpenFingerPrint", isOpenFingerPrint);
            } else if (isOpenFingerPrint) {
                // The fingerprint screen is checked only after the guide cases, so a pending guide
                // screen takes precedence.
                FingerprintValidateActivity.setNeedFingerPrint(true);
                nextIntent.setClass(CompanyBriefActivity.this, FingerprintValidateActivity.class);
                nextIntent.putExtra("juName", name);
                nextIntent.putExtra("isWelcome", true);
            } else {
                isToMainActivity = true;
            }
        }
        return nextIntent;
    }

    private void init() {
        Intent intent = getIntent();

        intent.getStringExtra("isShared");
        name = intent.getStringExtra("name");

        if (intent.hasExtra("isOpenFingerPrint")) {
            isOpenFingerPrint = intent.getBooleanExtra("isOpenFingerPrint", false);
        }
        if (intent.hasExtra("isSimplify")) {
            isSimplify = intent.getBooleanExtra("isSimplify", false);
        }
        // The timer runs 3000 ms in total with 1000 ms ticks, as set in createCountDownTimer.
        countDownTimer = createCountDownTimer(3000);
        // Reset before getNextIntent, which may set it to true.
        isToMainActivity = false;
        getNextIntent();
    }

    private void initView() {
        backgroundImage = findViewById(R.id.fl_company_img);
        skipButton = findViewById(R.id.btn_company_brief_skip);
        // Drawable alpha runs from 0 to 255, so 102 gives a background at about 40% opacity.
        skipButton.getBackground().setAlpha(102);
        skipButton.setOnClickListener(view -> {
            // Dropping any still-pending earlier post means quick repeated taps queue the
            // navigation only once.
            handler.removeCallbacks(startActivityWithAnimation);
            handler.post(startActivityWithAnimation);
            // Cancelled and nulled so onFinish cannot start a second navigation, and so onDestroy
            // skips it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        Bitmap bitmap = getBitmap();
        // isSimplify skips the image even when one is configured.
        if (isSimplify) {
            bitmap = null;
        }
        // With no image the target opens directly, without the countdown display or the animation.
        if (bitmap == null) {
            if (isToMainActivity) {
                ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
            } else {
                startActivity(nextIntent);
            }
            finish();
        } else {
            backgroundImage.setImageBitmap(bitmap);
            skipButtonShow(3000);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Detaches the background drawable and recycles its bitmap, if there is one, to release
        // the pixel memory.
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) backgroundImage.getBackground());
        backgroundImage.setBackgroundResource(0);
        if (bitmapDrawable != null) {
            bitmapDrawable.setCallback(null);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press so the splash cannot be left with back. Every other key
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        CustomConfigManager customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        // The name extra is the config key whose value is the image file path.
        File file = new File(customConfigManager.optSystemConfigString(name, ""));
        if (file.exists()) {
            // decodeFile returns null for a file it cannot decode, and initView treats that the
            // same as having no image.
            bitmap = BitmapFactory.decodeFile(customConfigManager.optSystemConfigString(name, ""));
        }

        return bitmap;
    }

    private void skipButtonShow(long millisUntilFinished) {
        // Integer division shows whole seconds, so 2999 ms left displays 2.
        skipButton.setText(Html.fromHtml("<font color='#ffff00' >" + millisUntilFinished / 1000 + "</font>" + "<font color='#ffffff'>&nbsp;&nbsp;" + getResources().getString(R.string.skip) + "</font>"));
    }

    private CountDownTimer createCountDownTimer(long millisInFuture) {
        return new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipButtonShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                new PuffOutAnimation(backgroundImage).animate(new Animation.AnimationEnd() {
                    @Override
                    public void animationEnd() {
                        if (isToMainActivity) {
                            ARouter.getInstance().build(ARouterConfig.getMainActivityRouter()).navigation();
                        } else {
                            startActivity(nextIntent);
                        }
                        overridePendingTransition(R.anim.alpha_in_null, R.anim.alpha_in_null);
                        finish();
                    }
                });
            }
        };
    }
}
