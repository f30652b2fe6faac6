/*
 * Runs a camera-based face liveness check and returns its outcome to the calling activity as a
 * "result" bundle. Each 640x480 preview frame is transformed in place and fed to LiveDetectHelper,
 * first in a guide phase that waits for a good-quality face, then through the action codes in
 * positions, one prompt at a time. Detector callbacks and BaseSurfaceView sound-completion
 * callbacks only set shared flags (isGuidePassed, isFinished, isLivePassed, mRezion, ntimes),
 * which the next frame or a posted runnable acts on. The flow runs guide, liveStart,
 * showPromptMessage for each action, then either processPic and toSuccess or sendFailMsg and
 * toFail. Frames are kept in per-action picture pools, and the best front picture, tagged with
 * action pictures through PgpUtil, becomes pic_result. A 60-second MyTimeCount countdown ends the
 * session with "-1001" unless the guide phase passes first.
 */
package com.miveren.rxfacerecognition.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hisign.FaceSDK.FaceQualityScoreCompare;
import com.hisign.FaceSDK.QueuePicturePool;
import com.hisign.FaceSDK.SortedPicturePool;
import com.hisign.facedetectv1small.FaceDetect;
import com.hisign.facelivedetection.anim.Rotate3dAnimation;
import com.hisign.facelivedetection.api.LiveDetectHelper;
import com.hisign.facelivedetection.debug.DrawRectRange;
import com.hisign.matching.UvcInputAPI;
import com.livedetect.data.ValueUtils;
import com.livedetect.data.XmlParserHelper;
import com.livedetect.utils.CameraUtils;
import com.livedetect.utils.DensityUtils;
import com.livedetect.utils.FileUtils;
import com.livedetect.utils.LogUtil;
import com.livedetect.utils.LogcatFileManager;
import com.livedetect.utils.MediaScanner;
import com.livedetect.utils.PgpUtil;
import com.livedetect.utils.ProcessPicUtil;
import com.livedetect.utils.SdUtils;
import com.livedetect.utils.StringUtils;
import com.livedetect.utils.TimeUtils;
import com.livedetect.utils.ToolUtils;
import com.livedetect.view.BaseSurfaceView;
import com.livedetect.view.RoundProgressBar;
import com.miveren.rxfacerecognition.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LiveDetectActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        Camera.AutoFocusCallback, Handler.Callback, View.OnClickListener {

    /**
     * Base output folder for result pictures. It is static, so every instance of the activity
     * shares it. onCreate points it at the app cache when isSaveSd is false, and processPic and
     * processPicFail append a timestamp folder to it, then set it back so the next call does not
     * stack a second timestamp.
     */
    private static String dirPicSave = FileUtils.getSdcardPath() + "/DCIM/";
    private static String dirPicSave1 = FileUtils.getSdcardPath() + "/DCIM/pic/pic1.jpg";
    private static String dirPicSave2 = FileUtils.getSdcardPath() + "/DCIM/pic/pic2.jpg";
    private static String dirPicSave3 = FileUtils.getSdcardPath() + "/DCIM/pic/pic3.jpg";
    /**
     * File names resolved against dirPicSave: bestPicPath is the saved best front frame,
     * bestPic1Path is that frame with one action picture embedded, and bestPic2Path has a second
     * action picture chained on top by getSavePicPath.
     */
    private static String bestPicPath = "bestPic.jpg";
    private static String bestPic1Path = "bestPic1.jpg";
    private static String bestPic2Path = "bestPic2.jpg";
    /**
     * Per-action picture files written by PgpUtil.encPhotoInfo, each carrying its one-byte action
     * code; failPath takes the frame tagged for a failed session.
     */
    private static String shakePath = "shakePic.jpg";
    private static String nodPath = "nodPic.jpg";
    private static String GazePath = "gazePic.jpg";
    private static String blinkPath = "blinkPic.jpg";
    private static String failPath = "failPic.jpg";
    private static String openMouthPath = "openMouthPic.jpg";
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * View references found in initView; clearrecommend sets them all to null on destroy, so none
     * may be used after onDestroy.
     */
    private ImageView ivStart, imgShake, imgNod, imgleft, imgright, imgblink, imgopenmoutch, ivFaceRect, ivGuider, ivReturn;
    private TextView txtMessage, tvGaze, tvTip;
    private LinearLayout llStart;
    private LinearLayout llShake;
    private LinearLayout llGaze;
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private LinearLayout llNod, ll_Blink, ll_Openmouth;
    private RelativeLayout rlForTip;
    private ImageView imgGuider, imgSucceed;
    private Toast mToast;
    private Animation animationForR2LOut;
    /**
     * Frame animations taken from the action icons' backgrounds; showPromptMessage starts the one
     * for the prompted action and stopAnimation stops it.
     */
    private AnimationDrawable adShake, adLeft, adRight, adNod, adBlink, adOpenMouth;
    private BaseSurfaceView mBaseSurfaceView;
    private RoundProgressBar mRoundProgressBar;
    /**
     * Number of actions passed since preLiveDetectStart; the pass callback compares it with
     * positions.length to decide between the next action and the final result.
     */
    private int nSuccessCnt;
    /**
     * Action codes to perform, in order, built by initPositions; index ntimes is the current one.
     */
    private int[] positions;
    private int widthPixels, heightPixels;
    /**
     * Index into positions of the action being prompted; it starts at 0 in preLiveDetectStart and
     * is incremented when the next-one sound finishes.
     */
    private int ntimes = 0;
    /**
     * Action code last handed to the detector; onPreviewFrame uses it to choose which picture pool
     * receives the frame. It is 6 during the guide phase and between actions.
     */
    private int currentAction;
    private String actionHint;
    /**
     * Guide rectangle from DrawRectRange, passed to every qualityCheckForGuide call.
     */
    private FaceDetect.THIDFaceRect guideTHIDFaceRect;
    private LogcatFileManager log;
    private String currTime;
    /**
     * False while onCreate sets up and true after it. surfaceCreated clears it on camera failure,
     * so its finish path runs once, and releaseForCommon reads it together with hasToastShowed.
     */
    private boolean hasXmlParsed;
    private boolean isGuiVoiceOver = false;
    private boolean isProgressOver = true;
    /**
     * One-shot guard: setExtraForIntentV1_2 clears it, after which the detector's fail and pass
     * callbacks stop acting.
     */
    private boolean isOnly = true;
    /**
     * One-shot guard for sendFailMsg; the progress timeout sets it true again before reporting.
     */
    private boolean isFailOnly = true;
    /**
     * Gate for feeding action-phase frames to the detector; it is cleared while the surface
     * changes, on result delivery and on early failures.
     */
    private boolean isLiveDetectstart = true;
    /**
     * Progress ticks of the current action, counted 0 to 1001 by the progress thread.
     */
    private int mCount;
    private boolean isPause; // 标记Camera不可操作
    private boolean isProgressRun;
    /**
     * Main-thread handler built in onCreate; handleMessage returns false, so it only carries
     * posted runnables.
     */
    private Handler mHandler;
    private boolean isFirstPlay; //第一个动作的提示是否刚开始播放
    private boolean isPalyOver; //第一个动作声音播放结束
    private boolean hasToastShowed; //只弹出一次系统不支持的toast
    private boolean hasActionSuccess; //每个动作成功的标志，做语音处理

    private boolean isLivePassed, hasFinishStart, isFinished;
    /**
     * Label of the last prompted action, sent back with every fail result.
     */
    private String mMove = "";
    /**
     * Failure reason code returned in the fail bundle. "-1011" is both the starting value and the
     * generic code; onNoFace and onNotSingleFace only act while it still holds "-1011".
     */
    private String mRezion = "-1011";


    private final String TAG = LiveDetectActivity.class.getSimpleName();

    /**
     * 活体最佳图片池
     */
    private SortedPicturePool frontPool = new SortedPicturePool(ValueUtils.getMaxImgNum());
    /**
     * 摇头图片池，3张
     */
    private QueuePicturePool shakePool = new QueuePicturePool(3);
    /**
     * 点头图片池，1张
     */
    private QueuePicturePool nodPool = new QueuePicturePool(1);
    /**
     * 眨眼动作池，1张
     */
    private QueuePicturePool blinkPool = new QueuePicturePool(1);
    /**
     * 张嘴图片池，1张
     */
    private QueuePicturePool openMouthPool = new QueuePicturePool(1);
    /**
     * 注视动作池，1张
     */
    private QueuePicturePool gazePool = new QueuePicturePool(1);

    /**
     * 失败动作池，1张
     */
    private QueuePicturePool failPool = new QueuePicturePool(1);
    /**
     * Starts the guide voice two seconds after the camera opens. It does nothing once the guide
     * has passed, while paused or if the voice already started. While exposure is too low it
     * reposts itself with no delay, so it keeps retrying until the under-exposure flag is cleared
     * by a valid quality check or a failed quality check.
     */
    private Runnable startFaceInRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isGuidePassed && !isPause) {
                if (isGuidVoiceStart) {
                    return;
                }
                if (!isUnderExposure) {
                    flickerable = true;
                    isGuidVoiceStart = true;
                    isGuiVoiceOver = false;
                    mBaseSurfaceView.play(10, 2);
                } else {
                    mHandler.post(startFaceInRunnable);
                }
            }
        }
    };
    /**
     * Set while the success or fail sound plays; dealResult reads them on pause to deliver the
     * pending result without waiting for the sound.
     */
    private boolean isSuccessPlaying;
    private boolean isFailPlaying;
    /**
     * Bytes of the result picture. processPic, waterAndPgpV1_2 and addedByPgpV1_2 each overwrite
     * it, and toSuccess, toFail and the countdown send it as pic_result.
     */
    private byte[] picbyte;
    /**
     * False keeps result pictures under the app cache instead of external storage; it also skips
     * the SD card check in initForCreate.
     */
    private boolean isSaveSd = false;
    /**
     * Milliseconds the progress thread sleeps per tick. stopProgressBar sets it to 0, which also
     * switches off the timeout test in showProgressbar.
     */
    private int sleepTime;
    /**
     * Becomes true once the guide voice starts; after that each failed quality check starts
     * backgroundAnim.
     */
    private boolean flickerable = false;
    // 增加动画
    AnimationDrawable backgroundAnim = null;
    AnimationDrawable succeedAnim = null;
    /**
     * True for the first second after the camera opens, so continuity failures in the guide phase
     * are ignored and guide frames are not quality-scored yet.
     */
    private boolean ignorBadContinuity = true;
    private Thread threadForProgress;
    /**
     * Set true once actions start; processLiveDetectResult, the progress timeout and
     * releaseForCommon only deliver a result through setExtraForIntentV1_2 while it is set.
     */
    private boolean notSkipBack;
    private boolean isGuidVoiceStart = false;
    /**
     * Makes startLiveDectAfterGuide run at most once.
     */
    private boolean firstActionPlayCount = true;
    private boolean isUnderExposure = false;
    private long startTimeMillis;
    /**
     * Set by liveStart; it splits onPreviewFrame and the detector callbacks into the guide phase
     * and the action phase.
     */
    private boolean isGuidePassed;
    /**
     * Device model strings with spaces removed, used only to decide whether preview frames need
     * the vertical flip.
     */
    String mNexus6 = "";
    String mHuaWei = "";
    String oppoModel = "";
    String phoneModel = "";
    String oppoN2 = "";
    /**
     * 预览数据是否需要上下翻转
     */
    private boolean mUpsideDown2 = false;
    /**
     * When set (or when mUpsideDown2 is set), each preview frame is flipped vertically before
     * analysis. Failed quality checks toggle it.
     */
    private boolean mUpsideDown4 = false;


    /**
     * Sets up the activity. The cache is cleared, the XML config read, then action settings come
     * from the "comprehensive_set" bundle or from the defaults below. After that initForCreate
     * builds the action list, SDK and views, the detector callbacks are registered, the frame flip
     * is chosen and the 60 s countdown starts. The action settings must be in place before
     * initForCreate, because initPositions reads them from ValueUtils.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#1386A8"));
        }
        // Start time for every timeConsuming value in the result bundles.
        startTimeMillis = (new Date(System.currentTimeMillis()).getTime());

        ValueUtils.setDebug(true);
        // Removes pictures left in the cache by an earlier session before the output folder is
        // chosen.
        FileUtils.deleteFile(getCacheDir().getPath(), null);
        if (!isSaveSd) {
            dirPicSave = getCacheDir().getPath() + "/hisign/";
        }
        mHandler = new Handler(this);
        //初始化文件对象
        FileUtils.init(this);
        //读取并解析xml文件
        hasXmlParsed = false;
        XmlParserHelper.getInstance().getConfigData(this, null);
        //读取传入的参数
        Intent mIntent = getIntent();
        Bundle bundle = mIntent.getBundleExtra("comprehensive_set");//获取Intent中的Bundle对象
        if (bundle != null) {
            // selectActionsNum arrives as a string with "3" as its default; Integer.parseInt
            // throws if the caller passed something that is not an integer.
            ToolUtils.getInstance().setAnctionNom(bundle, Integer.parseInt(bundle.getString("selectActionsNum", "3")));
        } else {
            ValueUtils mValueUtils = new ValueUtils();

            mValueUtils.setRandomable(true);
            mValueUtils.setActions("01279");//设置活检动作，0：注视屏幕；1：摇头；2：点头；3：向左转头；4：向右转头；7：张嘴；9：眨眨眼
            // With these defaults, initPositions shuffles [0,1,2,7,9] and keeps the first two
            // codes, for example [9,0].
            ValueUtils.setSelectActionsNum("2");//设置活体动作执行次数（-1即全部执行；当需要仅执行1条动作时填1，2条时填2即可）
            ValueUtils.setSingleActionDectTime(8);//设置单个活体动作检测时长

            mValueUtils.setWaterable(false);

            ValueUtils.setOpenSound(true);
        }

        initForCreate();

        hasXmlParsed = true;
        //初始化活体检测回调
        initLiveDectCallback();

        // Model names with spaces stripped, so "Nexus 6P" compares as "Nexus6P".
        mNexus6 = android.os.Build.MODEL.replaceAll(" ", "");
        oppoModel = Build.MODEL.replaceAll(" ", "");
        phoneModel = Build.MODEL.replaceAll(" ", "");
        // For a manufacturer matching "huawei" with a model longer than three characters, the
        // first three characters are kept, so any model starting with "ATH" sets the flip below.
        if (Build.MODEL.length() > 3 && Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            mHuaWei = Build.MODEL.substring(0, 3);
        }
        // Devices without a front camera, and the listed models, get their frames flipped
        // vertically.
        mUpsideDown4 = !hasFrontFacingCamera()
                || mNexus6.equalsIgnoreCase("Nexus6P") || mNexus6.equalsIgnoreCase("Nexus6") || mNexus6.equalsIgnoreCase("Nexus6p")
                || Build.MODEL.equals("ATH-TL00") || Build.MODEL.equals("ATH-UL00") || Build.MODEL.equals("ATH-AL00") || Build.MODEL.equals("ATH AL00") || Build.MODEL.equals("N1T") || mHuaWei.equals("ATH")
                || Build.MODEL.equals("20151129Q")
                || oppoModel.equalsIgnoreCase("OPPON3") || oppoModel.equalsIgnoreCase("OPPON5117") || oppoModel.equalsIgnoreCase("OPPON5209") || oppoModel.equalsIgnoreCase("OPPON5207")
                || oppoModel.equalsIgnoreCase("oppon1");
        // The first seven characters are compared ignoring case, so "X98PlusA" matches "x98plus";
        // shorter model names are skipped to avoid substring bounds errors.
        if (phoneModel.length() >= 8) {
            mUpsideDown2 = phoneModel.substring(0, 7).equalsIgnoreCase("x98plus");
        }
        /**无前置摄像头，并且有后置摄像头*/
        if (!ToolUtils.hasFrontFacingCamera() && ToolUtils.hasBackFacingCamera()) {
            mUpsideDown4 = true;
        }


        // The field initializer already builds the countdown, so it is normally just started; the
        // else branch rebuilds a 60000 ms countdown ticking every 1000 ms if the field was
        // cleared.
        if (null != mMyTimeCount) {
            mMyTimeCount.start();
        } else {
            mMyTimeCount = new MyTimeCount(60 * 1000, 1000);
            mMyTimeCount.start();
        }
    }

    /**
     * Starts LogcatFileManager writing to log.txt inside a new timestamped folder under the crash
     * log path, creating the folder first.
     */
    private void openLog() {
        log = LogcatFileManager.getInstance();
        if (log != null) {
            currTime = TimeUtils.getDateFormat(2);
            String crashLogDir = FileUtils.getCrashLogPath();
            File dirFile = new File(crashLogDir + currTime + "/");
            if (!dirFile.exists())
                dirFile.mkdirs();
            log.start(dirFile.getAbsolutePath()
                    + "/log.txt");
        }

    }


    /**
     * 初始化活体检测的回调函数。
     */
    private void initLiveDectCallback() {
        LiveDetectHelper mLiveDetectHelper = new LiveDetectHelper();
        mLiveDetectHelper.setBad3dStructureCallback(new LiveDetectHelper.Bad3DStructureCallback() {

            @Override
            public void onBad3DStructureResult() {
                if (isGuidePassed) {
                    if (isOnly && isFailOnly) {
                        isFinished = true;
                        stopProgressBar(false);
                        if (ValueUtils.isDistingguishReason()) {
                            mRezion = "-1008";
                        } else {
                            mRezion = "-1011";
                        }
                        LogUtil.i(TAG, "243 mRezion = " + mRezion);
                    }
                }
            }
        });
        mLiveDetectHelper.setBadColorCallback(new LiveDetectHelper.BadColorCallback() {

            @Override
            public void onBadColorResult() {
                if (isGuidePassed) {
                    if (isOnly && isFailOnly) {
                        isFinished = true;
                        stopProgressBar(false);
                        if (ValueUtils.isDistingguishReason()) {
                            mRezion = "-1009";
                        } else {
                            mRezion = "-1011";
                        }
                        LogUtil.i(TAG, "onBadColorResult(), mRezion = " + mRezion);
                    }
                }
            }
        });
        mLiveDetectHelper.setBadContinuityCallback(new LiveDetectHelper.BadContinuityCallback() {

            @Override
            public void onBadContinuityResult() {
                // Before the guide has passed, continuity failures during the first second after
                // the camera opens are dropped.
                if (!isGuidePassed && ignorBadContinuity) {
                    return;
                }
                // While the guide voice plays, a continuity break restarts the guide (clears
                // frontPool and the guide counter) instead of failing the session.
                if (!isGuidePassed && isGuidVoiceStart && !isGuiVoiceOver) {
                    resetGuide();
                } else if (isOnly && isFailOnly && isGuidePassed) {
                    isFinished = true;

                    stopProgressBar(false);
                    if (ValueUtils.isDistingguishReason()) {
                        mRezion = "-1010";
                    } else {
                        mRezion = "-1011";
                    }
                    LogUtil.i(TAG, "onBadContinuityResult(), mRezion = " + mRezion);
                }
            }
        });
        mLiveDetectHelper.setBadMovementCallback(new LiveDetectHelper.BadMovementCallback() {

            @Override
            public void onBadMovementTypeResult() {
                if (isGuidePassed) {
                    if (isOnly && isFailOnly) {
                        isFinished = true;
                        stopProgressBar(false);
                        mRezion = "-1005";
                        LogUtil.i(TAG, "onBadMovementTypeResult(), mRezion = " + mRezion);
                    }
                }
            }
        });
        mLiveDetectHelper.setNoFaceCallback(new LiveDetectHelper.NoFaceCallBack() {

            @Override
            public void onNoFaceResult() {
                // Missing-face and multi-face failures apply only while no other reason has been
                // recorded. Unlike the other failures they stop frame feeding and send the fail
                // message at once.
                if (isGuidePassed && StringUtils.isStrEqual(mRezion, "-1011")) {
                    isLiveDetectstart = false;
                    stopProgressBar(false);
                    isFinished = true;
                    mRezion = "-1002";
                    sendFailMsg(false);
                    // Clearing isProgressOver keeps the progress thread from also reporting a
                    // timeout for this action.
                    isProgressOver = false;
                }
            }
        });
        mLiveDetectHelper.setNotLiveCallback(new LiveDetectHelper.NotLiveCallback() {

            @Override
            public void onNotLiveCallback() {
                if (isGuidePassed) {
                    if (isOnly && isFailOnly) {
                        isFinished = true;
                        stopProgressBar(false);
                        mRezion = "-1004";
                        LogUtil.i(TAG, "onNotLiveCallback(), mRezion = " + mRezion);
                    }
                }
            }
        });
        mLiveDetectHelper.setNotSingleFaceCallback(new LiveDetectHelper.NotSingleFaceCallback() {

            @Override
            public void onNotSingleFaceResult() {
                if (isGuidePassed && StringUtils.isStrEqual(mRezion, "-1011")) {
                    isLiveDetectstart = false;
                    stopProgressBar(false);
                    isFinished = true;
                    mRezion = "-1003";
                    sendFailMsg(false);
                    isProgressOver = false;
                }
            }
        });

        mLiveDetectHelper.setLiveDetectPassCallback(new LiveDetectHelper.LiveDetectPassCallback() {

            @Override
            public void onLiveDetectPass() {
                // An action passed. For example, with positions [9,0], the first pass makes
                // nSuccessCnt 1, below 2, so the next action is set up; the second pass makes it
                // 2, and the session is judged on frontPool.
                if (isOnly && isFailOnly) {
                    hasActionSuccess = true;
                    isFinished = false;
                    nSuccessCnt++;
                    isProgressOver = false;
                    LogUtil.i(TAG, "onLiveDetectPass(), nSuccessCnt = " + positions.length + "----" + nSuccessCnt);
                    if (positions.length > nSuccessCnt) {
                        stopProgressBar(true);

                        // Status 6 means the action sound has already ended, so the next-one sound
                        // and success animation start here and hasActionSuccess is cleared.
                        // Otherwise hasActionSuccess stays true and onActionCompletion starts them
                        // when the sound ends.
                        if (mBaseSurfaceView.getStatus() == 6) {
                            hasActionSuccess = false;
                            mBaseSurfaceView.play(11, 1);
                            startSucceedAnim();
                            LogUtil.i("cccc", "startSucceedAnim,活检动作结束后，闲置动作之前，nextone 语音之后");
                        } else {
                            LogUtil.i("cccc", "nextone 语音未结束");

                        }

                        // Between actions the detector is set to method 6 until the delayed
                        // runnable in showPromptMessage sets the next action.
                        LiveDetectHelper.liveDetectSetMethod(new int[]{6});
                        currentAction = 6;
                    } else {
                        hasActionSuccess = false;
                        // 检测成功
                        if (frontPool.getPictruePool().size() > 0) {
                            isLivePassed = true;

                            LogUtil.i("cccc", "活检通过" + isLivePassed);
                        } else {
                            // 双保险，当找出的最优照片为空时
                            mRezion = "-1007";
                            hasFinishStart = true;
                            isFinished = true;
                        }
                    }

                }
            }
        });
        mLiveDetectHelper.setUnderExposureCallback(new LiveDetectHelper.UnderExposureCallback() {

            @Override
            public void onUnderExposure() {
                // This flag makes startFaceInRunnable keep waiting; a valid quality check or a
                // failed quality check clears it.
                isUnderExposure = true;
                updateUIOnUnderExposure();
            }
        });
        mLiveDetectHelper.setOverExposureCallback(new LiveDetectHelper.OverExposureCallback() {

            @Override
            public void onOverExposure() {
                updateUIOnOverExposure();
            }
        });

        mLiveDetectHelper.setQualityCheckFailCallback(new LiveDetectHelper.QualityCheckFailCallback() {

            @Override
            public void onQualityCheckFail() {
                // The guide animation flickers only after the guide voice has started, and needs
                // backgroundAnim to have been set in onResume.
                if (flickerable) {
                    backgroundAnim.start();
                }
                LogUtil.i("noface", "wurenlian");
                // Each failed quality check toggles the vertical flip, so successive failures
                // alternate the orientation of the frames the detector sees.
                mUpsideDown4 = !mUpsideDown4;
                updateUIOnQualityCheckFail();
            }
        });

        mLiveDetectHelper.setQualityCheckSucessCallback(new LiveDetectHelper.QualityCheckSucessCallback() {

            @Override
            public void onQualityCheckSucess() {

                if (!isGuidePassed) {// 尚未通过引导阶段
                    // The guide phase ends on a quality success only if no result has started and
                    // the guide voice either never started or has finished.
                    if (!hasFinishStart && (!isGuidVoiceStart || isGuiVoiceOver)) {
                        LogUtil.i(TAG, "引导过程结束，开始动作检测");
                        startLiveDectAfterGuide();
                    }
                }

            }
        });

        mLiveDetectHelper.setQualityCheckValidCallback(new LiveDetectHelper.QualityCheckValidCallback() {

            @Override
            public void onQualityCheckValid() {
                // A valid frame stops the flicker and hides the exposure tip.
                backgroundAnim.stop();
                if (null != rlForTip) {
                    isUnderExposure = false;
                    rlForTip.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Tears down for pause. releaseForCommon runs first, while the pools still hold frames,
     * because it may build and deliver the result. Then the camera stops, the gaze flag and
     * detector wrapper are cleared, all pools are emptied, logging and the countdown stop, and
     * FileUtils drops its context.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRoundProgressBar.setProgressRunnable(false);
        releaseForCommon();
        try {
            CameraUtils.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "摄像头关闭失败！", Toast.LENGTH_LONG).show();
        }
        LiveDetectHelper.setGazeSucceed(false);
        mCount = 0;
        // A null wrapper also keeps the delayed runnable in showPromptMessage from setting a new
        // action after the pause.
        LiveDetectHelper.setmFaceLiveDetectWrapper(null);
        frontPool.clear();
        shakePool.clear();
        nodPool.clear();
        blinkPool.clear();
        openMouthPool.clear();
        gazePool.clear();
        failPool.clear();
        if (log != null) {
            log.stop();
        }

        if (null != mMyTimeCount) {
            mMyTimeCount.stopTimer();
            mMyTimeCount = null;
        }
        FileUtils.setmContext(null);
        System.gc();
    }

    /**
     * Stops the countdown if onPause has not already done so, then drops the cached files and all
     * view and pool references through clearrecommend.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMyTimeCount) {
            mMyTimeCount.stopTimer();
            mMyTimeCount = null;
        }
        clearrecommend();
        System.gc();
    }


    /**
     * Receives each preview frame. Every frame is mirrored and rotated in place at an assumed
     * 640x480 size, then optionally flipped. In the action phase, frames go to the detector and
     * the picture pools and the result is checked. In the guide phase, frames are checked for
     * quality, or liveStart runs when no guide is needed.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isPause) {
            return;
        }
        UvcInputAPI.UVCYuvSPMirror(640, 480, data, 90, 1);
        if (mUpsideDown2 || mUpsideDown4) {
            UvcInputAPI.UVCYuvFlip(640, 480, data);
        }
        try {
            if (isGuidePassed) {
                // Passing the guide stops the 60 s countdown for good.
                if (null != mMyTimeCount) {
                    mMyTimeCount.stopTimer();
                    mMyTimeCount = null;
                }
                if (!isLiveDetectstart)
                    return;

                // The first frame seen after the first prompt's sound ends (status 6) opens frame
                // feeding for the action phase.
                if (isFirstPlay && mBaseSurfaceView.getStatus() == 6) {
                    isFirstPlay = false;
                    isPalyOver = true;
                }
                if (!isLivePassed && isPalyOver && !isFinished) {
                    // The frame counter is read before startLiveDetect and written back after it.
                    // Its parity limits quality scoring to every other frame: for example fps 4 is
                    // scored and fps 5 is skipped.
                    int fps = LiveDetectHelper.getFps();
                    LiveDetectHelper.startLiveDetect(data, null);
                    if (currentAction == 0 && (fps % 2) == 0) {
                        // 为引导提供质量检测
                        FaceDetect.THIDFaceQualityScore detectResult = LiveDetectHelper.qualityCheckForGuide(
                                guideTHIDFaceRect,
                                data, false);
                        if (null != detectResult) {
                            FaceQualityScoreCompare newZNCC = new FaceQualityScoreCompare(detectResult);
                            frontPool.updatePicturePool(newZNCC, data);
                        }
                    }
                    // Each action pool keeps only its newest frames (three for shake, one for the
                    // others); failPool always gets the latest frame whatever the action.
                    if (currentAction == 1) {
                        shakePool.updatePicturePool(data);
                    }
                    if (currentAction == 2) {
                        nodPool.updatePicturePool(data);
                    }
                    if (currentAction == 9) {
                        blinkPool.updatePicturePool(data);
                    }
                    if (currentAction == 7) {
                        openMouthPool.updatePicturePool(data);
                    }
                    if (currentAction == 0) {
                        gazePool.updatePicturePool(data);
                    }
                    failPool.updatePicturePool(data);
                    LiveDetectHelper.setFps(fps);
                }

                // Runs after every fed action-phase frame so flags set by the callbacks turn into
                // a result on the next frame.
                processLiveDetectResult();

            } else {
                // With a guide, the detector stays on method 6. After the first second, guide
                // frames are also quality-scored into frontPool.
                if (ValueUtils.isNeedGuide()) {
                    LiveDetectHelper.liveDetectSetMethod(new int[]{6});
                    currentAction = 6;
                    LiveDetectHelper.startLiveDetect(data, null);
                    if (ignorBadContinuity == false) {
                        FaceDetect.THIDFaceQualityScore detectResult = LiveDetectHelper.qualityCheckForGuide(
                                guideTHIDFaceRect,
                                data, true);
                        if (null != detectResult) {
                            FaceQualityScoreCompare newZNCC = new FaceQualityScoreCompare(detectResult);
                            frontPool.updatePicturePool(newZNCC, data);
                        }

                    }
                } else {
                    // Without a guide the action phase starts on the first frame. liveStart sets
                    // isGuidePassed, so this branch runs only once.
                    if (!isPause) {
                        liveStart();
                    }

                }
            }

        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "内存不足", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            isFinished = true;
        }
    }


    /**
     * Stops action-phase feeding, resets FileUtils' picture counters and restarts the preview with
     * this activity as frame callback. A failed preview marks the camera forbidden, shows the
     * camera-not-started message once and finishes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        isLiveDetectstart = false;
        FileUtils.setmSaveBitmapIndex(0);
        FileUtils.setTmpIndex(0);
        try {
            CameraUtils.startPreView(this, this, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
            CameraUtils.setHasForbidden(true);
            if (!hasToastShowed) {
                hasToastShowed = true;
                showToast(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_camera_not_start")));
            }
            finish();
        }
    }


    /**
     * Opens the camera on this surface. On success two delayed steps follow: at 1 s continuity
     * failures stop being ignored, and at 2 s the guide voice starts. On failure hasXmlParsed acts
     * as a one-shot guard so the message and finish happen once.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            LogUtil.i(TAG, "openCameranew before");
            if (CameraUtils.openCamera(this, mSurfaceHolder)) {
                mSurfaceHolder.setKeepScreenOn(true);
                CameraUtils.setHasForbidden(false);
                hasToastShowed = false;
                isFirstPlay = true;
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ignorBadContinuity = false;
                    }
                }, 1000);
                mHandler.postDelayed(startFaceInRunnable, 2000);
                LogUtil.i(TAG, "openCameranew after");
            } else {
                if (hasXmlParsed) {
                    hasXmlParsed = false;
                    CameraUtils.setHasForbidden(true);
                    if (!hasToastShowed) {
                        hasToastShowed = true;
                        showToast(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_camera_not_start")));
                    }
                    hasFinishStart = true;
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (hasXmlParsed) {
                hasXmlParsed = false;
                CameraUtils.setHasForbidden(true);
                if (!hasToastShowed) {
                    hasToastShowed = true;
                    showToast(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_camera_not_start")));
                }
                finish();
            }
        }
    }

    /**
     * Releases the surface callback and keeps the screen from staying on before stopping the
     * camera; a failed stop shows both messages and finishes.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null != mSurfaceHolder) {
            mSurfaceHolder.setKeepScreenOn(false);
            mSurfaceHolder.removeCallback(this);
        }
        try {
            CameraUtils.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "摄像头关闭失败！", Toast.LENGTH_LONG).show();
            CameraUtils.setHasForbidden(true);
            if (!hasToastShowed) {
                hasToastShowed = true;
                showToast(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_camera_not_start")));
            }
            finish();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * Hides the exposure tip and clears the under-exposure flag so startFaceInRunnable can
     * proceed.
     */
    private void updateUIOnQualityCheckFail() {
        if (null != rlForTip) {
            isUnderExposure = false;
            rlForTip.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the exposure tip and resets the start icon to its normal drawable; called once the
     * guide passes.
     */
    private void updateUIOnQualityCheckSucess() {
        if (null != rlForTip) {
            rlForTip.setVisibility(View.GONE);
        }
        if (null != ivStart) {
            ivStart.setBackgroundResource(FileUtils.getResIdByTypeAndName("drawable", "htjc_normal"));
        }
    }

    /**
     * Shows the tip with the too-bright message; unlike under-exposure it does not block the guide
     * voice.
     */
    private void updateUIOnOverExposure() {
        if (null != rlForTip) {
            rlForTip.setVisibility(View.VISIBLE);
        }
        if (null != tvTip) {
            tvTip.setText(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_guide_remind_bright")));
        }
    }

    private void updateUIOnUnderExposure() {
        if (null != rlForTip) {
            rlForTip.setVisibility(View.VISIBLE);
        }
        if (null != tvTip) {
            tvTip.setText(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_guide_remind_dark")));
        }
    }

    /**
     * Turns the callback flags into a result. Setting hasFinishStart stops the back button and
     * releaseForCommon from starting another result. A failure is handled once, because isFinished
     * is cleared here. A pass goes straight to result building only when ValueUtils.isNeedCheck()
     * is off. Both paths require notSkipBack, which is set once the actions start.
     */
    private void processLiveDetectResult() {
        if (isFinished || isLivePassed) {
            hasFinishStart = true;
            if (isFinished) {
                isFinished = false;
                if (notSkipBack) {
                    setExtraForIntentV1_2(false);
                }
            }

            if (isLivePassed) {
                if (!ValueUtils.isNeedCheck()) {
                    if (notSkipBack) {
                        setExtraForIntentV1_2(false);
                    }
                }
            }
        }
    }

    /**
     * Both branches set sleepTime to 0, which turns off the progress timeout. A failure also ends
     * the progress thread; a pass leaves it counting without sleeping until it reaches 1001 and
     * exits.
     */
    private void stopProgressBar(boolean isFinished) {
        if (isFinished) {
            sleepTime = 0;
        } else {
            releaseThreadForProgress();
            sleepTime = 0;
        }
    }

    /**
     * Back icon, hidden in initView: it finishes once, and only if no result is already under way.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FileUtils.getResIdByTypeAndName("id", "iv_return")) {
            if (!hasFinishStart) {
                hasFinishStart = true;
                // 回退过程按正常流程走
                finish();
            }
        }

    }

    /**
     * 初始化方法
     */
    private void initForCreate() {
        initPositions();

        int rezionCheckFail = LiveDetectHelper.initSdk(this, positions);
        // positions must hold at least one code here, or this indexing throws.
        currentAction = positions[0];
        Bundle bundle = new Bundle();

        bundle.putLong("timeConsuming", new Date(System.currentTimeMillis()).getTime() - startTimeMillis);
        bundle.putByteArray("pic_result", null);
        bundle.putBoolean("check_pass", false);
        //传递动作
        bundle.putString("mMove", mMove);
        if (rezionCheckFail == -10) {
            bundle.putString("mRezion", "-1013");
            Intent i = new Intent();
            i.putExtra("result", bundle);
            setResult(Activity.RESULT_OK, i);
            finish();

            return;
        }
        if (rezionCheckFail != 0) {
            bundle.putString("mRezion", "-1012");
            Intent i = new Intent();
            i.putExtra("result", bundle);
            setResult(Activity.RESULT_OK, i);
            finish();
            return;
        }
        initView();
        LiveDetectHelper.setGazeSucceed(false);
        if (!CameraUtils.checkCameraHardware(this)) {
            CameraUtils.setHasForbidden(true);
            if (!hasToastShowed) {
                hasToastShowed = true;
                showToast(getResources().getString(FileUtils.getResIdByTypeAndName("string", "htjc_camera_not_start")));
            }
            finish();
        }
        if (!SdUtils.isSDCardEnable() && isSaveSd) {
            Toast.makeText(this, "sdcard无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mMediaScanner = new MediaScanner(getApplicationContext());
        mBaseSurfaceView = new BaseSurfaceView(this, null);
        initBaseSurfaceView();

    }


    /**
     * Builds positions from the configured action string, shuffles it when randomness is on, then
     * keeps the first selectActionsNum codes. For example "01279" shuffled to [7,0,9,1,2] with "2"
     * gives [7,0]. "-1" keeps all; a count larger than the list shows a toast and also keeps all.
     */
    private void initPositions() {
        positions = StringUtils.stringToInts(ValueUtils.getActions());
        if (ValueUtils.isRandomable()) {
            changePosition();
        }
        //根据selectActionsNum调整数组大小
        String strSelectActionsNum = ValueUtils.getSelectActionsNum();
        if (!strSelectActionsNum.equals("-1")) {
            int selectActionsNum = Integer.parseInt(strSelectActionsNum);
            int[] temp = new int[selectActionsNum];
            if (selectActionsNum <= positions.length) {
                for (int i = 0; i < selectActionsNum; i++) {
                    temp[i] = positions[i];
                }
                positions = temp;
            } else {
                Toast.makeText(getApplicationContext(), "selectActionsNum不应大于actions,使用默认值-1", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shuffles positions from the last index down, each step swapping with a random index at or
     * below it. For length 3: end 2 picks 0..2, end 1 picks 0..1, and end 0 swaps index 0 with
     * itself.
     */
    private void changePosition() {
        Random random = new Random();
        int end = positions.length - 1;
        while (end >= 0) {
            exchange(random.nextInt(end + 1), end);
            end--;
        }
    }

    private void exchange(int index1, int index2) {
        int temp = positions[index1];
        positions[index1] = positions[index2];
        positions[index2] = temp;
    }

    /**
     * Wires the sound-completion callbacks that move the flow forward: after an action sound,
     * after the guide voice, after the fail sound, after the next-one sound and after the pass
     * sound. Each ignores events that arrive while paused.
     */
    private void initBaseSurfaceView() {
        mBaseSurfaceView.setActionCompletionCallback(new BaseSurfaceView.ActionCompletionCallback() {


            @Override
            public void onActionCompletion() {

                // If the action passed while its sound was still playing, the next-one sound and
                // success animation start now, because the pass callback left hasActionSuccess
                // set.
                if (!isPause) {
                    if (hasActionSuccess) {
                        mBaseSurfaceView.play(11, 3);
                        mHandler.post(new Runnable() {
                            public void run() {
                                startSucceedAnim();
                                LogUtil.e("cccc", "hasActionSuccess--------------动作声音结束,  nextone声音结束");
                            }
                        });
                    }
                }

            }
        });
        mBaseSurfaceView.setFaceInCompletionCallback(new BaseSurfaceView.FaceInCompletionCallback() {

            @Override
            public void onFaceInCompletion() {

                // When the guide voice ends, a quality success may end the guide phase, and
                // isFirstPlay marks that the first prompt is still to be heard out.
                if (!isPause) {
                    isGuidVoiceStart = false;
                    isGuiVoiceOver = true;
                    isFirstPlay = true;
                }
            }
        });
        mBaseSurfaceView.setFailCompletionCallback(new BaseSurfaceView.FailCompletionCallback() {

            @Override
            public void onFailCompletionCallback() {
                // The fail sound finished, so the fail result is built on the main thread.
                if (!isPause) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            public void run() {
                                failResult();
                            }
                        });

                    }
                }
            }
        });
        // After the next-one sound, ntimes moves to the next action. The panel of the action just
        // done, at ntimes - 1, is rotated out, and its listener then prompts positions[ntimes].
        // For example, with positions [9,0], ntimes becomes 1, the blink panel turns out and gaze
        // is prompted.
        mBaseSurfaceView.setNextOneCompletionCallback(new BaseSurfaceView.NextOneCompletionCallback() {

            @Override
            public void onNextOneCompletion() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSucceedAnim();
                    }
                });

                if (!isPause) {
                    ntimes++;
                    // Only the first seven increments start a rotation; past that, no further
                    // prompt follows.
                    if (1 == ntimes || 2 == ntimes || 3 == ntimes || 4 == ntimes || 5 == ntimes || 6 == ntimes || 7 == ntimes) {

                        hasActionSuccess = false;
                        releaseThreadForProgress();
                        mHandler.post(new Runnable() {
                            public void run() {
                                showPromptMessageForOut(ntimes - 1);
                            }
                        });
                        LogUtil.i(TAG, "+++++++ 1281 ++++++++");
                    }
                }
            }
        });
        // The pass sound finished. The success result is delivered on the main thread, and
        // hasFinishStart keeps releaseForCommon from starting another result.
        mBaseSurfaceView.setPassCompletionCallback(new BaseSurfaceView.PassCompletionCallback() {

            @Override
            public void onPassCompletionCallback() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSucceedAnim();
                    }
                });

                if (!isPause) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            toSuccess();
                        }
                    });

                    hasFinishStart = true;
                    isSuccessPlaying = false;
                }
            }
        });
    }

    /**
     * Loads the layout and sizes the preview to the screen width with a 4:3 height matching the
     * 640x480 frames; for a 1080-pixel-wide screen that gives 1080 * 640 / 480 = 1440. It then
     * finds every view by resource name and registers the surface callback.
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        setContentView(R.layout.htjc_activity_livedetect);
        mSurfaceView = findViewById(FileUtils.getResIdByTypeAndName("id", "sfv_preview"));
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        lp.width = widthPixels;
        lp.height = lp.width * 640 / 480;
        if (lp.width > widthPixels) {
            lp.width = widthPixels;
        }
        mSurfaceView.setLayoutParams(lp);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        guideTHIDFaceRect = new DrawRectRange(this).getGuidRect();

        ivFaceRect = findViewById(FileUtils.getResIdByTypeAndName("id", "iv_facerect"));
        ivGuider = findViewById(FileUtils.getResIdByTypeAndName("id", "iv_guider"));

        mRoundProgressBar = findViewById(FileUtils.getResIdByTypeAndName("id", "roundProgressBar"));
        llStart = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_start"));
        ivStart = findViewById(FileUtils.getResIdByTypeAndName("id", "iv_start"));
        ivReturn = findViewById(FileUtils.getResIdByTypeAndName("id", "iv_return"));
        ivReturn.setOnClickListener(this);
        ivReturn.setVisibility(View.GONE);
        txtMessage = findViewById(FileUtils.getResIdByTypeAndName("id", "txt_message"));

        tvGaze = findViewById(FileUtils.getResIdByTypeAndName("id", "tv_gaze"));

        rlForTip = findViewById(FileUtils.getResIdByTypeAndName("id", "rl_tip"));
        tvTip = findViewById(FileUtils.getResIdByTypeAndName("id", "tv_tip"));

        imgShake = findViewById(FileUtils.getResIdByTypeAndName("id", "img_shake"));
        imgNod = findViewById(FileUtils.getResIdByTypeAndName("id", "img_nod"));
        imgleft = findViewById(FileUtils.getResIdByTypeAndName("id", "img_left"));
        imgright = findViewById(FileUtils.getResIdByTypeAndName("id", "img_right"));
        imgblink = findViewById(FileUtils.getResIdByTypeAndName("id", "img_blink"));
        imgopenmoutch = findViewById(FileUtils.getResIdByTypeAndName("id", "img_openmouth"));
        llShake = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_shake"));
        llNod = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_nod"));
        ll_Blink = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_blink"));
        ll_Openmouth = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_openmouth"));
        llGaze = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_gaze3"));
        llLeft = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_left"));
        llRight = findViewById(FileUtils.getResIdByTypeAndName("id", "ll_right"));
        imgGuider = findViewById(FileUtils.getResIdByTypeAndName("id", "iv_guider"));
        imgSucceed = findViewById(FileUtils.getResIdByTypeAndName("id", "iv_succeed"));
        // These casts require the layout to give each action icon an AnimationDrawable background,
        // or a ClassCastException is thrown.
        adShake = (AnimationDrawable) imgShake.getBackground();
        adNod = (AnimationDrawable) imgNod.getBackground();
        adLeft = (AnimationDrawable) imgleft.getBackground();
        adRight = (AnimationDrawable) imgright.getBackground();
        adBlink = (AnimationDrawable) imgblink.getBackground();
        adOpenMouth = (AnimationDrawable) imgopenmoutch.getBackground();
        initAnim();
    }

    /**
     * Builds the shared rotate-out animation: 0 to 180 degrees in 300 ms, accelerating, with its
     * pivot at half of 140 dp on each axis. At density 3 that is 420 px and a pivot at 210.
     * centerY / 2 is integer division.
     */
    private void initAnim() {
        int centerX = DensityUtils.dp2px(this, 140);
        int centerY = DensityUtils.dp2px(this, 140);
        animationForR2LOut = new Rotate3dAnimation(0, 180,
                centerX / 2.0f, centerY / 2, 0.0f, false);
        animationForR2LOut.setDuration(300);
        animationForR2LOut.setFillAfter(false);
        animationForR2LOut
                .setInterpolator(new AccelerateInterpolator());

    }

    /**
     * 采集的最后一个步骤，图片处理成功则走正常流程，否则走失败流程
     */
    private void setExtraForIntentV1_2(boolean isImmediately) {
        if (isOnly) {
            isOnly = false;
            isLiveDetectstart = false;
            if (!isFinishing()) {
                stopAnimation(ntimes);
            }

            if (processPic(isImmediately)) {
                return;
            }
            if (isLivePassed) {
                mRezion = "-1007";
            }
            sendFailMsg(isImmediately);
        }
    }

    /**
     * Builds the success picture. For each action pool, newest frame first, the frame is saved and
     * face-clipped, and the first clipped file is opened as that action's stream. If the session
     * passed, each front-pool picture is then saved, JPEG-checked, optionally watermarked and
     * tagged with up to two action pictures. The result is size-checked by waterAndPgpV1_2. The
     * first picture that passes plays the success sound and returns true.
     */
    private boolean processPic(boolean isImmediately) {

        Set frontPictruePool = frontPool.getPictruePool()
                .entrySet();
        byte[] temp1 = null;
        byte[] temp2 = null;
        byte[] temp3 = null;
        byte[] temp4 = null;
        FileInputStream gazeFileInputStream = null;
        FileInputStream shakeFileInputStream = null;
        FileInputStream nodFileInputStream = null;
        FileInputStream blinkFileInputStream = null;
        FileInputStream openMouthFileInputStream = null;
        String actionPath;
        // picName is the list returned by FileUtils.getPicPath(). The code clears it before each
        // save and reads index 0 after, so it relies on each FileUtils save appending the written
        // path to that same list.
        List<String> picName = FileUtils.getPicPath();
        // Walks from the newest frame to the oldest and stops at the first one whose face clipping
        // succeeds, leaving that file's stream open for tagging.
        for (int i = shakePool.getPictruePool().size() - 1; i >= 0; i--) {
            picName.removeAll(picName);

            byte[] bytesPic = shakePool.getPictruePool().get(i);
            FileUtils.saveActionPic(bytesPic);

            temp2 = FileUtils.imageToByte(picName.get(0));

            Bitmap bimap = BitmapFactory.decodeByteArray(temp2, 0, temp2.length);
            if (LiveDetectHelper.faceClipping(bimap, picName.get(0))) {
                try {
                    shakeFileInputStream = new FileInputStream(picName.get(0));
                    break;
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    break;
                }
            } else {
                continue;
            }
        }

        for (int i = nodPool.getPictruePool().size() - 1; i >= 0; i--) {
            picName.removeAll(picName);
            byte[] bytesPic = nodPool.getPictruePool().get(i);
            FileUtils.saveActionPic(bytesPic);
            temp3 = FileUtils.imageToByte(picName.get(0));

            Bitmap btemp = BitmapFactory.decodeByteArray(temp3, 0, temp3.length);
            if (LiveDetectHelper.faceClipping(btemp, picName.get(0))) {
                try {
                    nodFileInputStream = new FileInputStream(picName.get(0));
                    break;
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    break;
                }
            } else {
                continue;
            }
        }

        for (int i = blinkPool.getPictruePool().size() - 1; i >= 0; i--) {
            picName.removeAll(picName);
            byte[] bytesPic = blinkPool.getPictruePool().get(i);
            FileUtils.saveActionPic(bytesPic);
            temp3 = FileUtils.imageToByte(picName.get(0));

            Bitmap btemp = BitmapFactory.decodeByteArray(temp3, 0, temp3.length);
            if (LiveDetectHelper.faceClipping(btemp, picName.get(0))) {
                try {
                    blinkFileInputStream = new FileInputStream(picName.get(0));
                    break;
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    break;
                }
            } else {
                continue;
            }
        }

        for (int i = openMouthPool.getPictruePool().size() - 1; i >= 0; i--) {
            picName.removeAll(picName);
            byte[] bytesPic = openMouthPool.getPictruePool().get(i);
            FileUtils.saveActionPic(bytesPic);
            temp4 = FileUtils.imageToByte(picName.get(0));

            Bitmap btemp = BitmapFactory.decodeByteArray(temp4, 0, temp4.length);
            if (LiveDetectHelper.faceClipping(btemp, picName.get(0))) {
                try {
                    openMouthFileInputStream = new FileInputStream(picName.get(0));
                    break;
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    break;
                }
            } else {
                continue;
            }
        }

        for (int i = gazePool.getPictruePool().size() - 1; i >= 0; i--) {
            picName.removeAll(picName);
            byte[] bytesPic = gazePool.getPictruePool().get(i);
            FileUtils.saveActionPic(bytesPic);

            temp1 = FileUtils.imageToByte(picName.get(0));

            Bitmap btemp = BitmapFactory.decodeByteArray(temp1, 0, temp1.length);
            if (LiveDetectHelper.faceClipping(btemp, picName.get(0))) {
                try {
                    gazeFileInputStream = new FileInputStream(picName.get(0));
                    break;
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    break;
                }
            } else {
                continue;
            }
        }

        if (isLivePassed) {
            // Each successful run writes into a fresh timestamp folder under dirPicSave, which is
            // reset before returning.
            dirPicSave = dirPicSave + TimeUtils.getDateFormat(2) + "/";
            File dirFile = new File(dirPicSave);
            if (!dirFile.exists())
                dirFile.mkdirs();

            for (Object entry : frontPictruePool) {
                byte[] pictureByte = (byte[]) ((Map.Entry) entry).getValue();
                if (isLivePassed && pictureByte.length > 0) {

                    picName.removeAll(picName);

                    // The blurred save writes the picture and puts its path at picName index 0.
                    FileUtils.savePicByBlur(pictureByte, null);

                    picbyte = FileUtils.imageToByte(picName.get(0));
                    Bitmap bt = FileUtils.getBitmapByPath(picName.get(0));

                    if (bt != null) {
                        LiveDetectHelper.liveDetectForCheck(bt);
                        bt.recycle();
                        bt = null;
                    }

                    // 只保存有效的JPEG图片
                    boolean mValid = picbyte != null
                            && picbyte.length > 0
                            && ((picbyte[0] & 0xFF) == 0xFF)
                            && ((picbyte[1] & 0xFF) == 0xD8)
                            && ((picbyte[picbyte.length - 2] & 0xFF) == 0xFF)
                            && ((picbyte[picbyte.length - 1] & 0xFF) == 0xD9);
                    if (mValid) {
                        FileUtils.saveImageByByteAndPath(picbyte, dirPicSave + bestPicPath);

                        if (ValueUtils.isWaterable() && StringUtils.isNotNull(ValueUtils.getWaterTitle())
                                && StringUtils.isNotNull(ValueUtils.getWaterPositions())) {
                            // This local positions holds the watermark positions and hides the
                            // action-list field for the rest of this block.
                            int[] positions = StringUtils.stringToInts(ValueUtils.getWaterPositions());
                            FileUtils.addWatermark(dirPicSave + bestPicPath, null, ValueUtils.getWaterTitle(), positions);
                        }

                        // 按已采集到的动作图片组合，把动作信息写入最佳图片
                        try {
                            FileInputStream brightFileInputStream = new FileInputStream(dirPicSave + bestPicPath);
                            // At most two action photos are embedded. The first goes in through
                            // addActionPicInfo inside getSavePicPath and the second is chained on
                            // top. Each info byte is the action code from the list in onCreate: 0
                            // gaze, 1 shake, 2 nod, 7 open mouth, 9 blink. With no action photo
                            // the plain best photo is used; a combination not listed here leaves
                            // actionPath null.
                            if (gazeFileInputStream != null && shakeFileInputStream != null && nodFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream != null && nodFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream == null && nodFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(nodFileInputStream, brightFileInputStream, (byte) 2, nodPath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream != null && nodFileInputStream == null && openMouthFileInputStream != null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream != null && nodFileInputStream != null && openMouthFileInputStream == null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream != null && nodFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream != null && nodFileInputStream == null && openMouthFileInputStream == null && blinkFileInputStream == null) {
                                // new byte[1] is a one-byte array holding 0, the gaze code.
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, gazeFileInputStream, new byte[1], GazePath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream == null && nodFileInputStream != null && openMouthFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(nodFileInputStream, brightFileInputStream, (byte) 2, nodPath, gazeFileInputStream, new byte[1], GazePath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream == null && nodFileInputStream == null && openMouthFileInputStream != null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(openMouthFileInputStream, brightFileInputStream, (byte) 7, openMouthPath, gazeFileInputStream, new byte[1], GazePath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream == null && nodFileInputStream == null && openMouthFileInputStream == null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(blinkFileInputStream, brightFileInputStream, (byte) 9, blinkPath, gazeFileInputStream, new byte[1], GazePath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream != null && nodFileInputStream != null && openMouthFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream != null && nodFileInputStream == null && openMouthFileInputStream != null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(openMouthFileInputStream, brightFileInputStream, (byte) 7, openMouthPath, shakeFileInputStream, new byte[]{1}, shakePath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream != null && nodFileInputStream == null && openMouthFileInputStream == null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream == null && nodFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(openMouthFileInputStream, brightFileInputStream, (byte) 7, openMouthPath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream == null && nodFileInputStream != null && openMouthFileInputStream == null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(blinkFileInputStream, brightFileInputStream, (byte) 9, blinkPath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream == null && nodFileInputStream == null && openMouthFileInputStream != null && blinkFileInputStream != null) {
                                actionPath = getSavePicPath(openMouthFileInputStream, brightFileInputStream, (byte) 7, openMouthPath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (nodFileInputStream != null && gazeFileInputStream == null && openMouthFileInputStream == null && shakeFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = addActionPicInfo(nodFileInputStream, brightFileInputStream, (byte) 2, nodPath);
                            } else if (nodFileInputStream == null && gazeFileInputStream != null && openMouthFileInputStream == null && shakeFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = addActionPicInfo(gazeFileInputStream, brightFileInputStream, (byte) 0, GazePath);
                            } else if (nodFileInputStream == null && gazeFileInputStream == null && openMouthFileInputStream != null && shakeFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = addActionPicInfo(openMouthFileInputStream, brightFileInputStream, (byte) 7, openMouthPath);
                            } else if (nodFileInputStream == null && gazeFileInputStream == null && openMouthFileInputStream == null && shakeFileInputStream != null && blinkFileInputStream == null) {
                                actionPath = addActionPicInfo(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath);
                            } else if (nodFileInputStream == null && gazeFileInputStream == null && openMouthFileInputStream == null && shakeFileInputStream == null && blinkFileInputStream != null) {
                                actionPath = addActionPicInfo(blinkFileInputStream, brightFileInputStream, (byte) 9, blinkPath);
                            } else if (gazeFileInputStream != null && nodFileInputStream != null && shakeFileInputStream != null && blinkFileInputStream == null && openMouthFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream != null && nodFileInputStream != null && openMouthFileInputStream != null && shakeFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(gazeFileInputStream, brightFileInputStream, (byte) 0, GazePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream != null && nodFileInputStream != null && blinkFileInputStream != null && shakeFileInputStream == null && openMouthFileInputStream == null) {
                                actionPath = getSavePicPath(blinkFileInputStream, brightFileInputStream, (byte) 9, blinkPath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream != null && openMouthFileInputStream != null && nodFileInputStream == null && blinkFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, gazeFileInputStream, new byte[1], GazePath);
                            } else if (gazeFileInputStream != null && shakeFileInputStream != null && blinkFileInputStream != null && nodFileInputStream == null && openMouthFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (gazeFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream != null && nodFileInputStream == null && shakeFileInputStream == null) {
                                actionPath = getSavePicPath(gazeFileInputStream, brightFileInputStream, (byte) 0, GazePath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (nodFileInputStream != null && shakeFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream == null && gazeFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (nodFileInputStream != null && shakeFileInputStream != null && blinkFileInputStream != null && gazeFileInputStream == null && openMouthFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (nodFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream != null && gazeFileInputStream == null && shakeFileInputStream == null) {
                                actionPath = getSavePicPath(blinkFileInputStream, brightFileInputStream, (byte) 9, blinkPath, nodFileInputStream, new byte[]{2}, nodPath);
                            } else if (shakeFileInputStream != null && openMouthFileInputStream != null && blinkFileInputStream != null && nodFileInputStream == null && gazeFileInputStream == null) {
                                actionPath = getSavePicPath(shakeFileInputStream, brightFileInputStream, (byte) 1, shakePath, blinkFileInputStream, new byte[]{9}, blinkPath);
                            } else if (gazeFileInputStream == null && shakeFileInputStream == null && nodFileInputStream == null && openMouthFileInputStream == null && blinkFileInputStream == null) {
                                // With no usable action picture, the saved best picture itself is
                                // passed on unchanged.
                                actionPath = dirPicSave + bestPicPath;
                            } else {
                                actionPath = null;
                            }
                            // Branches that went through addActionPicInfo have already closed this
                            // stream; closing a FileInputStream a second time has no effect.
                            brightFileInputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            actionPath = null;
                        }

                        // Passes only when the tagged picture could be read and, after optional
                        // encryption, is under 100 KB.
                        if (waterAndPgpV1_2(actionPath, isImmediately)) {
                            // isSuccessPlaying is set before the success sound, so a pause during
                            // the sound still delivers the success through dealResult.
                            isSuccessPlaying = true;
                            stopProgressBar(true);
                            updateTxtMessage();
                            mBaseSurfaceView.play(3, 4);
                            // Writes the final picbyte into the timestamp folder, so it has to run
                            // before dirPicSave is reset below.
                            saveSucessPic();
                            if (isSaveSd) {
                                dirPicSave = FileUtils.getSdcardPath() + "/DCIM/";
                            } else {
                                dirPicSave = getCacheDir().getPath() + "/hisign/";
                            }

                            try {
                                if (gazeFileInputStream != null) {
                                    gazeFileInputStream.close();
                                }
                                if (shakeFileInputStream != null) {
                                    shakeFileInputStream.close();
                                }
                                if (nodFileInputStream != null) {
                                    nodFileInputStream.close();
                                }
                                if (openMouthFileInputStream != null) {
                                    openMouthFileInputStream.close();
                                }
                                if (blinkFileInputStream != null) {
                                    blinkFileInputStream.close();
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            try {
                                // Blocks the calling thread for 500 ms before reporting success.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }
                }
            }

        }
        // Reached when no front picture produced a valid result: the output folder is reset and
        // any opened action streams are closed.
        if (isSaveSd) {
            dirPicSave = FileUtils.getSdcardPath() + "/DCIM/";
        } else {
            dirPicSave = getCacheDir().getPath() + "/hisign/";
        }
        closeQuietly(gazeFileInputStream, shakeFileInputStream, nodFileInputStream, openMouthFileInputStream, blinkFileInputStream);
        return false;
    }

    /**
     * Closes each non-null stream, logging rather than throwing on errors, so one failing close
     * does not skip the rest.
     */
    private void closeQuietly(InputStream... streams) {
        for (InputStream s : streams) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes picbyte as the best picture under the current dirPicSave, creating the folder if
     * needed.
     */
    private void saveSucessPic() {
        File dirFile = new File(dirPicSave);
        if (!dirFile.exists())
            dirFile.mkdirs();
        FileUtils.saveImageByByteAndPath(picbyte, dirPicSave + bestPicPath);
    }

    /**
     * Same two steps as addActionPicInfo with the nod code 2 fixed. Both streams are closed and
     * the path of bestPic1 is returned.
     */
    private String addNodPicInfo(FileInputStream temp1, InputStream brightFileInputStream)
            throws IOException {
        PgpUtil.encPhotoInfo(temp1, new byte[]{2}, dirPicSave + nodPath);
        temp1.close();
        PgpUtil.encPhotoInfo(brightFileInputStream, FileUtils.imageToByte(dirPicSave + nodPath), dirPicSave + bestPic1Path);
        brightFileInputStream.close();
        return dirPicSave + bestPic1Path;
    }

    /**
     * Same two steps as addActionPicInfo with the shake code 1 fixed.
     */
    private String addShakePicInfo(FileInputStream temp1,
                                   InputStream brightFileInputStream) throws IOException {
        PgpUtil.encPhotoInfo(temp1, new byte[]{1}, dirPicSave + shakePath);
        temp1.close();
        PgpUtil.encPhotoInfo(brightFileInputStream, FileUtils.imageToByte(dirPicSave + shakePath), dirPicSave + bestPic1Path);
        brightFileInputStream.close();
        return dirPicSave + bestPic1Path;
    }

    /**
     * Tags one action picture and embeds it in the best picture. First the info byte goes into the
     * action picture, saved as imgPath. Then those saved bytes are embedded into the best-picture
     * stream, saved as bestPic1. Both streams are consumed and closed, so callers must not reuse
     * them.
     */
    private String addActionPicInfo(FileInputStream temp1,
                                    InputStream brightFileInputStream, byte info, String imgPath) throws IOException {
        PgpUtil.encPhotoInfo(temp1, new byte[]{info}, dirPicSave + imgPath);
        temp1.close();
        PgpUtil.encPhotoInfo(brightFileInputStream, FileUtils.imageToByte(dirPicSave + imgPath), dirPicSave + bestPic1Path);
        brightFileInputStream.close();
        return dirPicSave + bestPic1Path;
    }

    private MediaScanner mMediaScanner;

    /**
     * Alternative success path: ProcessPicUtil picks the best picture from the front, shake and
     * nod pools. A non-empty result becomes picbyte, plays the success sound and returns true
     * after 500 ms; nothing is done unless the session passed.
     */
    private boolean processPic5ik(boolean isImmediately) {
        boolean result = false;
        // 通过检测后才处理图片
        if (isLivePassed) {

            byte[] firstScorePic = ProcessPicUtil.getInstance().processPic5ik(frontPool, shakePool, nodPool, mMediaScanner);
            picbyte = firstScorePic;
            if (null != firstScorePic && firstScorePic.length > 0) {
                isSuccessPlaying = true;
                stopProgressBar(true);
                updateTxtMessage();
                mBaseSurfaceView.play(3, 5);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = true;
            }

        }
        return result;
    }

    /**
     * Clears the prompt title once a result is under way.
     */
    private void updateTxtMessage() {

        if (null != txtMessage) {
            txtMessage.setText("");
        }
    }


    /**
     * Starts the fail result once, guarded by isFailOnly. Immediately (on pause) it records the
     * generic "-1011" and builds the result now. Otherwise it plays the fail sound, and the
     * sound's completion callback calls failResult.
     */
    private void sendFailMsg(boolean isImmediately) {
        if (isFailOnly) {
            isFailOnly = false;
            stopProgressBar(false);
            if (isImmediately) {
                LogUtil.i(TAG, " +++++ 752 LIVE_CALLBACK_12 ++++");
                mRezion = "-1011";
                failResult();
            } else {
                isFailPlaying = true;
                LogUtil.i(TAG, " +++++ 760 LIVE_CALLBACK_12 ++++");
                mBaseSurfaceView.play(4, 6);
            }
        }
    }

    /**
     * Builds and returns the fail result, then marks the result as started and the fail sound as
     * done.
     */
    private void failResult() {
        toFail();
        hasFinishStart = true;
        isFailPlaying = false;
    }

    /**
     * 对图片进行pgp加密，返回结果图片是否有效
     *
     * @param imagePath
     * @return
     */
    private boolean waterAndPgpV1_2(String imagePath, boolean isImmediately) {
        picbyte = FileUtils.imageToByte(imagePath);
        if (null != picbyte && picbyte.length > 0) {
            addedByPgpV1_2(picbyte, imagePath);
        }
        return picbyte != null && picbyte.length > 0 && (picbyte.length / 1024 < 100);
    }

    /**
     * Rotates out the panel of the action at the given index. The shared animation gets that
     * action's listener, and the listener hides the panel and prompts positions[ntimes] when the
     * rotation ends. A code outside these cases starts no rotation, so no next prompt follows.
     */
    private void showPromptMessageForOut(int ntimes) {
        LogUtil.i(TAG, " 535 positions[index] = " + positions[ntimes]);

        switch (positions[ntimes]) {
            case 0:
                animationForR2LOut.setAnimationListener(animationListenerGaze);
                llGaze.startAnimation(animationForR2LOut);
                break;
            case 1: //摇头
                animationForR2LOut.setAnimationListener(animationListenerShake);
                llShake.startAnimation(animationForR2LOut);
                break;
            case 2: //点头
                animationForR2LOut.setAnimationListener(animationListenerNod);
                llNod.startAnimation(animationForR2LOut);
                break;
            case 3: //左转
                animationForR2LOut.setAnimationListener(animationListenerLeft);
                llLeft.startAnimation(animationForR2LOut);
                break;
            case 4: //右转
                animationForR2LOut.setAnimationListener(animationListenerRight);
                llRight.startAnimation(animationForR2LOut);
                break;
            case 7: //张嘴
                animationForR2LOut.setAnimationListener(animationListenerOpenMouth);
                ll_Openmouth.startAnimation(animationForR2LOut);
                break;
            case 9: //眨眼
                animationForR2LOut.setAnimationListener(animationListenerBlink);
                ll_Blink.startAnimation(animationForR2LOut);
                break;
        }
    }

    /**
     * Prompts one action: shows its panel and frame animation, plays its voice, records mMove and
     * starts the progress timer. One second later, if the detector wrapper still exists, the
     * action is handed to the detector and frame feeding resumes. The delayed step reads the field
     * ntimes, not the times parameter; every shown caller passes ntimes.
     */
    private void showPromptMessage(int times) {
        if (!isPause) {
            actionHint = null;
            /*
             需要依次做的动作从positions数组中取即可。ntimes为当前要做的动作序号，从0开始，每做完一个动作ntimes加1
             动作编号：0 注视屏幕；1 摇头；2 点头；3 左转头；4 右转头；7 张嘴；9 眨眨眼
             */
            //通这次提示信息
            switch (positions[times]) {
                case 0: //注视
                    llGaze.setVisibility(View.VISIBLE);
                    actionHint = "请注视屏幕";
                    mBaseSurfaceView.play(2, 7);
                    mMove = "凝视";
                    break;
                case 1: {//摇头
                    llShake.setVisibility(View.VISIBLE);
                    adShake.start();
                    actionHint = "请缓慢摇头";
                    mBaseSurfaceView.play(0, 8);
                    mMove = "摇头";
                }
                break;
                case 2: // 点头
                    llNod.setVisibility(View.VISIBLE);
                    adNod.start();
                    actionHint = "请缓慢点头";
                    mBaseSurfaceView.play(1, 9);
                    mMove = "点头";
                    break;
                case 3: //左转
                    llLeft.setVisibility(View.VISIBLE);
                    adLeft.start();
                    actionHint = "请左转头摆正";
                    mBaseSurfaceView.play(6, 10);
                    mMove = "l";
                    break;
                case 4: //右转
                    llRight.setVisibility(View.VISIBLE);
                    adRight.start();
                    actionHint = "请右转头摆正";
                    mBaseSurfaceView.play(12, 11);
                    mMove = "r";
                    break;
                case 7: //张嘴
                    ll_Openmouth.setVisibility(View.VISIBLE);
                    adOpenMouth.start();
                    actionHint = "请张下嘴";
                    mBaseSurfaceView.play(7, 13);
                    mMove = "张嘴";
                    break;
                case 9: //眨眨眼
                    ll_Blink.setVisibility(View.VISIBLE);
                    adBlink.start();
                    actionHint = "请眨下眼";
                    mBaseSurfaceView.play(9, 12);
                    mMove = "眨眼";
                    break;
                default:
                    break;
            }
            // 设置动作提示信息标题
            if (!isFailPlaying && !hasFinishStart) {
                txtMessage.setText(actionHint);
                txtMessage.invalidate();
            }
            // 开启计时器
            showProgressbar();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The wrapper is null after onPause, so a prompt that outlives a pause does
                    // not restart detection.
                    if (LiveDetectHelper.getmFaceLiveDetectWrapper() != null) {
                        LiveDetectHelper.liveDetectSetMethod(new int[]{positions[ntimes]});
                        currentAction = positions[ntimes];

                        // 注视动作延迟设置成功标识
                        postDelayGazeSucceed();
                        isLiveDetectstart = true;
                    }

                }
            }, 1000);

        }

    }

    /**
     * 当前动作为注视时，3秒后才设置注视成功标识
     */
    private void postDelayGazeSucceed() {
        if (currentAction == 0) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LiveDetectHelper.setGazeSucceed(true);
                }
            }, 3000);
        }

    }

    /**
     * Stops the frame animation of the action at the given index; gaze has none, so code 0 does
     * nothing.
     */
    private void stopAnimation(int mtimes) {
        switch (positions[mtimes]) {
            case 1: //摇头
                adShake.stop();
                break;
            case 2: //点头
                adNod.stop();
                break;
            case 3: //左转
                adLeft.stop();
                break;
            case 7: //张嘴
                adOpenMouth.stop();
                break;
            case 9: //眨眼
                adBlink.stop();
                break;
            case 4: //右转
                adRight.stop();
                break;
        }
    }

    /**
     * Counts the current action's progress on a background thread: 1001 ticks, each sleeping
     * sleepTime ms. With the default of 8, that is about 8 seconds per action. At tick 1001 an
     * action still timed (sleepTime not 0, isProgressOver still true) fails with "-1006". The loop
     * also ends when isProgressRun is cleared.
     */
    private void showProgressbar() {
        isProgressOver = true;
        mCount = 0;
        sleepTime = getSleepTime();

        mRoundProgressBar.setMax(1000);
        mRoundProgressBar.setProgress(0);
        threadForProgress = new Thread() {
            @Override
            public void run() {
                while (isProgressRun) {
                    if (mCount > 1000) {
                        continue;
                    } else {
                        mCount += 1;
                        if (mRoundProgressBar != null) {
                            mRoundProgressBar.setProgress(mCount);
                        }
                        if (threadForProgress != null) {
                            try {
                                sleep(sleepTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (mCount == 1001) {
                            // sleepTime is 0 once stopProgressBar has run, so an action that
                            // already passed or failed is not timed out.
                            if (!(sleepTime == 0) && isProgressOver) {
                                isLiveDetectstart = false;
                                mRezion = "-1006";
                                LogUtil.i(TAG, "showProgressbar(), mRezion = " + mRezion);
                                hasFinishStart = true;
                                if (notSkipBack) {
                                    // Reopens the fail guard so the timeout produces a fail
                                    // message even if an earlier failure had already closed it.
                                    isFailOnly = true;
                                    sendFailMsg(false);
                                }
                            }
                            releaseThreadForProgress();
                            break;
                        }
                    }
                }
            }
        };
        isProgressRun = true;
        threadForProgress.start();

    }

    /**
     * Ends the progress loop by clearing isProgressRun; the thread is not interrupted, so it exits
     * after its current sleep.
     */
    private void releaseThreadForProgress() {
        if (threadForProgress != null) {
            isProgressRun = false;
            threadForProgress = null;
        }

    }

    /**
     * Enters the action phase: marks the guide as passed, swaps the guide overlay for the face
     * frame, shows the first action's panel, then runs preLiveDetectStart through mHandler rather
     * than directly.
     */
    private void liveStart() {
        isGuidePassed = true;
        ivFaceRect.setVisibility(View.VISIBLE);
        ivGuider.setVisibility(View.GONE);
        llStart.setVisibility(View.GONE);
        if (0 == positions[0]) {
            llGaze.setVisibility(View.VISIBLE);
        } else if (1 == positions[0]) {
            llShake.setVisibility(View.VISIBLE);
        } else if (2 == positions[0]) {
            llNod.setVisibility(View.VISIBLE);
        } else if (3 == positions[0]) {
            llLeft.setVisibility(View.VISIBLE);
        } else if (4 == positions[0]) {
            llRight.setVisibility(View.VISIBLE);
        } else if (7 == positions[0]) {
            ll_Openmouth.setVisibility(View.VISIBLE);
        } else if (9 == positions[0]) {
            ll_Blink.setVisibility(View.VISIBLE);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preLiveDetectStart();
            }
        }, 1);
    }

    /**
     * 释放资源，包括正常流程，强退流程
     */
    private void releaseForCommon() {

        if (hasToastShowed && hasXmlParsed) {
            finish();
        } else {
            LogUtil.i(TAG, " +++++ 706 releaseForCommon ++++ notSkipBack = " + notSkipBack + " hasFinishStart = " + hasFinishStart);
            isPause = true;
            releaseThreadForProgress();

            FileUtils.deleteFile(FileUtils.getCachePath(), null);
            FileUtils.deleteFile(getCacheDir().getPath() + "/hisign/", null);
            FileUtils.setmSaveBitmapIndex(0);
            FileUtils.setTmpIndex(0);
            LiveDetectHelper.setHasSetMethod(false);
            if (null != mBaseSurfaceView) {
                mBaseSurfaceView.stop();
            }

            if (!hasFinishStart) {
                // 回退过程按正常流程走
                if (notSkipBack) {
                    notSkipBack = false;
                    LogUtil.i(TAG, "+++++ 1033 LIVE_CALLBACK_12 ++++");
                    setExtraForIntentV1_2(true);
                } else {
                    finish();
                }
            }
            System.gc();

            dealResult();
        }
    }

    /**
     * Delivers a result whose sound was interrupted by the pause; a success also shows a toast.
     */
    private void dealResult() {
        if (isFailPlaying) {
            toFail();
        }
        if (isSuccessPlaying) {
            Toast.makeText(getApplicationContext(), "dealResult", Toast.LENGTH_LONG).show();
            toSuccess();
        }
    }

    /**
     * Returns success: check_pass is true whenever picbyte holds a picture. The output folder is
     * deleted after the bytes are copied into the bundle.
     */
    private void toSuccess() {
        Bundle b = new Bundle();
        b.putByteArray("pic_result", picbyte);
        if (null != picbyte) {
            b.putBoolean("check_pass", true);
        } else {
            b.putBoolean("check_pass", false);
        }
        b.putLong("timeConsuming", new Date(System.currentTimeMillis()).getTime() - startTimeMillis);
        Intent i = new Intent();
        i.putExtra("result", b);
        setResult(Activity.RESULT_OK, i);
        FileUtils.deleteFile(dirPicSave, null);
        finish();

    }

    /**
     * Returns failure. processPicFail runs first, so pic_result can carry the best front picture
     * tagged with the last frame.
     */
    private void toFail() {
        processPicFail(false);
        Bundle bundle = new Bundle();
        if (null != picbyte) {
            bundle.putByteArray("pic_result", picbyte);
        }
        bundle.putLong("timeConsuming", new Date(System.currentTimeMillis()).getTime() - startTimeMillis);
        bundle.putBoolean("check_pass", false);
        bundle.putString("mMove", mMove);
        bundle.putString("mRezion", mRezion);

        Intent i = new Intent();
        i.putExtra("result", bundle);
        setResult(Activity.RESULT_OK, i);
        FileUtils.deleteFile(dirPicSave, null);
        finish();
    }

    /**
     * 加密图片,并保存图片
     *
     * @param picbyte2
     * @param imagePath
     */
    private synchronized void addedByPgpV1_2(byte[] picbyte2, String imagePath) {
        if (ValueUtils.isAddRectable()) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(picbyte2);//将字节数组转换成流
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            PgpUtil.buildPGPFromStream(inputStream, outputStream, picbyte2.length, "JPG");
            picbyte = outputStream.toByteArray();

            if (ValueUtils.isPgpSaveSdcard()) {
                FileUtils.saveImageByByteAndPath(picbyte, imagePath);
                mMediaScanner.scanFile(imagePath, "image/*");
            }

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Reuses one Toast so repeated messages replace the text instead of stacking.
     */
    private void showToast(CharSequence text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * Returning false leaves messages to the Handler's own handling; this activity only posts
     * runnables.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void hideToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    /**
     * After 50 ms the progress ring is shown and backgroundAnim is fetched from the guide image,
     * stopped. The quality callbacks need it to be non-null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRoundProgressBar.setVisibility(View.VISIBLE);
                backgroundAnim = (AnimationDrawable) imgGuider.getBackground();
                backgroundAnim.stop();
            }
        }, 50);

    }

    /**
     * Per-tick sleep in milliseconds for the progress thread; a value of 8 gives about 8 s per
     * action over 1001 ticks.
     */
    private int getSleepTime() {
        return ValueUtils.getSingleActionDectTime();
    }

    /**
     * Shows the success image and starts its frame animation; stopSucceedAnim only hides the view.
     */
    private void startSucceedAnim() {
        imgSucceed.setVisibility(View.VISIBLE);
        succeedAnim = (AnimationDrawable) imgSucceed.getBackground();
        succeedAnim.start();
    }

    protected void stopSucceedAnim() {
        imgSucceed.setVisibility(View.GONE);
    }


    /**
     * Resets the action counters and prompts the first action, unless paused; notSkipBack then
     * allows results to be delivered.
     */
    private void preLiveDetectStart() {
        if (!isPause) {
            nSuccessCnt = 0;
            ntimes = 0;

            showPromptMessage(ntimes);
            notSkipBack = true;
        }
    }

    /**
     * Ends the guide phase once: resets the tip UI, opens frame feeding and starts the action
     * phase.
     */
    private void startLiveDectAfterGuide() {
        if (firstActionPlayCount) {
            firstActionPlayCount = false;
            updateUIOnQualityCheckSucess();
            isLiveDetectstart = true;
            notSkipBack = true;
            liveStart();
        }
    }

    /**
     * Drops the front pictures collected so far and restarts the detector's guide count.
     */
    private void resetGuide() {
        frontPool.clear();
        LiveDetectHelper.resetGuilderCount();
    }

    // 将已收集的信息暂时清空
    void clearrecommend() {
        FileUtils.deleteFile(FileUtils.getCachePath(), null);
        FileUtils.deleteFile(getCacheDir().getPath() + "/hisign/", null);
        if (frontPool != null) {
            frontPool = null;
        }
        if (shakePool != null) {
            shakePool = null;
        }
        if (nodPool != null) {
            nodPool = null;
        }
        if (blinkPool != null) {
            blinkPool = null;
        }
        if (failPool != null) {
            failPool = null;
        }
        if (openMouthPool != null) {
            openMouthPool = null;
        }
        if (gazePool != null) {
            gazePool = null;
        }
        if (imgShake != null) {
            imgShake = null;
        }
        if (imgNod != null) {
            imgNod = null;
        }
        if (imgleft != null) {
            imgleft = null;
        }
        if (imgright != null) {
            imgright = null;
        }
        if (imgblink != null) {
            imgblink = null;
        }
        if (imgopenmoutch != null) {
            imgopenmoutch = null;
        }
        if (ivFaceRect != null) {
            ivFaceRect = null;
        }
        if (ivGuider != null) {
            ivGuider = null;
        }
        if (ivStart != null) {
            ivStart = null;
        }
        if (ivReturn != null) {
            ivReturn = null;
        }
        if (tvGaze != null) {
            tvGaze = null;
        }
        if (txtMessage != null) {
            txtMessage = null;
        }
        if (null != tvTip) {
            tvTip = null;
        }
        if (llStart != null) {
            llStart = null;
        }
        if (llShake != null) {
            llShake = null;
        }
        if (llGaze != null) {
            llGaze = null;
        }
        if (llLeft != null) {
            llLeft = null;
        }
        if (llRight != null) {
            llRight = null;
        }
        if (llNod != null) {
            llNod = null;
        }
        if (ll_Blink != null) {
            ll_Blink = null;
        }
        if (ll_Openmouth != null) {
            ll_Openmouth = null;
        }
        if (rlForTip != null) {
            rlForTip = null;
        }
        if (null != animationForR2LOut) {
            animationForR2LOut = null;
        }

        if (adShake != null) {
            adShake = null;
        }
        if (adLeft != null) {
            adLeft = null;
        }
        if (adRight != null) {
            adRight = null;
        }
        if (adNod != null) {
            adNod = null;
        }
        if (adBlink != null) {
            adBlink = null;
        }
        if (adOpenMouth != null) {
            adOpenMouth = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mBaseSurfaceView != null) {
            mBaseSurfaceView = null;
        }
        if (mRoundProgressBar != null) {
            mRoundProgressBar = null;
        }
        if (guideTHIDFaceRect != null) {
            guideTHIDFaceRect = null;
        }
        if (threadForProgress != null) {
            threadForProgress = null;
        }

        if (null != mMediaScanner) {
            mMediaScanner = null;
        }
        if (null != mSurfaceHolder) {
            mSurfaceHolder = null;
        }
    }

    /**
     * When the gaze panel's rotation ends, it hides the panel and its text and prompts the action
     * at ntimes, which has already moved on. The other listeners below do the same for their own
     * panels.
     */
    private Animation.AnimationListener animationListenerGaze = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llGaze.setVisibility(View.GONE);
            tvGaze.setVisibility(View.GONE);
            showPromptMessage(ntimes);
        }
    };

    private Animation.AnimationListener animationListenerNod = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llNod.setVisibility(View.GONE);
            showPromptMessage(ntimes);
        }
    };
    private Animation.AnimationListener animationListenerShake = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llShake.setVisibility(View.GONE);
            showPromptMessage(ntimes);
        }
    };
    private Animation.AnimationListener animationListenerLeft = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llLeft.setVisibility(View.GONE);
            showPromptMessage(ntimes);
        }
    };

    private Animation.AnimationListener animationListenerRight = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llRight.setVisibility(View.GONE);
            showPromptMessage(ntimes);
        }
    };

    private Animation.AnimationListener animationListenerBlink = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ll_Blink.setVisibility(View.GONE);
            showPromptMessage(ntimes);
        }
    };

    private Animation.AnimationListener animationListenerOpenMouth = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ll_Openmouth.setVisibility(View.GONE);

            showPromptMessage(ntimes);
        }
    };

    /**
     * Chains two action pictures into the best picture. addActionPicInfo produces bestPic1 with
     * the first action. The second action's info goes into its own file, and that file is then
     * embedded into bestPic1 to give bestPic2. For shake and nod: shakePic holds {1}, bestPic1 =
     * best + shake, nodPic holds {2}, bestPic2 = bestPic1 + nod. All input streams are closed.
     */
    public String getSavePicPath(FileInputStream stream, InputStream brightFileInputStream, byte info, String imgPath,
                                 InputStream secondStream, byte[] secondInfo, String secondImgPath) throws IOException {
        String firstPath = addActionPicInfo(stream, brightFileInputStream, info, imgPath);
        PgpUtil.encPhotoInfo(secondStream, secondInfo, dirPicSave + secondImgPath);
        secondStream.close();
        byte[] secondBytes = FileUtils.imageToByte(dirPicSave + secondImgPath);
        FileInputStream firstFileInputStream = new FileInputStream(firstPath);
        PgpUtil.encPhotoInfo(firstFileInputStream, secondBytes, dirPicSave + bestPic2Path);
        firstFileInputStream.close();
        return dirPicSave + bestPic2Path;
    }

    /**
     * Returns whether any camera faces the requested direction by scanning each camera's info;
     * below Gingerbread, or with no cameras, it returns false.
     */
    private static boolean checkCameraFacing(final int facing) {
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBackFacingCamera() {
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontFacingCamera() {
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }


    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Builds the fail picture. The last failPool frame is saved, without face clipping, and tagged
     * with info byte 10 into each JPEG-valid front picture, trying them in turn. The first result
     * under 100 KB is kept in picbyte and true is returned. If frontPool is empty or nothing
     * passes, picbyte keeps whatever it held and false is returned.
     */
    private boolean processPicFail(boolean isImmediately) {

        Set frontPictruePool = frontPool.getPictruePool()
                .entrySet();
        FileInputStream failFileInputStream = null;
        String actionPath;
        List<String> picName = FileUtils.getPicPath();

        // lastIndex is -1 for an empty pool, in which case there is no fail frame and the plain
        // best picture is used.
        int lastIndex = failPool.getPictruePool().size() - 1;
        if (lastIndex >= 0) {
            picName.removeAll(picName);
            byte[] bytesPic = failPool.getPictruePool().get(lastIndex);
            FileUtils.saveActionPic(bytesPic);
            try {
                failFileInputStream = new FileInputStream(picName.get(0));
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }

        dirPicSave = dirPicSave + TimeUtils.getDateFormat(2) + "/";
        File dirFile = new File(dirPicSave);
        if (!dirFile.exists())
            dirFile.mkdirs();

        for (Object entry : frontPictruePool) {
            byte[] pictureByte = (byte[]) ((Map.Entry) entry).getValue();
            if (pictureByte.length > 0) {

                picName.removeAll(picName);

                FileUtils.savePicByBlur(pictureByte, null);

                Bitmap bt = null;
                picbyte = FileUtils.imageToByte(picName.get(0));
                bt = FileUtils.getBitmapByPath(picName.get(0));

                if (bt != null) {
                    LiveDetectHelper.liveDetectForCheck(bt);
                    bt.recycle();
                    bt = null;
                }

                // 只保存有效的JPEG图片
                boolean mValid = picbyte != null
                        && picbyte.length > 0
                        && ((picbyte[0] & 0xFF) == 0xFF)
                        && ((picbyte[1] & 0xFF) == 0xD8)
                        && ((picbyte[picbyte.length - 2] & 0xFF) == 0xFF)
                        && ((picbyte[picbyte.length - 1] & 0xFF) == 0xD9);
                if (mValid) {
                    FileUtils.saveImageByByteAndPath(picbyte, dirPicSave + bestPicPath);

                    if (ValueUtils.isWaterable() && StringUtils.isNotNull(ValueUtils.getWaterTitle())
                            && StringUtils.isNotNull(ValueUtils.getWaterPositions())) {
                        int[] positions = StringUtils.stringToInts(ValueUtils.getWaterPositions());
                        FileUtils.addWatermark(dirPicSave + bestPicPath, null, ValueUtils.getWaterTitle(), positions);
                    }

                    try {
                        FileInputStream brightFileInputStream = new FileInputStream(dirPicSave + bestPicPath);
                        if (failFileInputStream != null) {
                            actionPath = addActionPicInfo(failFileInputStream, brightFileInputStream, (byte) 10, failPath);
                        } else {
                            actionPath = dirPicSave + bestPicPath;
                            brightFileInputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        actionPath = null;
                    }


                    if (waterAndPgpV1_2(actionPath, isImmediately)) {

                        stopProgressBar(true);
                        updateTxtMessage();
                        // Writes the kept picture into the timestamp folder before dirPicSave is
                        // reset below.
                        saveSucessPic();
                        if (isSaveSd) {
                            dirPicSave = FileUtils.getSdcardPath() + "/DCIM/";
                        } else {
                            dirPicSave = getCacheDir().getPath() + "/hisign/";
                        }

                        try {
                            if (null != failFileInputStream) {
                                failFileInputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 当加密过程成功时返回true
                        return true;
                    }
                }
            }
        }
        if (isSaveSd) {
            dirPicSave = FileUtils.getSdcardPath() + "/DCIM/";
        } else {
            dirPicSave = getCacheDir().getPath() + "/hisign/";
        }
        closeQuietly(failFileInputStream);
        return false;
    }


    /**
     * Back press returns a fail result right away: the fail picture is built first, and unlike
     * toFail the bundle carries no mRezion.
     */
    @Override
    public void onBackPressed() {

        processPicFail(false);
        Bundle b = new Bundle();
        b.putLong("timeConsuming", new Date(System.currentTimeMillis()).getTime() - startTimeMillis);
        b.putByteArray("pic_result", null);
        b.putBoolean("check_pass", false);
        b.putString("mMove", mMove);
        if (null != picbyte)
            b.putByteArray("pic_result", picbyte);
        Intent s = new Intent();
        s.putExtra("result", b);
        setResult(Activity.RESULT_OK, s);
        finish();
    }

    /**
     * A 60000 ms countdown ticking every 1000 ms, so it starts at 60 seconds.
     */
    private MyTimeCount mMyTimeCount = new MyTimeCount(60 * 1000, 1000);

    /**
     * Timer-based countdown in whole seconds. Each tick subtracts time / 1000 seconds and stops
     * when paused. When the count reaches 0 on the main thread, a "-1001" fail bundle is built and
     * the optional com.livedetect.FailActivity is started; without it the bundle is set as the
     * result. The activity then finishes.
     */
    class MyTimeCount {
        private int timeSize = 10000;
        private int time = 1000;
        public int unFinished = 0;
        private Timer mTimer = null;
        private TimerTask mTimerTask = null;

        public MyTimeCount(int timeSize, int time) {
            this.timeSize = timeSize;
            this.time = time;
            // Seconds remaining: 60000 / 1000 = 60.
            this.unFinished = (int) Math.floor(timeSize / 1000);
        }

        public void startTimer() {
            // Cancels any earlier timer first and builds a new one, because a cancelled
            // java.util.Timer cannot schedule again.
            stopTimer();
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {

                    @Override
                    public void run() {
                        // A paused activity stops the countdown instead of ending the session.
                        if (isPause) {
                            stopTimer();
                            return;
                        }
                        if (unFinished > 0) {
                            // With time 1000, each tick removes 1, so 60 ticks reach 0; the 0
                            // check runs later in the posted runnable on the main thread.
                            unFinished -= (int) Math.floor(time / 1000);
                            LogUtil.i("info", "倒计时---" + unFinished);
                            mHandler.post(new Runnable() {
                                public void run() {
                                    if (unFinished == 0) {
                                        //倒计时结束
                                        processPicFail(false);
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("timeConsuming", new Date(System.currentTimeMillis()).getTime() - startTimeMillis);
                                        if (null != picbyte)
                                            bundle.putByteArray("pic_result", picbyte);
                                        bundle.putBoolean("check_pass", false);
                                        //传递动作
                                        bundle.putString("mMove", mMove);
                                        bundle.putString("mRezion", "-1001");

                                        ClassLoader classLoader;
                                        classLoader = LiveDetectActivity.class.getClassLoader();
                                        try {
                                            // The fail screen is loaded by name, so its absence
                                            // falls through to returning the bundle as this
                                            // activity's result.
                                            Class failActivityClass = classLoader.loadClass("com.livedetect.FailActivity");

                                            Intent intent = new Intent(LiveDetectActivity.this, failActivityClass);
                                            intent.putExtra("result", bundle);
                                            startActivity(intent);
                                            LogUtil.i(TAG, "toFail() mRezion = " + mRezion);
                                        } catch (ClassNotFoundException ce) {
                                            // 未集成失败页面时直接返回结果
                                            Intent i = new Intent();
                                            i.putExtra("result", bundle);
                                            setResult(Activity.RESULT_OK, i);
                                            LogUtil.i(TAG, "toFail()_RESULT_OK mRezion = " + mRezion);
                                        }

                                        stopTimer();
                                        finish();
                                    }
                                }
                            });
                            return;
                        } else {
                            stopTimer();
                        }
                    }
                };
            }

            // The first tick fires after time ms and repeats every time ms.
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, time, time);
        }

        public void stopTimer() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

        }

        /**
         * cancel and start are aliases for stopTimer and startTimer.
         */
        public void cancel() {
            stopTimer();
        }

        public void start() {
            startTimer();
        }

    }

}
