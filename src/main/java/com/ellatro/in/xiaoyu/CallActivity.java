/*
 * Runs an in-call screen on top of NemoSDK. onCreate reads the room, event and creator values from
 * the intent and wires toolbar buttons that flip local flags, update their icons and pass the new
 * value to the SDK. It then registers a listener whose callbacks update the views: they swap the
 * waiting and video containers, show shared content, follow host mute and recording notices, and
 * reset state on disconnect. Two WebViews load a conference-control page and an interaction page,
 * and the control page's special links become forced-layout calls. Connecting posts the event id
 * to a server endpoint, and destroying the screen clears the listener, stops rendering and logs
 * out.
 */
package com.ellatro.in.xiaoyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKListener;
import com.ainemo.sdk.otf.RosterWrapper;
import com.ainemo.sdk.otf.VideoInfo;
import com.ellatro.in.EhuiApplication;
import com.ellatro.in.R;
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.http.AsyncHttpResponseHandler;
import com.ellatro.in.http.RequestParams;
import com.ellatro.in.util.HttpConstant;
import com.ellatro.in.util.Utils;
import com.ellatro.in.view.MyToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要展示视频内容和提供通话交互
 */
public class CallActivity extends Activity {
    private static final String TAG = "CallActivity";

    private VideoGroupView mVideoView;
    private ImageButton mButtonCancel;
    private ImageButton switchMicMute;

    private ImageButton btnVideo;
    private TextView btnVideoText;
    private LinearLayout toolbarLayout;
    /**
     * Both WebView fields are set to null by releaseResource and onDestroy, which is why the panel
     * click handlers check them for null before loading.
     */
    private WebView confControlWebview, interactionWebview;


    /**
     * foregroundCamera and cameraId change together: true goes with 1 and false goes with 0, so
     * both start out on camera 1.
     */
    private boolean foregroundCamera = true;
    /**
     * Each of these flags is flipped by its toolbar button, mirrored into the video view and the
     * button icon, and passed to the SDK. Disconnect resets them to false through the release
     * methods.
     */
    private boolean micMute = false;
    private boolean audioMode = false;
    private boolean videoMute = false;
    private int cameraId = 1;

    private ImageButton mAudioOnlyBtn; //切换音频频模式
    private TextView mAudioOnlyText;
    private ImageButton mRecordVideoBtn; //录像按钮
    private TextView mRecordVideoTxt; //录像按钮文本
    private TextView mTimer; //录制定时器
    private ImageView mFlashView; //录制闪现View
    private LinearLayout mTimeLayout; //录制定时器Layout
    private RelativeLayout videoContainer;//视频容器
    private RelativeLayout outGongCallContainer;//拨打等待容器
    private ImageView mContent;//共享内容
    /**
     * roomId is used as the cloudNo query value for the control page and as the argument to
     * startRecord. A null isCreate counts as not "0".
     */
    private String mEventId, roomId, isCreate; //会议id

    private static final int FLASH_ICON_DELAYED = 500;
    private static final int TIMER_DELAYED = 1000;
    /**
     * Prefix that marks a control-page link as a forced-layout request rather than a page to load;
     * the participant id follows it to the end of the URL.
     */
    private static final String JS_PARTICIPANTID_ROSTER = "xylink:forcelayout?pid=";

    /**
     * True while no local recording has been started from this screen. setRecordVideo flips it on
     * each start and stop.
     */
    private boolean isControlEnable = true; //控制录屏按钮状态

    /**
     * Elapsed local recording time in milliseconds, advanced by TIMER_DELAYED on each
     * timerRunnable tick.
     */
    long recordingDuration = 0; //录像时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_fragment_layout);
        roomId = getIntent().getStringExtra("room_id");
        mEventId = getIntent().getStringExtra("event_id");
        isCreate = getIntent().getStringExtra("isCreate");
        // Keeps the display awake for as long as this window is shown during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView = findViewById(R.id.remote_video_view);
        mVideoView.requestLocalFrame();

