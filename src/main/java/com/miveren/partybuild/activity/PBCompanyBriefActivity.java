/*
 * Shows a splash image whose file path is stored in system config under the "name" extra, counts
 * down three seconds on a skip button, then plays a puff-out animation, starts the next page and
 * finishes. init reads the intent flags, builds the timer and chooses the next page through
 * getNextIntent before initView runs, and onCreate starts the timer last. If there is no image, or
 * isSimplify is set, initView starts the next page at once without animation. The timer's onFinish
 * and the skip button end the same way: PBMainActivity is filled in as the target when
 * isToMainActivity was set.
 */
package com.miveren.partybuild.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.partybuild.R;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.activity.FingerprintValidateActivity;
import com.miveren.qixin.ui.activity.GuideActivity;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.Animation;
import com.miveren.qixin.ui.widget.PuffOutAnimation;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.PhoneUtils;

import java.io.File;

public class PBCompanyBriefActivity extends BaseFingerprintActivity {

    private CountDownTimer countDownTimer;
    private TextView skipButton;
    private ImageView backgroundImage;

    /**
     * Three seconds in milliseconds; with the one-second tick from createCountDownTimer the button
     * counts down roughly 3, 2, 1.
     */
    private static final long COUNTDOWN = 1000 * 3;

    /**
     * Set only in getNextIntent's last branch, where nextIntent is left without a target class;
     * every path that starts nextIntent checks this flag and fills in PBMainActivity first.
     */
    private boolean isToMainActivity;

    private String name;

    private Handler handler = new Handler();

    /**
     * Assigned a new Intent in every branch of getNextIntent, so it is non-null once init has run.
     */
    private Intent nextIntent = null;

    private boolean isOpenFingerPrint = false;//是否开启指纹验证

    private boolean isSimplify = false;//是否跳过简介页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_brief);
        init();
        initView();
        // Started after initView because initView may already have started the next page when
        // there is no image.
        countDownTimer.start();
    }

    /**
     * Sets nextIntent and isToMainActivity. In the first branch nextIntent targets GuideActivity,
     * which is started later like any other next page.
     */
    public Intent getNextIntent() {
        CustomConfigManager customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        // First-run guide: unless config has "hasAccess" set true, an enabled guide page wins over
        // everything below, and no fingerprint flag is passed.
        if (!customConfigManager.optSystemConfigBool("hasAccess", false) && AppConfig.GUIDEPAGE) {
            nextIntent = new Intent();
            nextIntent.setClass(this, GuideActivity.class);
            return nextIntent;
        }
        nextIntent = new Intent();
        // Branch order decides the target: always-guide, then the guide after an upgrade, then
        // fingerprint check, then main. Example: stored versioncode 3 and installed version 5
        // gives 3 < 5, so with both update flags on the guide page is chosen.
        if (AppConfig.GUIDEPAGE_ALLWAYS) {
            nextIntent.putExtra("isOpenFingerPrint", isOpenFingerPrint);
            nextIntent.setClass(this, GuideActivity.class);
        } else if (customConfigManager.optSystemConfigLong("versioncode", 0) < PhoneUtils.getVersionCode(getPackageName(), this) && AppConfig.GUIDEPAGE_UPDATE && AppConfig.GUIDEPAGE) {
            nextIntent.setClass(this, GuideActivity.class);
            nextIntent.putExtra("isOpenFingerPrint", isOpenFingerPrint);
        } else if (isOpenFingerPrint) {
            // Static flag on the fingerprint page is set before the intent is built so that page
            // asks for a fingerprint.
            FingerprintValidateActivity.setNeedFingerPrint(true);
            nextIntent.setClass(this, FingerprintValidateActivity.class);
            nextIntent.putExtra("juName", name);
            nextIntent.putExtra("isWelcome", true);
        }else {
            isToMainActivity = true;
        }
        return nextIntent;
    }

    private void init() {
        Intent intent = getIntent();
        // Result is not used.
        intent.getStringExtra("isShared");
        name = intent.getStringExtra("name");
        // hasExtra keeps the field's default false when the caller sent no flag.
        if (intent.hasExtra("isOpenFingerPrint")) {
            isOpenFingerPrint = intent.getBooleanExtra("isOpenFingerPrint", false);
        }

        if (intent.hasExtra("isSimplify")) {
            isSimplify = intent.getBooleanExtra("isSimplify", false);
        }

        countDownTimer = createCountDownTimer(COUNTDOWN);
        // Reset before getNextIntent, which may set it to true.
        isToMainActivity = false;
        getNextIntent();
    }

    private void initView() {
        backgroundImage = findViewById(R.id.fl_company_img);
        skipButton = findViewById(R.id.btn_company_brief_skip);
        // 102 of 255 makes the button background about 40% opaque.
        skipButton.getBackground().setAlpha(102);
        skipButton.setOnClickListener(v -> {
            // The timer is null once it has finished or the button was already pressed, so later
            // clicks do nothing and the next page is not started twice.
            if (null == countDownTimer) {
                return;
            }
            //   当跳过按钮被点击时，
            //   1.移除已投递的动画任务
            handler.removeCallbacks(startActivityWithAnimation);
            //   2.投递动画任务，动画结束时启动下个页面
            //   并将当前页面finish
            handler.post(startActivityWithAnimation);
            //   3.停止倒计时
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        Bitmap bitmap = getBitmap();
        // isSimplify discards the image, so the page is skipped even when an image exists.
        if (isSimplify) {
            bitmap = null;
        }
        if (null == bitmap) {
            if (isToMainActivity) {
                nextIntent.setClass(this, PBMainActivity.class);
            }
            startActivity(nextIntent);
            finish();
        } else {
            backgroundImage.setImageBitmap(bitmap);
            // Draws "3" plus the skip text at once, before the timer's first tick.
            skipButtonShow(COUNTDOWN);
        }
    }

    /**
     * 播放动画，动画结束时启动下个页面
     * 并将当前页面finish
     */
    final Runnable startActivityWithAnimation = new Runnable() {
        @Override
        public void run() {
            // Same end path as the timer's onFinish, with isToMainActivity read only when the
            // animation ends.
            new PuffOutAnimation(backgroundImage).animate(new Animation.AnimationEnd() {
                @Override
                public void animationEnd() {
                    if (isToMainActivity) {
                        nextIntent.setClass(PBCompanyBriefActivity.this, PBMainActivity.class);
                    }
                    startActivity(nextIntent);
                    // The same fade resource is used for both enter and exit.
                    overridePendingTransition(R.anim.alpha_in_null, R.anim.alpha_in_null);
                    finish();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the page is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        BitmapDrawable bmpDraw = (BitmapDrawable) backgroundImage.getBackground();
        // The background is cleared before the bitmap is recycled, so the view no longer refers to
        // it when it is freed.
        backgroundImage.setBackgroundResource(0);
        if (null != bmpDraw) {
            bmpDraw.setCallback(null);
            Bitmap bmp = bmpDraw.getBitmap();
            if (null != bmp) {
                bmp.recycle();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the first press of back (repeat count 0), so back cannot leave the splash;
        // repeats and all other keys return false without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    //    读取配置中保存的启动图，不存在时返回null
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        CustomConfigManager customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        //判断是否存在
        if (new File(customConfigManager.optSystemConfigString(name, "")).exists()) {
            bitmap = BitmapFactory.decodeFile(customConfigManager.optSystemConfigString(name, ""));
        }
        return bitmap;
    }

    private void skipButtonShow(long millisUntilFinished) {
        // Example: 2950 ms left gives 2950 / 1000 = 2, shown in yellow, followed by two
        // non-breaking spaces and the skip text in white.
        skipButton.setText(Html.fromHtml(
                "<font color='#ffff00' >" + millisUntilFinished / 1000 + "</font>" +
                        "<font color='#ffffff'>&nbsp;&nbsp;" + getResources().getString(R.string.skip) + "</font>"
        ));
    }

    private CountDownTimer createCountDownTimer(long total) {
        return new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipButtonShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared first so the skip button ignores clicks while this animation plays.
                countDownTimer = null;
                // 播放动画，动画结束时启动下个页面
                // 并将当前页面finish
                new PuffOutAnimation(backgroundImage).animate(new Animation.AnimationEnd() {
                    @Override
                    public void animationEnd() {
                        if (isToMainActivity) {
                            nextIntent.setClass(PBCompanyBriefActivity.this, PBMainActivity.class);
                        }
                        startActivity(nextIntent);
                        overridePendingTransition(R.anim.alpha_in_null, R.anim.alpha_in_null);
                        finish();
                    }
                });
            }
        };
    }
}