        mButtonCancel = findViewById(R.id.conn_mt_cancelcall_btn);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hangs up in the SDK before closing the screen. The drop_call button below does
                // the same.
                NemoSDK.getInstance().hangup();
                finish();
            }
        });

        mContent = findViewById(R.id.shared_content);
        videoContainer = findViewById(R.id.video_container);
        outGongCallContainer = findViewById(R.id.outgoing_call_container);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        findViewById(R.id.switch_camera).setOnClickListener(new View.OnClickListener() { //切换摄像头
            @Override
            public void onClick(View v) {
                foregroundCamera = !foregroundCamera;
                // Derives the camera index from the flipped flag: the first click sets
                // foregroundCamera to false and switches to camera 0.
                cameraId = foregroundCamera ? 1 : 0;
                NemoSDK.getInstance().switchCamera(cameraId);
            }
        });

        switchMicMute = findViewById(R.id.switch_mic_mute);//是否麦克风静音
        switchMicMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                micMute = !micMute;
                // The icon is updated first, then the SDK's enableMic receives the new micMute
                // value, which is true when muting.
                setMicMute(micMute);
                NemoSDK.getInstance().enableMic(micMute, true);
            }
        });

        confControlWebview = findViewById(R.id.conf_control_webview);
        interactionWebview  = findViewById(R.id.conf_interaction_webview);
        WebSettings webSettings = confControlWebview.getSettings();
        WebSettings webSettings1 = interactionWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings1.setJavaScriptEnabled(true);
        Random random = new Random();
        // r is a random integer from 0 to 999, drawn once per onCreate, so every reload of the
        // control page in this instance sends the same r.
        final int r = random.nextInt(1000);
        // Both URLs are built once here from the intent extras and the config values, and the
        // click handlers reuse them.
        final String interactionUrl = XYLinkDJYConfig.getEhuiH5Url() + "?eventId=" + mEventId + "&userId=" +
                GlobalVariable.userID + "&sign=0";
        final String url = XYLinkDJYConfig.getMeetingControlHost() + "?cloudNo=" +
                roomId + "&extId=" + XYLinkDJYConfig.getExtID() + "&r=" + r;
        Log.i("data", "会控地址" + "---" + url +"？=" + interactionUrl);
        final LinearLayout webviewContainer = findViewById(R.id.conf_webview_container);
        final LinearLayout webviewInteraction = findViewById(R.id.conf_webview_interaction);
        ImageButton contolConf = findViewById(R.id.contol_conf);
        ImageButton interactionConf = findViewById(R.id.interaction_conf);
        LinearLayout linearConf = findViewById(R.id.linear_conf);
        LinearLayout linearInteraction = findViewById(R.id.linear_interaction);
        RelativeLayout relativeRecord = findViewById(R.id.relative_record);
        contolConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click that opens the panel reloads the control page and installs a new
                // WebViewClient; a click while it is visible only hides it.
                if (webviewContainer.getVisibility() == View.GONE) {
                    webviewContainer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(url) && confControlWebview != null) {
                        confControlWebview.loadUrl(url);
                        confControlWebview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (url != null) {
                                    // For example, "xylink:forcelayout?pid=42" leaves "42" after
                                    // the prefix and calls forceLayout(42). The pid text must be a
                                    // decimal integer for Integer.parseInt to accept it.
                                    if (url.contains(JS_PARTICIPANTID_ROSTER)) {
                                        String pid = (url.substring(url.indexOf(JS_PARTICIPANTID_ROSTER) +
                                                JS_PARTICIPANTID_ROSTER.length(), url.length()));
                                        NemoSDK.getInstance().forceLayout(Integer.parseInt(pid));
                                    } else {
                                        // Any other link is loaded in the same WebView. Returning
                                        // true stops the WebView's default handling for every URL,
                                        // including the intercepted ones.
                                        view.loadUrl(url);
                                    }

                                }
                                return true;
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                // Any SSL error cancels the load instead of proceeding, so a page
                                // with a certificate problem stays blank.
                                handler.cancel();
                            }
                        });
                    }
                } else {
                    webviewContainer.setVisibility(View.GONE);
                }

            }
        });

        interactionConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is null after releaseResource or onDestroy, and then the click does
                // nothing.
                if (interactionWebview == null) {
                    return;
                }
                // The interaction page is reloaded and a new client is set on every click,
                // including the click that hides the panel.
                interactionWebview.loadUrl(interactionUrl);
                interactionWebview.setWebViewClient(new WebViewClient(){

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                });
                interactionWebview.setWebChromeClient(new WebChromeClient());

                // Visibility toggles between VISIBLE and GONE. GONE frees the panel's layout
                // space.
                if (webviewInteraction.getVisibility() == View.GONE) {
                    webviewInteraction.setVisibility(View.VISIBLE);

                } else {
                    webviewInteraction.setVisibility(View.GONE);
                }
            }
        });

        // Only the interaction page gets a download listener. Downloads started there are handed
        // to another app through MyWebViewDownLoadListener.
        interactionWebview.setDownloadListener(new MyWebViewDownLoadListener());
        findViewById(R.id.view_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the area around a panel hides it without clearing the loaded page, and
                // the interaction handler below does the same.
                webviewContainer.setVisibility(View.GONE);
            }


        });
        findViewById(R.id.view_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webviewInteraction.setVisibility(View.GONE);
            }
        });


        btnVideo = findViewById(R.id.close_video);//是否关闭视频
        btnVideoText = findViewById(R.id.video_mute_text);
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMute = !videoMute;
                // setVideoState reads the field just flipped, so the icon, the text and the
                // audio-only button all follow the new videoMute value.
                setVideoState(videoMute);
                NemoSDK.getInstance().setVideoMute(videoMute);
            }
        });

        findViewById(R.id.drop_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NemoSDK.getInstance().hangup();
                finish();
            }
        });

        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the toolbar's layout space, so tapping the video toggles it
                // without moving other views.
                if (toolbarLayout.getVisibility() == View.VISIBLE) {
                    toolbarLayout.setVisibility(View.INVISIBLE);
                } else {
                    toolbarLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //切换音频通话
        mAudioOnlyBtn = findViewById(R.id.audio_only_btn);
        mAudioOnlyText = findViewById(R.id.audio_only_text);
        mAudioOnlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio mode is a local flip as well: the view, the label and the video button
                // state come first, then switchCallMode gets the new value.
                audioMode = !audioMode;
                setSwitchCallState(audioMode);
                NemoSDK.getInstance().switchCallMode(audioMode);
            }
        });

        //录像计数器和闪现层
        mTimer = findViewById(R.id.video_recording_timer);
        mFlashView = findViewById(R.id.video_recording_icon);
        mRecordVideoBtn = findViewById(R.id.start_record_video);
        mRecordVideoTxt = findViewById(R.id.record_video_text);
        mTimeLayout = findViewById(R.id.conversation_recording_layout);
        mRecordVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts only when both SDK checks pass; the authorize check comes
                // first, and each failure shows its own two-second toast.
                if (NemoSDK.getInstance().isAuthorize()) { //判断是否有权限使用 Nemo设备
                    if (NemoSDK.getInstance().isAvailable()) { //判断当前nemo内存是否有多余
                        setRecordVideo();//开始录屏
                    } else {
                        MyToast.makeText(CallActivity.this, getString(R.string.recording_text_stopped_nemo_no_space),
                                2000).show();
                    }
                } else {
                    MyToast.makeText(CallActivity.this, getString(R.string.recording_text_stopped_nemo_no_right),
                            2000).show();
                }
            }

            // Toggles local recording. When idle, it marks the recording as started, shows the
            // timer layout, starts the blinking icon and calls startRecord. Otherwise it stops the
            // recording, removes both runnables and hides the layout.
            private void setRecordVideo() {
                if (isControlEnable) {
                    isControlEnable = false;
                    mRecordVideoTxt.setText(R.string.button_text_stop);
                    mTimeLayout.setVisibility(View.VISIBLE);
                    // The icon first toggles 500 ms after the start and then keeps reposting
                    // itself until its callbacks are removed.
                    mFlashView.postDelayed(flashingViewRunnable, FLASH_ICON_DELAYED);
                    mRecordVideoBtn.setImageResource(R.drawable.ic_toolbar_recording_ing);
                    mTimer.setText(R.string.recording_text_preparing);
                    NemoSDK.getInstance().startRecord(roomId);
                    // The duration is reset before the first timer tick, so the first tick at 1000
                    // ms shows 00:00:01 after the recording_text label.
                    recordingDuration = 0;
                    mTimer.postDelayed(timerRunnable, TIMER_DELAYED);
                } else {
                    mRecordVideoTxt.setText(R.string.start_record_video);
                    mRecordVideoBtn.setImageResource(R.drawable.ic_toolbar_recording);
                    NemoSDK.getInstance().stopRecord();
                    // Flips isControlEnable back to true so the next click starts a new recording.
                    isControlEnable = !isControlEnable;
                    // Both self-reposting runnables must be removed here; otherwise they keep
                    // updating the hidden timer and icon.
                    mTimer.removeCallbacks(timerRunnable);
                    mFlashView.removeCallbacks(flashingViewRunnable);
                    MyToast.makeText(CallActivity.this, getString(R.string.third_conf_record_notice), 2000).show();
                    mTimeLayout.setVisibility(View.GONE);
                }
            }
        });


        Intent intent = getIntent();
        // An incoming-call launch carries the call index and the caller details. A missing
        // callIndex defaults to -1 and is passed to answerCall as is.
        boolean isIncomingcall = intent.getBooleanExtra("isIncomingCall", false);
        if (isIncomingcall) {
            int callIndex = intent.getIntExtra("callIndex", -1);
            String callerNumber = intent.getStringExtra("callerNumber");
            String callerName = intent.getStringExtra("callerName");
            showIncomingCallDialog(callIndex, callerNumber, callerName);
        }
        Log.i("data", "isCreate--call--" + isCreate);
        // Only isCreate equal to "0" shows the conference-control entry and the recording
        // controls. Any other value, including null, hides them.
        if ("0".equals(isCreate)) {
            linearConf.setVisibility(View.VISIBLE);
            relativeRecord.setVisibility(View.VISIBLE);
        } else {
            linearConf.setVisibility(View.GONE);
            relativeRecord.setVisibility(View.GONE);
        }

        // Several callbacks update views, so they hand their work to the main thread through
        // observeOn or runOnUiThread before touching the UI.
        NemoSDK.getInstance().setNemoSDKListener(new NemoSDKListener() {
            @Override
            public void onContentStateChanged(ContentState contentState) {
                // The shared-content image is shown only for ON_START. Every other state hides it,
                // while onNewContentReceive swaps in each new bitmap.
                if (ContentState.ON_START == contentState) {
                    mContent.setVisibility(View.VISIBLE);
                } else {
                    mContent.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNewContentReceive(Bitmap bitmap) {
                mContent.setImageBitmap(bitmap);
            }

            @Override
            public void onCallFailed(int code) {
                // Maps the failure code to a toast: 3 gives call_pwd_error, 1 call_wrong_param, 2
                // call_net_work_unavailable, 4 call_host_error and any other value
                // text_event_fiald. The screen closes after every failure.
                Observable.just(code)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer errorCode) throws Exception {
                                L.e(TAG, "error code is " + errorCode);
                                if (3 == errorCode.intValue()) {
                                    MyToast.makeText(CallActivity.this,
                                            getString(R.string.call_pwd_error), 2000)
                                            .show();
                                } else if (1 == errorCode.intValue()) {
                                    MyToast.makeText(CallActivity.this,
                                            getString(R.string.call_wrong_param), 2000).show();
                                } else if (2 == errorCode.intValue()) {
                                    MyToast.makeText(CallActivity.this,
                                            getString(R.string.call_net_work_unavailable), 2000)
                                            .show();
                                } else if (4 == errorCode.intValue()) {
                                    MyToast.makeText(CallActivity.this,
                                            getString(R.string.call_host_error), 2000).show();
                                } else {
                                    MyToast.makeText(CallActivity.this,
                                            getString(R.string.text_event_fiald), 2000).show();
                                }
                                finish();
                            }
                        });
            }

            @Override
            public void onCallStateChange(final CallState state, final String errorReason) {
                // The switch reads the captured state, which is the same value the Observable
                // emits, and it runs on the main thread because of observeOn.
                Observable.just(state).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CallState>() {
                            @Override
                            public void accept(CallState callState) throws Exception {
                                switch (state) {
                                    case CONNECTING:
                                        // While connecting, the waiting container is shown and the
                                        // video container hidden. CONNECTED reverses this and
                                        // calls openLive.
                                        showOutgingcallContainer();
                                        hideVideoContainer();
                                        break;
                                    case CONNECTED:
                                        showVideoContainer();
                                        hideOutgingcallContainer();
                                        openLive();
                                        break;

                                    case DISCONNECTED:

                                        // Each known reason string gets its own toast. Reason
                                        // strings not listed here only reach the reset steps
                                        // below.
                                        if (errorReason.equals("CANCEL")) {
                                            MyToast.makeText(CallActivity.this,
                                                    getString(R.string.call_cancel),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        if (errorReason.equals("BUSY")) {
                                            MyToast.makeText(CallActivity.this,
                                                    getString(R.string.MuteByUser),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        if (errorReason.equals("CONFMGMT_KICKOUT")) {
                                            MyToast.makeText(CallActivity.this,
                                                    getString(R.string.text_callout),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        if (errorReason.equals("CONFMGMT_CONFOVER")) {
                                            MyToast.makeText(CallActivity.this,
                                                    getString(R.string.text_over),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        if (errorReason.equals("SIGNAL_TIMEOUT")) {
                                            Log.i("data", "呼叫超时");
                                            MyToast.makeText(CallActivity.this,
                                                    getString(R.string.call_timeout),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        // After a disconnect the activity stays open.
                                        // releaseSwitchResource clears audio mode, then
                                        // releaseResource drops the WebViews and resets the mic
                                        // and video flags, and both stop and destroy the video
                                        // view.
                                        releaseSwitchResource();
                                        releaseResource();

                                        break;

                                    default:
                                        break;
                                }
                            }
                        });

            }

            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
            }

            @Override
            public void onVideoDataSourceChange(final List<VideoInfo> videoInfos) {
                Observable.just(videoInfos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<VideoInfo>>() {
                            @Override
                            public void accept(List<VideoInfo> videoInfos) throws Exception {

                                // The null check guards the case where the view is not available.
                                // Otherwise the SDK's new video list replaces the view's layout.
                                if (mVideoView != null) {
                                    mVideoView.setLayoutInfos(videoInfos);
                                }
                            }
                        });

            }

            @Override
            public void onConfMgmtStateChanged(final int code, final String operation, final boolean flag) {
                CallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("data", "静音--i--" + code + "opearation----" + operation + "b----" + flag);
                        // A host "mute" shows the muted icon, tells the SDK to mute, and disables
                        // the mic button so it can't be unmuted locally until an "unmute" arrives.
                        // Matching ignores case, and other operations are ignored.
                        if (operation.equalsIgnoreCase("mute")) {
                            setMicMute(true);
                            switchMicMute.setEnabled(false);
                            NemoSDK.getInstance().enableMic(true, true);
                        } else if (operation.equalsIgnoreCase("unmute")) {
                            setMicMute(false);
                            switchMicMute.setEnabled(true);
                            NemoSDK.getInstance().enableMic(false, true);
                        }
                    }
                });
            }

            @Override
            public void onRecordStatusNotification(final int state, final boolean isStart, final String displayName) {
                CallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A recording notice disables the local record button and shows the given
                        // name with a fixed suffix, but does not start timerRunnable. The stop
                        // notice re-enables the button and removes the blinking.
                        if (isStart) {
                            mRecordVideoBtn.setEnabled(false);
                            mTimer.setText(displayName + "录制中");
                            mTimeLayout.setVisibility(View.VISIBLE);
                            mFlashView.postDelayed(flashingViewRunnable, FLASH_ICON_DELAYED);

                        } else {
                            mRecordVideoBtn.setEnabled(true);
                            mFlashView.removeCallbacks(flashingViewRunnable);
                            mTimeLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onKickOut(final int code, final int reason) {
                CallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Being kicked out logs the code and reason, shows a long toast and closes
                        // the screen without calling hangup.
                        L.i(TAG, "code:" + code + ":reason:" + reason);
                        MyToast.makeText(CallActivity.this, getString(R.string.text_account_syn), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });

            }
        });
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 1000 ms and reposts itself, so after 65 ticks recordingDuration is
            // 65000 and the text ends in 00:01:05.
            recordingDuration += TIMER_DELAYED;
            mTimer.setText(getResources().getString(R.string.recording_text) + " " + formatDuration(recordingDuration));
            mTimer.postDelayed(this, TIMER_DELAYED);
        }
    };
    private Runnable flashingViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Flips the icon between VISIBLE and INVISIBLE every 500 ms, so one full blink takes
            // one second.
            mFlashView.setVisibility(mFlashView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            mFlashView.postDelayed(this, FLASH_ICON_DELAYED);
        }
    };

    /**
     * Formats milliseconds as two-digit hh:mm:ss. For example, 3725000 gives 3725 seconds, so 1
     * hour, 62 % 60 = 2 minutes and 5 seconds, which prints "01:02:05".
     */
    public static String formatDuration(long duration) {
        int totalSeconds = Long.valueOf(duration).intValue() / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        StringBuffer sb = new StringBuffer();
        if (hours > 0) {
            minutes = minutes % 60;
        }
        sb.append(hours < 10 ? "0" + hours : hours).append(":")
                .append(minutes < 10 ? "0" + minutes : minutes).append(":")
                .append(seconds < 10 ? "0" + seconds : seconds);
        L.i(TAG, "formatDuration=" + sb.toString());
        return sb.toString();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity gets the same incoming-call dialog as a
        // launch intent in onCreate.
        if (intent.getBooleanExtra("isIncomingCall", false)) {
            int callIndex = intent.getIntExtra("callIndex", -1);
            String callerName = intent.getStringExtra("callerName");
            String callerNumber = intent.getStringExtra("callerNumber");
            showIncomingCallDialog(callIndex, callerNumber, callerName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void setVideoState(boolean state) {
        mVideoView.setVideoMute(state);
        // While video is muted the audio-only button is disabled and the button offers open_video;
        // unmuting re-enables it and offers close_video.
        if (videoMute) {
            mAudioOnlyBtn.setEnabled(false);
            btnVideo.setImageResource(R.drawable.ic_toolbar_camera);
            getString(R.string.close_video);
            btnVideoText.setText(getResources().getString(R.string.open_video));
        } else {
            mAudioOnlyBtn.setEnabled(true);
            btnVideo.setImageResource(R.drawable.ic_toolbar_camera_muted);
            btnVideoText.setText(getResources().getString(R.string.close_video));
        }
    }


    /**
     * The branches read the audioMode field rather than the audioOnly parameter. The click
     * handler passes audioMode, so the two match there.
     */
    private void setSwitchCallState(boolean audioOnly) {
        mVideoView.setSwitchCallMode(audioOnly);
        // In audio mode the video button is disabled, mirroring setVideoState, which disables the
        // audio-only button while video is muted. So from the toolbar only one of the two modes
        // can be turned on at a time.
        if (audioMode) {
            btnVideo.setEnabled(false);
            mAudioOnlyText.setText(R.string.close_switch_call_module);
        } else {
            btnVideo.setEnabled(true);
            mAudioOnlyText.setText(R.string.switch_call_module);
        }
    }


    /**
     * Called on disconnect. Nulling the WebView fields makes later panel clicks skip loading.
     */
    public void releaseResource() {
        confControlWebview = null;
        interactionWebview = null;
        mVideoView.stopRender();
        mVideoView.destroy();
        // The mic and video resets update only the local flags, view and icons; no enableMic or
        // setVideoMute call is made here.
        if (micMute) {
            micMute = false;
            setMicMute(false);
        }
        if (videoMute) {
            videoMute = false;
            setVideoState(videoMute);
        }
    }

    public void releaseSwitchResource() {
        mVideoView.stopRender();
        mVideoView.destroy();
        // Audio mode is cleared only if it was on, and setSwitchCallState then re-enables the
        // video button.
        if (audioMode) {
            audioMode = false;
            setSwitchCallState(audioMode);
        }
    }

    @Override
    protected void onDestroy() {
        // Setting the listener to null comes first, so the anonymous listener that holds this
        // activity is no longer the one registered with the SDK.
        NemoSDK.getInstance().setNemoSDKListener(null);
        mVideoView.stopRender();
        mVideoView.destroy();
        confControlWebview = null;
        interactionWebview = null;
        // Destroying the screen also logs out of the SDK, so a new call needs a fresh login.
        NemoSDK.getInstance().logout();

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super skips the base Activity handling of the
                // back key-down event.
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideSoftKeyboard() {
        // Only acts when a view has focus, since the window token comes from that view.
        if (getCurrentFocus() != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * The "accept" label is on the negative button and "refuse" on the positive one. Each calls
     * answerCall with the same callIndex and true or false, then dismisses the dialog.
     */
    private void showIncomingCallDialog(final int callIndex, String callerNumber, String callerName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("RECEIVE CALL")
                .setMessage("caller name : " + callerName + "\n" + "caller number " + callerNumber)
                .setNegativeButton("accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        NemoSDK.getInstance().answerCall(callIndex, true);
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("refuse", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        NemoSDK.getInstance().answerCall(callIndex, false);
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }


    @Override
    protected void onResume() {
        // Forces landscape on every resume, and only asks for it when it is not already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        super.onResume();
    }

    public void hideOutgingcallContainer() {
        outGongCallContainer.setVisibility(View.GONE);

    }

    public void showOutgingcallContainer() {
        outGongCallContainer.setVisibility(View.VISIBLE);


    }

    public void hideVideoContainer() {
        videoContainer.setVisibility(View.GONE);
    }

    public void showVideoContainer() {
        videoContainer.setVisibility(View.VISIBLE);
    }

    public void setMicMute(boolean state) {
        // Updates only the view and the icon. Callers also call enableMic themselves to change the
        // SDK state.
        if (mVideoView != null) {
            mVideoView.setMicMute(state);
            if (state) {
                switchMicMute.setImageResource(R.drawable.ic_toolbar_mic_muted);
            } else {
                switchMicMute.setImageResource(R.drawable.ic_toolbar_mic);
            }
        }
    }

    public void openLive() {
        // Posts the event id to the openLive endpoint once the call state reaches CONNECTED, so
        // each reconnect posts again.
        String url = HttpConstant.openLive;
        RequestParams params = new RequestParams();
        params.put("eventId", mEventId);
        EhuiApplication.client.post(url, params, new AsyncHttpResponseHandler() {
            private int resultCode = -1;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.i("data", "content----" + content.toString());
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject resultObj = new JSONObject(content);
                        // resultCode stays -1 unless the body is non-empty JSON with an integer
                        // "result"; a parse failure only prints the stack trace.
                        resultCode = resultObj.getInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The progress dialog is dismissed here and again in onFinish.
                Utils.dismissProgress();
            }

            @Override
            public void onFinish() {
                Utils.dismissProgress();
                super.onFinish();
            }

        });
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is opened with an ACTION_VIEW intent, so another app on the device
            // handles the actual download.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
