/*
 * Hosts a WebView page (an H5 app or a pubsub article) and serves as the native end of its
 * JavaScript bridge. onCreate builds the views and web settings and reads the launch Intent to
 * pick the URL, title, share data and menus. It then fetches the account token and the
 * token-bearing URL off the main thread, installs MyWebViewClient and MyWebChromeClient, and loads
 * the page. Page requests arrive as Messages on JSHandler; many of them park an
 * RXOpenAPIPlugin.OpenAPICallback in mOpenAPICallback, which a later event (onActivityResult, the
 * signature pad, onResume) answers. MyWebViewClient routes special URL schemes, runs load timeouts
 * and records the main-frame status in mErrorCode, so errorCodeMatches can swap in a local error
 * page. onDestroy disposes timers, unbinds the step service and tears down the WebView.
 */
package com.miveren.qixin.ui.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ellatro.in.util.EventUtils;
import com.google.zxing.Result;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.kinggrid.iappoffice.IAppOffice;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.command.RXCommandManager;
import com.miveren.qixin.module.interactive.command.RuixinCommandAPIPlugin;
import com.miveren.qixin.module.interactive.utils.InteractiveManager;
import com.miveren.qixin.module.interactive.utils.InteractiveMenuConvert;
import com.miveren.qixin.module.interactive.utils.RXInteractiveConvert;
import com.miveren.qixin.module.manager.ShareManeger;
import com.miveren.qixin.service.listener.CompressListener;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.HttpReuqestUtils;
import com.miveren.qixin.storage.db.entity.StepCountEntity;
import com.miveren.qixin.storage.db.entity.SubApplicationUnreadNumEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.manager.RXDBFavoriteManager;
import com.miveren.qixin.storage.db.manager.StepCountDBManager;
import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.api.SubApplicationUnreadManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.subapps.backlog.umapp.plugin.UmappPlugin;
import com.miveren.qixin.subapps.ehui.EhuiPlugin;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.subapps.pubsub.PubSubSubApplication;
import com.miveren.qixin.subapps.pubsub.engine.RXJSSelectResourceAndUpload;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.subapps.pubsub.js.RXOpenAPIPlugin;
import com.miveren.qixin.subapps.scan.activity.ScanActivity;
import com.miveren.qixin.subapps.scan.activity.TimeOutActivity;
import com.miveren.qixin.subapps.scan.callback.DecodeImgCallback;
import com.miveren.qixin.subapps.scan.decode.DecodeImgThread;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.controller.UserInfoPermissionDispatcher;
import com.miveren.qixin.ui.handler.RXMenuHandler;
import com.miveren.qixin.ui.widget.SignaturePad;
import com.miveren.qixin.ui.widget.popupMenu.InteractiveWindowBottom;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.ui.widget.stepcounter.StepCountCheckUtil;
import com.miveren.qixin.ui.widget.stepcounter.StepService;
import com.miveren.qixin.ui.widget.stepcounter.TimeUtil;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.AttachmentSelector;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handler.Callback lets mGetReplyMessenger deliver StepService replies into handleMessage.
 * ShareManeger.ShareFinish is answered by intentFinish with a success or failure toast.
 */
public class BrowserActivity extends BaseFingerprintActivity implements ShareManeger.ShareFinish, Handler.Callback {
    private WebView mWebView;
    /**
     * Built in initJSManager with the JSHandler. shouldOverrideUrlLoading hands it every
     * imwebviewjs:: URL and treats a true return as handled, so the URL is not loaded.
     */
    protected RXJSManager jsManager;
    private RXJSPlugin jsPlugin;
    /**
     * Static, so it is shared by every BrowserActivity instance and outlives this one. It is
     * replaced each time the menu button opens a new bottom window.
     */
    public static InteractiveWindowBottom INTERACTIVE_WINDOW_BOTTOM;
    private ProgressBar progressBar;
    private TextView titleText;
    private RelativeLayout backRelativeLayout;
    private RelativeLayout selectRelativeLayout;
    private RelativeLayout shareRelativeLayout;
    private ImageView shareIV;
    private ImageView backIV;
    /**
     * Assigned only inside the main-thread runnable built in initData, so it stays null until the
     * token fetch completes. hideCustomView calls through it.
     */
    private MyWebChromeClient xwebchromeclient;
    private RelativeLayout titleRelativeLayout;
    /**
     * The full-screen view taken from onShowCustomView. A non-null value makes inCustomView true,
     * and then both the back key and bridge case 2304 close the video before touching page
     * history.
     */
    private View xCustomView;
    private FrameLayout videFullView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private NotificationManager notificationManager;

    private RelativeLayout signatureRelativeLayout;
    private FrameLayout webviewLayout;
    private SignaturePad signaturePad;
    protected RelativeLayout serviceOnlineRelativeLayout;
    /**
     * Request code for the scan started by bridge case 10240. onActivityResult matches it and
     * passes the scan text to mOpenAPICallback.
     */
    private int scanBarCodeRequestCode = 0xce;
    /**
     * Extra header and form JSON strings from the most recent upload request. They are passed to
     * every sendFile call, including the one onActivityResult makes after a pick, so a new request
     * overwrites them for later uploads.
     */
    private String httpFormJson;
    private String httpHeaderJson;
    /**
     * Menu list from the Intent's "menu" extra. When it is present, initMenuBottom skips the
     * default share items.
     */
    private Serializable menuSerializable;
    /**
     * Day-key format shared by step-count lookups and by parsing the page's timeStamp. Both sides
     * must use this same pattern, or queryStepCountByDate finds no row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Share data from the SHAREBEAN extra. In initData, its keys shareLink, enableOuterShare,
     * entryId and shareOrigin set the URL and favorite state; a non-empty map turns on the share,
     * mail and alarm menus in initMenuBottom.
     */
    private Map<String, Object> mShareBeanMap = new HashMap<>();
    /**
     * Rebuilt from scratch in initMenuBottom: the share data plus URL, ids, title and favorite
     * type. It is passed to InteractiveManager as the context for its menu actions.
     */
    private Map<String, Object> interactiveMap = new HashMap<>();
    private Map<String, Object> mFavoriteMap = new HashMap<>();

    public RXMenuHandler handlerMenu;
    /**
     * The command from the latest add-menu request (case 6144). It is kept so its param can be
     * turned into a menu entry.
     */
    private RXJSCommand commandAddMenu;
    /**
     * The latest command whose interactiveName is jsCallback. Each time it is set, it is also
     * written to the static RXMenuHandler.COMMANDJSCALLBACK. initInteractiveMenuManager runs
     * before any bridge message arrives, so it passes the value as it is at that moment.
     */
    private RXJSCommand commandJSCallback;
    private RXCommandManager commandManager;

    /**
     * Paths picked or captured by the media picker. It is cleared before each pick dialog, filled
     * in onActivityResult, then either uploaded to mFileServiceUrl or returned through
     * selectResourceCallback. Request 200 replaces the list object itself.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * "YES" or "NO" from the Intent's clearCache extra. initWebSetting reads it to choose the
     * WebView cache mode; an empty string or any other value falls through to no-cache.
     */
    private String clearCache = "";
    /**
     * The default instance shows the pick dialogs, and onActivityResult reads its videoName.
     * Direct uploads (cases 9728 and 16640) replace it with a new instance bound to this activity.
     */
    private RXJSSelectResourceAndUpload selectResourceAndUpload = new RXJSSelectResourceAndUpload();

    /**
     * Upload target set by case 5120. While it is non-empty, onActivityResult uploads the picked
     * files there and then resets it to "". A pick made without a fresh 5120 therefore returns the
     * paths to the page instead.
     */
    private String mFileServiceUrl;
    private IAppOffice iAppOffice;
    /**
     * Receives picked media as JSON in Message.obj; set by cases 9472 and 16384. onActivityResult
     * calls it directly, so it must be set before a pick that does not target mFileServiceUrl.
     */
    private Handler.Callback selectResourceCallback;
    /**
     * One-shot flag set by case 5888. The next onKeyDown clears it and returns false without going
     * back or finishing.
     */
    private Boolean avoidBackButton = false;
    /**
     * Shared by many bridge cases, each overwriting it. Only the most recent request's callback
     * receives later results such as a scan, a signature, a step count or willAppear.
     */
    private RXOpenAPIPlugin.OpenAPICallback mOpenAPICallback;
    private FileTransfer.TransferCallback transferCallback;
    private Disposable timeDisposable;
    private Disposable httpGetDispose;
    private Disposable stepIntervalDisposable;
    /**
     * Latest live step count pushed by StepService through handleMessage. It is 0 until the first
     * reply, and case 13824 may reset it to 0.
     */
    private int steps = 0;
    private StepCountDBManager stepCountManager;
    /**
     * True after bindService reports success. Case 12544 and onDestroy check it before
     * unbindService, which throws IllegalArgumentException for a connection that is not bound.
     */
    private boolean isBindStepService = false;
    private CustomConfigManager customConfigManager;
    /**
     * True only for the gallery multi-pick (case 16384). In onActivityResult it chooses between
     * returning each compressed image at once and returning one resArray after all images are
     * done.
     */
    private boolean isSelectMultiResource = false;
    private String mTitle = "网页链接";
    private String pubsubNodeId = "";
    private String pubsubItemId = "";
    private String attachmentUrl = null;
    private String attachmentName = null;
    private String interactionType;  //交互方式
    private String videoPath = null;
    private String imageName;
    private RFSingleButtonDialog singleButtonDialog;

    /**
     * Holds the last URL seen by shouldOverrideUrlLoading, or the tel: URL built by case 4608.
     * permissionGranted dials from it when request 105 is granted.
     */
    private String tempUrl = "";
    /**
     * interfaceType extra, -1 when absent. Only the value 7 lets onPageFinished replace the title
     * with the page's own title.
     */
    private int mSubAppInterfaceType = -1;
    /**
     * 1 adds the external share menu in initMenuBottom; any other value leaves it out. It comes
     * from the Intent or from the share map, depending on the path taken in initData.
     */
    private int enableOuterShare = 0;
    /**
     * From the Intent's defaultTitleBgColor extra. setTitleBackground reads it after initData, and
     * in the party build it picks between the nav-colour and white title bar.
     */
    private boolean defaultTitleBgColor = false;
    /**
     * When true, onPageStarted requests each http(s) page again with OkHttp and stores its status
     * code in mErrorCode for errorCodeMatches.
     */
    private boolean needDoubleCheckErrorCode = false;
    /**
     * Main-frame status of the current load. 0 means unknown (reset at each page start); otherwise
     * it holds an HTTP code from onReceivedHttpError or the recheck, 200 for bundled asset pages,
     * or -1 for a failed recheck or one of the local error pages.
     */
    private int mErrorCode;

    /**
     * Allows one redirect to the local error page per load. onPageStarted sets it to true; it
     * becomes false once the error or timeout page is loaded, or once a clean load reaches 100
     * percent, so the error page cannot redirect to itself.
     */
    private boolean firstEnter = true;
    private boolean loadError = false;
    /**
     * Set to false when AdFilterTool rejects a request, which makes errorCodeMatches true whatever
     * mErrorCode holds.
     */
    private boolean urlPermission = true;
    private boolean isFavorite;
    /**
     * PUBSUBEXITSTATISTIC extra. In the party build, onDestroy reports the pubsub exit only when
     * this is true and both pubsub ids are non-empty.
     */
    private boolean isStatistic = false;
    /**
     * Value from case 18432. onResume sends it back through mOpenAPICallback on every resume while
     * both are set.
     */
    private String willAppear;
    private Messenger messenger;
    private AIUIAgent mAIUIAgent = null;
    private RXDBFavoriteManager favoriteManager;
    private int mFavoriteOriginType;
    private String mUserId;
    /**
     * TRANSITIONTYPE extra, read only on the pubsub path of initData. It chooses where the URL
     * comes from and how the favorite state is found.
     */
    private int pubsubTransitionType;
    private String mUrl;
    private String mUrlWithToken;
    /**
     * Page-load timeouts in seconds: 60 for pages opened with a scanResult extra, 30 otherwise.
     * TIME_OUT also sets the timeouts of the plain-http recheck client.
     */
    private static int SCAN_TIME_OUT = 60;
    private final static int TIME_OUT = 30;
    private static String Tag = "BrowserActivity";
    public static EventUtils EHUI_EVENT_UTILS;
    /**
     * Static, so the values carry across picks and activities. Request 200 adds each picked file's
     * size to fileSize without resetting it, request 105 overwrites it, and pathListSize is
     * rewritten after every media result.
     */
    public static double fileSize;
    public static int pathListSize;
    private RFProgressDialog progressDialog;
    /**
     * Single-thread executor, used only for the pubsub receipt call so that network work stays off
     * the main thread.
     */
    private ScheduledExecutorService browser_executor = Executors.newSingleThreadScheduledExecutor();
    private RxPermissions mRxPermissions;
    private View waterMarkView;

    /**
     * Called on the main looper for StepService replies. what 1 carries the count under "steps".
     * Returning false means the Handler's own handleMessage still runs after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (1 == msg.what) {
            Bundle data = msg.getData();
            steps = data.getInt("steps");
        }
        return false;
    }

    /**
     * Passed to StepService as msg.replyTo. Its Handler is created with the looper of the thread
     * that constructs the activity, so replies land on the main thread.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));

    /**
     * Binding callbacks for StepService, used by every step-count case. Disconnection is ignored,
     * so the polling interval keeps running until onDestroy or the next connection disposes it.
     */
    private ServiceConnection stepService = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Disposes any earlier poll so that a repeated bind does not leave two intervals
            // running side by side.
            if (stepIntervalDisposable != null && !stepIntervalDisposable.isDisposed()) {
                stepIntervalDisposable.dispose();
            }
            // Every 3 seconds sends a what-0 request to the service with replyTo set; the reply
            // updates steps via handleMessage. If send throws, for example because the service
            // died, RxJava routes the exception to the error consumer, which ends the interval.
            stepIntervalDisposable = Observable.interval(3, TimeUnit.SECONDS).subscribe(interval -> {
                messenger = new Messenger(service);
                Message msg = Message.obtain(null, 0);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            }, throwable -> {
                LogUtils.e(throwable);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Dispatches bridge requests posted by the registered JS plugins. msg.what selects the action;
     * msg.obj carries a String, an org.json.JSONObject or an RXJSCommand, depending on the case,
     * and a mismatched type throws ClassCastException. Only case 9216 checks outerActivity; every
     * other case reaches the activity through the inner-class reference.
     */
    public class JSHandler extends RXJSHandler {

        private WeakReference<BrowserActivity> outerActivity;

        public JSHandler(BrowserActivity browserActivity) {
            outerActivity = new WeakReference<>(browserActivity);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1024: {//加载链接
                    // A null obj is passed through as a null URL. The mWebView check skips the
                    // load after onDestroy has cleared the field.
                    String loadUrl = msg.obj == null ? null : (String) msg.obj;
                    if (mWebView != null) {
                        mWebView.loadUrl(loadUrl);
                    }
                    break;
                }
                case 1280://隐藏导航
                    hideWebViewTitle();
                    break;
                case 1536: {//显示导航
                    // This local shadows the activity's mTitle field, so only the displayed text
                    // changes and the stored fallback title stays as it was.
                    String mTitle = (String) msg.obj;
                    setWebViewTitle(mTitle);
                    break;
                }
                case 1792: {//打开用户
                    String jsonString2 = (String) msg.obj;
                    UserInfoPermissionDispatcher.startActivity(BrowserActivity.this, jsonString2, null);
                    break;
                }
                case 2048://隐藏底部菜单
                    selectRelativeLayout.setVisibility(View.GONE);
                    break;
                case 2304://回退
                    // Same order as the back key: close a full-screen video first, then step back
                    // in history. With no history the page is blanked and the activity finishes.
                    if (inCustomView()) {
                        hideCustomView();
                    } else {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            mWebView.loadUrl("about:blank");
                            finish();
                        }
                    }
                    break;
                case 4096://关闭
                    if (!isFinishing()) {
                        finish();
                    }
                    break;
                // Opens an attachment through AttachmentSelector using fileName, fileUrl and
                // suffix; each key that is absent is passed on as an empty string.
                case 4352: {
                    org.json.JSONObject params1 = (org.json.JSONObject) msg.obj;
                    String name = params1.optString("fileName");
                    String httpUrl = params1.optString("fileUrl");
                    String uriPath = params1.optString("suffix");
                    browseAttachment(name, httpUrl, uriPath);
                    break;
                }
                case 4608: {//拨打电话
                    Intent intent4 = new Intent();
                    String phoneNumber = (String) msg.obj;
                    // tempUrl is stored before the permission check so that permissionGranted can
                    // place the call once request 105 is granted. If the check returns false,
                    // nothing is dialled at this point.
                    tempUrl = "tel:" + phoneNumber;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (permissionManage.checkSelfPermission("android.permission.CALL_PHONE", 105)) {
                            intent4.setAction(Intent.ACTION_CALL);
                            intent4.setData(Uri.parse("tel:" + phoneNumber));
                            BrowserActivity.this.startActivity(intent4);
                        }
                    } else {
                        intent4.setAction(Intent.ACTION_CALL);
                        intent4.setData(Uri.parse("tel:" + phoneNumber));
                        BrowserActivity.this.startActivity(intent4);
                    }
                    break;
                }
                case 4864: {
                    // Converts userEmail to a JID and loads that user's card asynchronously. The
                    // chat opens only when a real name comes back, and the callback posts
                    // startActivity to the UI thread with runOnUiThread. An error is only logged.
                    org.json.JSONObject im_params = (org.json.JSONObject) msg.obj;
                    Intent intent5 = new Intent();
                    intent5.setClass(BrowserActivity.this, RuiXinCommonChatActivity.class);
                    String accountJID = AccountConvert.toJID(im_params.optString("userEmail"), RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
                    RuixinInstance.getInstance().getVCardManager().getUserInfo(accountJID, false, new IResultCallback<UserInfo>() {
                        @Override
                        public void onResult(final UserInfo result) {
                            runOnUiThread(() -> {
                                if (result != null && result.getRealName() != null) {
                                    intent5.putExtra("username", accountJID);
                                    intent5.putExtra("displayName", result.getRealName());
                                    startActivity(intent5);
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String errMsg) {
                            LogUtils.e(errMsg);
                        }
                    });
                    break;
                }
                case 5120: {
                    // Saves the upload URL, headers, form and transfer callback, then shows the
                    // picker with no count limit (0). The upload itself happens later in
                    // onActivityResult, because mFileServiceUrl is now non-empty.
                    org.json.JSONObject jsonResponseSource = (org.json.JSONObject) msg.obj;
                    mFileServiceUrl = jsonResponseSource.optString("url");
                    httpHeaderJson = jsonResponseSource.optString("httpHeaderJson", "");
                    httpFormJson = jsonResponseSource.optString("httpFormJson", "");
                    transferCallback = (FileTransfer.TransferCallback) jsonResponseSource.opt("transferCallback");
                    pathList.clear();
                    selectResourceAndUpload.ShowPickDialog(pathList, BrowserActivity.this, jsonResponseSource.optInt("mediaType"), 0);
                    isSelectMultiResource = false;
                    break;
                }
                case 5376: {
                    selectRelativeLayout.setVisibility(View.VISIBLE);
                    org.json.JSONObject paramsSendToChat = (org.json.JSONObject) msg.obj;
                    // Turns the page's params into a share-to-chat list item by writing the menu
                    // text, the fixed id sendToChatMenu and the interactive name before
                    // conversion. A JSONException is logged, and the item is still added with
                    // whatever fields were set.
                    try {
                        paramsSendToChat.put("menuText", getResources().getString(R.string.fenxiang));
                        paramsSendToChat.put("menuID", "sendToChatMenu");
                        paramsSendToChat.put("interactiveName", "sendToChat");
                    } catch (JSONException e) {
                        BuglyLog.e(Tag, "", e);
                    }
                    InteractiveMenuBean menuSendToChat = InteractiveMenuConvert.parseJsonObjectToBean(paramsSendToChat);
                    InteractiveManager.getInstance().addListMenu(menuSendToChat);
                    break;
                }
                case 5632: {
                    org.json.JSONObject params2 = (org.json.JSONObject) msg.obj;
                    // Resolves the sub-app from the JSON. It is entered only when
                    // SubApplicationManager knows that id; otherwise the request is dropped
                    // silently.
                    SubAppJumpModel subAppJumpModel = SubApplicationManager.getInstance().getSubAppJumpModelByJson(params2);
                    ISubApplication subApp = SubApplicationManager.getInstance().getISubApplication(subAppJumpModel.getSubAppId());
                    if (subApp != null)
                        subApp.enterSubAppWithMoudleName(subAppJumpModel, BrowserActivity.this);
                    break;
                }
                case 5888:
                    avoidBackButton = true;
                    break;
                case 6144: {//添加菜单
                    selectRelativeLayout.setVisibility(View.VISIBLE);
                    commandAddMenu = (RXJSCommand) msg.obj;
                    // A jsCallback command is also kept as commandJSCallback and published to
                    // RXMenuHandler's static field, so menu taps can call back into the page.
                    if ("jsCallback".equals(commandAddMenu.getParam().optString("interactiveName"))) {
                        commandJSCallback = (RXJSCommand) msg.obj;
                        RXMenuHandler.COMMANDJSCALLBACK = commandJSCallback;
                    }
                    org.json.JSONObject param = commandAddMenu.getParam();
                    // Params with menuText become a list-menu item. Otherwise they are registered
                    // as a command keyed by interactiveName through RXInteractiveConvert.
                    if (param.has("menuText")) {
                        InteractiveMenuBean menuBean = InteractiveMenuConvert.parseJsonObjectToBean(param);
                        InteractiveManager.getInstance().addListMenu(menuBean);
                    } else {
                        RuixinCommandBean menu = new RuixinCommandBean(param.optString("interactiveName"), RXInteractiveConvert.parseJsonObjecToBean(param));
                        InteractiveManager.getInstance().addMenu(menu);
                    }
                    break;
                }
                case 6400: {
                    // Opens the pubsub account whose id the page sent, on behalf of the current
                    // user id.
                    String accountId = (String) msg.obj;
                    PubSubSubApplication pubSubApp = new PubSubSubApplication(BrowserActivity.this.mUserId, accountId);
                    pubSubApp.enterSubApplication(BrowserActivity.this);
                    break;
                }
                case 8192: {
                    Intent mIntent = new Intent();
                    mIntent.setClass(BrowserActivity.this, ScanActivity.class);
                    startActivity(mIntent);
                    break;
                }
                case 8448: {//接收网页上UI菜单添加请求
                    RXJSCommand interactiveCommand = (RXJSCommand) msg.obj;
                    if ("jsCallback".equals(interactiveCommand.getParam().optString("interactiveName"))) {
                        commandJSCallback = (RXJSCommand) msg.obj;
                        RXMenuHandler.COMMANDJSCALLBACK = commandJSCallback;
                    }
                    // Runs the page's command at once through commandManager. The null check
                    // covers messages that arrive before initInteractiveMenuManager has run.
                    RuixinInteractiveBean mRuixinInteractiveBean = RXInteractiveConvert.parseJsonObjecToBean(interactiveCommand.getParam());
                    if (commandManager != null)
                        commandManager.execute(mRuixinInteractiveBean);
                    break;
                }
                case 9216: {
                    org.json.JSONObject params = ((RXJSCommand) msg.obj).getParam();
                    if (outerActivity != null && !(isFinishing()) && params != null && params.optString("hintMsg") != null) {
                        // duration is in seconds and is multiplied by 1000. For example, "2" shows
                        // the toast for 2000 ms, and an empty or absent value uses 3000 ms. A
                        // non-numeric duration throws NumberFormatException from Integer.valueOf.
                        if (params.optString("duration") != null && !TextUtils.isEmpty(params.optString("duration"))) {
                            RFToast.show(BrowserActivity.this, params.optString("hintMsg"), Integer.valueOf(params.optString("duration")) * 1000);
                        } else {
                            RFToast.show(BrowserActivity.this, params.optString("hintMsg"), 3000);
                        }
                    }
                    break;
                }
                case 9472: {
                    org.json.JSONObject jsonResponseSourceSingleResource = (org.json.JSONObject) msg.obj;
                    // Single-item pick: stores the result callback, clears pathList and opens the
                    // picker with count 0. onActivityResult delivers the result to
                    // selectResourceCallback.
                    selectResourceCallback = (Handler.Callback) jsonResponseSourceSingleResource.opt("selectResourceCallback");
                    pathList.clear();
                    selectResourceAndUpload.ShowPickDialog(pathList, BrowserActivity.this, jsonResponseSourceSingleResource.optInt("mediaType"), 0);
                    isSelectMultiResource = false;
                    break;
                }
                case 9728: {
                    org.json.JSONObject jsonResponseSourceFile = (org.json.JSONObject) msg.obj;
                    transferCallback = (FileTransfer.TransferCallback) jsonResponseSourceFile.opt("transferCallback");
                    httpHeaderJson = jsonResponseSourceFile.optString("httpHeaderJson", "");
                    httpFormJson = jsonResponseSourceFile.optString("httpFormJson", "");
                    // Direct upload of already-known files, either one filePath with a top-level
                    // url and mediaType, or a resArray whose entries each supply mediaType,
                    // filePath and url. optString returns "" for an absent key.
                    if (jsonResponseSourceFile.has("filePath")) {
                        String url_multi = jsonResponseSourceFile.optString("url");
                        String mediaType = jsonResponseSourceFile.optString("mediaType");
                        String filePath = jsonResponseSourceFile.optString("filePath");
                        if (filePath == null || url_multi == null) {
                            RFToast.show(BrowserActivity.this, getResources().getString(R.string.nwxzrhwj));
                        } else {
                            selectResourceAndUpload = new RXJSSelectResourceAndUpload(BrowserActivity.this);
                            List<String> filePaths = new ArrayList<>();
                            filePaths.add(filePath);
                            selectResourceAndUpload.sendFile(filePaths, url_multi, true, mediaType, httpHeaderJson, httpFormJson, transferCallback);
                        }
                    } else if (jsonResponseSourceFile.has("resArray")) {
                        String mediaType;
                        String url_multi;
                        List<String> filePathList = new ArrayList<>();
                        JSONArray jsonArr = jsonResponseSourceFile.optJSONArray("resArray");
                        try {
                            for (int j = 0; j < jsonArr.length(); j++) {
                                org.json.JSONObject jsonObject = jsonArr.getJSONObject(j);
                                mediaType = jsonObject.optString("mediaType");
                                filePathList.add(jsonObject.optString("filePath"));
                                url_multi = jsonObject.optString("url");
                                if (url_multi == null) {
                                    RFToast.show(BrowserActivity.this, getResources().getString(R.string.nwxzrhwj));
                                } else {
                                    selectResourceAndUpload = new RXJSSelectResourceAndUpload(BrowserActivity.this);
                                    selectResourceAndUpload.sendFile(filePathList, url_multi, true, mediaType, httpHeaderJson, httpFormJson, transferCallback);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                        filePathList.clear();
                    }
                    break;
                }
                case 9984: {
                    // Hides the page and title bar and shows the signature pad. The pad callbacks
                    // wired in initViews restore the views and answer sigCallback; onKeyDown
                    // restores them too and clears the pad.
                    org.json.JSONObject paramSignatureIFlytek = (org.json.JSONObject) msg.obj;
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) paramSignatureIFlytek.opt("sigCallback");
                    webviewLayout.setVisibility(View.GONE);
                    titleRelativeLayout.setVisibility(View.GONE);
                    signatureRelativeLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // Requests CAMERA through RxPermissions. Only when it is granted are scanCallback
                // stored and ScanActivity started for a result, so a denial sends nothing back to
                // the page.
                case 10240:
                    //扫码
                    mRxPermissions.request("android.permission.CAMERA")
                            .subscribe(granted -> {
                                if (granted) {
                                    org.json.JSONObject params3 = (org.json.JSONObject) msg.obj;
                                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) params3.opt("scanCallback");
                                    Intent intentFloat = new Intent();
                                    intentFloat.putExtra("intentSource", "JSSource");
                                    intentFloat.setClass(BrowserActivity.this, ScanActivity.class);
                                    startActivityForResult(intentFloat, scanBarCodeRequestCode);
                                }
                            }, throwable -> {
                                BuglyLog.e("", throwable.getMessage());
                            });
                    break;
                case 10496: {
                    // Today's total. If StepService is not running, it is bound and started
                    // (foreground from Android O) and the stepStartCount preference for this
                    // account is set to true; the stored row for today is then read.
                    org.json.JSONObject mStepCounter = (org.json.JSONObject) msg.obj;
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) mStepCounter.opt("getStepCounterCallback");
                    if (!isServiceRunningStepService()) {
                        Intent intent = new Intent(BrowserActivity.this, StepService.class);
                        isBindStepService = bindService(intent, stepService, Context.BIND_AUTO_CREATE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService", "StepService");
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        SharedPreferences.Editor stepEditor = BrowserActivity.this.context.getSharedPreferences("stepStartCount", MODE_PRIVATE).edit();
                        stepEditor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                        stepEditor.apply();
                    }

                    StepCountEntity entity = null;
                    // Today's row is keyed by the formatted current date. With no row, the reply
                    // stays "0".
                    entity = stepCountManager.queryStepCountByDate(dateFormat.format(System.currentTimeMillis()).toString());
                    String totalsteps = "0";
                    if (entity != null) {
                        totalsteps = entity.getTotalSteps();
                        // The live count from the service wins when it is higher, and totals of
                        // 100000 or more are reported as 0. For example, stored "4200" with steps
                        // 4350 gives "4350", and stored "120000" gives "0".
                        if (steps > Integer.parseInt(totalsteps)) {
                            totalsteps = Integer.toString(steps);
                        }
                        if (Integer.parseInt(totalsteps) >= 100000) {
                            totalsteps = "0";
                        }
                    }
                    mOpenAPICallback.successcCallback(totalsteps);
                    break;
                }
                case 12288: {
                    // Starts counting only when StepCountCheckUtil reports a step sensor;
                    // otherwise failCallback is called. Unlike the other step cases, it binds and
                    // starts StepService without first checking whether it is already running.
                    org.json.JSONObject mOpenStepCounter = (org.json.JSONObject) msg.obj;
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) mOpenStepCounter.opt("openStepCounterCallback");
                    if (StepCountCheckUtil.isSupportStepCountSensor(BrowserActivity.this)) {
                        Intent intent = new Intent(BrowserActivity.this, StepService.class);
                        isBindStepService = bindService(intent, stepService, Context.BIND_AUTO_CREATE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService", "StepService");
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        mOpenAPICallback.successcCallback("Started Counting Steps");
                        SharedPreferences.Editor stepEditor = BrowserActivity.this.context.getSharedPreferences("stepStartCount", MODE_PRIVATE).edit();
                        stepEditor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                        stepEditor.apply();
                    } else {
                        mOpenAPICallback.failCallback();
                    }
                    break;
                }
                case 12544: {
                    // Stops counting: unbinds if bound, stops StepService and sets this account's
                    // stepStartCount preference to false. No callback is answered here.
                    if (isBindStepService) {
                        unbindService(stepService);
                        isBindStepService = false;
                    }
                    Intent intent = new Intent(BrowserActivity.this, StepService.class);
                    stopService(intent);
                    SharedPreferences.Editor stepEditor = BrowserActivity.this.context.getSharedPreferences("stepStartCount", MODE_PRIVATE).edit();
                    stepEditor.putBoolean(RuixinApp.getInstance().getEmail(), false);
                    stepEditor.apply();
                    break;
                }
                case 13824: {
                    // Step history from today back to the day in timeStamp. The span is capped at
                    // 7 days back, so countArray holds at most 8 entries, with index 0 for today.
                    JSONArray jsonArray = new JSONArray();
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    org.json.JSONObject jsonData = (org.json.JSONObject) msg.obj;
                    String date = jsonData.optString("timeStamp");
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) jsonData.opt("getStepCounterHistoryCallback");
                    if (!isServiceRunningStepService()) {
                        Intent intent = new Intent(BrowserActivity.this, StepService.class);
                        isBindStepService = bindService(intent, stepService, Context.BIND_AUTO_CREATE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            LogUtils.e("startForegroundService", "StepService");
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        SharedPreferences.Editor stepEditor = BrowserActivity.this.context.getSharedPreferences("stepStartCount", MODE_PRIVATE).edit();
                        stepEditor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                        stepEditor.apply();
                    }
                    // An empty timeStamp, or a parse or JSON error, skips the loop; the callback
                    // then receives an object without countArray.
                    if (date != null && !TextUtils.isEmpty(date)) {
                        try {
                            Date inputDate = dateFormat.parse(date);
                            Date currentDate = dateFormat.parse(
                                    dateFormat.format(System.currentTimeMillis()).toString());
                            // Whole days between the two parsed dates. For example, a timeStamp 3
                            // days before today gives nums 3 and four entries (today plus 3
                            // earlier days); 10 days back is capped to 7 and gives eight entries.
                            int nums = TimeUtil.differentDaysByMillisecond(inputDate, currentDate);
                            if (nums > 7) {
                                nums = 7;
                            }
                            for (int i = 0; i <= nums; i++) {
                                Date newDate = TimeUtil.datePlus(currentDate, -i);
                                String dateResult = dateFormat.format(newDate);
                                StepCountEntity stepCountEntity = stepCountManager.queryStepCountByDate(dateResult);
                                org.json.JSONObject dayJsonObject = new org.json.JSONObject();
                                dayJsonObject.put("date", dateResult);
                                if (stepCountEntity != null) {
                                    String eachDateStep = stepCountEntity.getTotalSteps();
                                    // For today only, a higher live count replaces the stored one.
                                    // A live count of 100000 or more resets the steps field itself
                                    // to 0, and that 0 is reported.
                                    if (i == 0 && steps > Integer.parseInt(eachDateStep)) {
                                        if (steps >= 100000) {
                                            steps = 0;
                                        }
                                        dayJsonObject.put("count", Integer.toString(steps));
                                    } else {
                                        if (Integer.parseInt(eachDateStep) >= 100000) {
                                            eachDateStep = "0";
                                        }
                                        dayJsonObject.put("count", eachDateStep);
                                    }
                                } else {
                                    // Days with no stored row report the integer 0, while other
                                    // days report their count as a string, so the page receives
                                    // mixed types.
                                    dayJsonObject.put("count", 0);
                                }
                                jsonArray.put(i, dayJsonObject);
                            }
                            jsonObject.put("countArray", jsonArray);
                        } catch (JSONException e) {
                            BuglyLog.e("tag", "", e);
                        } catch (ParseException e) {
                            BuglyLog.e("tag", "", e);
                        }
                    }
                    mOpenAPICallback.successCallback(jsonObject);
                    break;
                }
                case 14336: {
                    // Office-document request. tokenId, docNum and flowCaseId go into the "wps"
                    // preferences with commit, so they are written before the download starts;
                    // openFileByWPS later adds the local path to the same store.
                    org.json.JSONObject paramWpsJson = (org.json.JSONObject) msg.obj;
                    String urlDownload = paramWpsJson.optString("urlDownload");
                    String fileNameWps = paramWpsJson.optString("fileName");
                    String tokenId = paramWpsJson.optString("tokenId");
                    String docNum = paramWpsJson.optString("docNum");
                    String flowCaseId = paramWpsJson.optString("flowCaseId");
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) paramWpsJson.opt("getWpsCallback");
                    SharedPreferences sharedPreferences = getSharedPreferences("wps", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("tokenId", tokenId);
                    editor.putString("docNum", docNum);
                    editor.putString("flowCaseId", flowCaseId);
                    // commit writes synchronously and returns only after the write, which is why
                    // it is used here instead of apply.
                    editor.commit();
                    getFileAndOpen(urlDownload, fileNameWps);
                    break;
                }
                case 14592: {
                    org.json.JSONObject mJsonConfuseAuthArgu = (org.json.JSONObject) msg.obj;
                    // checkLoginStatus defaults to "0" when absent. Only "1" triggers the login
                    // check before the H5 page opens.
                    String mIsLogin = mJsonConfuseAuthArgu.has("checkLoginStatus") ? mJsonConfuseAuthArgu.optString("checkLoginStatus") : "0";
                    // A logged-out user is sent to the login screen with request code 1002 and
                    // these params as a string; onActivityResult reopens the page from them after
                    // login. That reopen omits defaultTitleBgColor.
                    if ("1".equals(mIsLogin)) {
                        if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                            // 已登录，直接打开h5应用
                            Bundle bundle_h5 = new Bundle();
                            bundle_h5.putString("path", mJsonConfuseAuthArgu.optString("url_open"));
                            bundle_h5.putString("subappTitle", mJsonConfuseAuthArgu.optString("name"));
                            bundle_h5.putString("supportAutorotate", mJsonConfuseAuthArgu.has("supportAutorotate") ? mJsonConfuseAuthArgu.optString("supportAutorotate") : "0");
                            bundle_h5.putBoolean("defaultTitleBgColor", mJsonConfuseAuthArgu.has("isIndex") ? mJsonConfuseAuthArgu.optBoolean("isIndex") : false);
                            BrowserActivityIntentUtils.intent(BrowserActivity.this, bundle_h5);
                        } else {
                            // 未登录，打开登录页
                            ARouter.getInstance()
                                    .build(ARouterConfig.getLoginActivityRouter())
                                    .withString("params", mJsonConfuseAuthArgu.toString())
                                    .navigation(BrowserActivity.this, 1002);
                        }
                    } else {
                        // 无须判断是否已登录，直接打开h5应用
                        Bundle bundle_h5 = new Bundle();
                        bundle_h5.putString("path", mJsonConfuseAuthArgu.optString("url_open"));
                        bundle_h5.putString("subappTitle", mJsonConfuseAuthArgu.optString("name"));
                        bundle_h5.putString("supportAutorotate", mJsonConfuseAuthArgu.has("supportAutorotate") ? mJsonConfuseAuthArgu.optString("supportAutorotate") : "0");
                        bundle_h5.putBoolean("defaultTitleBgColor", mJsonConfuseAuthArgu.has("isIndex") ? mJsonConfuseAuthArgu.optBoolean("isIndex") : false);
                        BrowserActivityIntentUtils.intent(BrowserActivity.this, bundle_h5);
                    }
                    break;
                }
                case 16384: {
                    // Multi-pick from the gallery. maxCount is parsed with Integer.parseInt, so a
                    // missing or non-numeric value throws NumberFormatException before the dialog
                    // opens.
                    org.json.JSONObject jsonResponseSourceGalleryMultiResource = (org.json.JSONObject) msg.obj;
                    selectResourceCallback = (Handler.Callback) jsonResponseSourceGalleryMultiResource.opt("selectResourceCallback");
                    pathList.clear();
                    selectResourceAndUpload.ShowPickDialog(pathList, BrowserActivity.this, jsonResponseSourceGalleryMultiResource.optInt("mediaType"), Integer.parseInt(jsonResponseSourceGalleryMultiResource.optString("maxCount")));
                    isSelectMultiResource = true;
                    break;
                }
                case 16640: {
                    org.json.JSONObject jsonResponseSourceMultiFile = (org.json.JSONObject) msg.obj;
                    // Uploads each resArray entry separately to the single top-level url.
                    // filePathList is cleared per entry, so every sendFile call carries exactly
                    // one path with that entry's mediaType.
                    List<String> filePathList = new ArrayList<>();
                    httpHeaderJson = jsonResponseSourceMultiFile.optString("httpHeaderJson", "");
                    httpFormJson = jsonResponseSourceMultiFile.optString("httpFormJson", "");
                    if (jsonResponseSourceMultiFile.has("resArray")) {
                        String mediaType;
                        String url_multi;
                        JSONArray jsonArr = jsonResponseSourceMultiFile.optJSONArray("resArray");
                        transferCallback = (FileTransfer.TransferCallback) jsonResponseSourceMultiFile.opt("transferCallback");
                        try {
                            for (int j = 0; j < jsonArr.length(); j++) {
                                org.json.JSONObject jsonObject = jsonArr.getJSONObject(j);
                                filePathList.clear();
                                mediaType = jsonObject.optString("mediaType");
                                filePathList.add(jsonObject.optString("filePath"));
                                url_multi = jsonResponseSourceMultiFile.optString("url");
                                if (url_multi == null) {
                                    RFToast.show(BrowserActivity.this, getResources().getString(R.string.nwxzrhwj));
                                } else {
                                    selectResourceAndUpload = new RXJSSelectResourceAndUpload(BrowserActivity.this);
                                    selectResourceAndUpload.sendFile(filePathList, url_multi, true, mediaType, httpHeaderJson, httpFormJson, transferCallback);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }
                    filePathList.clear();
                    break;
                }
                case 16896://设置字体菜单
                    InteractiveManager.getInstance().addSettingTextSizeMenu();
                    break;
                case 17152://设置手机屏幕的显示方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case 17408://添加用浏览器打开菜单
                    InteractiveManager.getInstance().addOpenWithBrowserMenu();
                    break;
                // Adds a third-party share item for sharePlatform. menuID is the platform string's
                // hashCode, so the same platform always gets the same id. If sharePlatform is
                // absent, getString throws and the unchanged params are still converted.
                case 17920: {
                    selectRelativeLayout.setVisibility(View.VISIBLE);
                    org.json.JSONObject paramsShareToThirdParty = (org.json.JSONObject) msg.obj;
                    try {
                        String sharePlatform = paramsShareToThirdParty.getString("sharePlatform");
                        paramsShareToThirdParty.put("menuText", InteractiveManager.getInstance().getMenuText(sharePlatform));
                        paramsShareToThirdParty.put("menuName", InteractiveManager.getInstance().getMenuText(sharePlatform));
                        paramsShareToThirdParty.put("menuID", sharePlatform.hashCode());
                        paramsShareToThirdParty.put("interactiveName", sharePlatform);
                    } catch (JSONException e) {
                        BuglyLog.e(Tag, "", e);
                    }
                    InteractiveMenuBean menuShaeToThirdParty = InteractiveMenuConvert.parseJsonObjectToBean(paramsShareToThirdParty);
                    InteractiveManager.getInstance().addListMenu(menuShaeToThirdParty);
                    break;
                }
                case 18176: {
                    org.json.JSONObject paramsUnreadNum = (org.json.JSONObject) msg.obj;
                    // Stores the unread-number entity built from the page's JSON through
                    // SubApplicationUnreadManager's insert-or-update.
                    SubApplicationUnreadNumEntity unreadNumEntity = SubApplicationUnreadManager.getInstance(BrowserActivity.this).getUnreadNumEntity(paramsUnreadNum);
                    if (paramsUnreadNum != null) {
                        SubApplicationUnreadManager.getInstance(BrowserActivity.this).insertOrUpdateUnreadEntity(unreadNumEntity);
                    }
                    break;
                }
                case 18432: {
                    org.json.JSONObject paramsCallCustomLocalLogin = (org.json.JSONObject) msg.obj;
                    // Stores willAppear and its callback; onResume then returns willAppear through
                    // that callback on every resume.
                    willAppear = paramsCallCustomLocalLogin.optString("willAppear");
                    if (paramsCallCustomLocalLogin != null) {
                        mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) paramsCallCustomLocalLogin.opt("willAppearCallback");
                    }
                    break;
                }
                case 18688: {
                    // Starts a real-time count. The current total stored under
                    // StepService.EARLIEST_DATE is saved as the start value under
                    // REALTIME_STARTED_STEPCOUNT in the default preferences, to be subtracted by
                    // case 20480.
                    org.json.JSONObject mStartRealTimeStepCountJsonObject = (org.json.JSONObject) msg.obj;
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) mStartRealTimeStepCountJsonObject.opt("startRealTimeStepCountCallback");
                    if (StepCountCheckUtil.isSupportStepCountSensor(BrowserActivity.this)) {
                        if (!isServiceRunningStepService()) {
                            Intent startRealTimeStepCountServiceIntent = new Intent(BrowserActivity.this, StepService.class);
                            isBindStepService = bindService(startRealTimeStepCountServiceIntent, stepService, Context.BIND_AUTO_CREATE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                LogUtils.e("startForegroundService", "StepService");
                                startForegroundService(startRealTimeStepCountServiceIntent);
                            } else {
                                startService(startRealTimeStepCountServiceIntent);
                            }
                            SharedPreferences.Editor stepEditor = BrowserActivity.this.context.getSharedPreferences("stepStartCount", MODE_PRIVATE).edit();
                            stepEditor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                            stepEditor.apply();
                        }

                        StepCountEntity entityRealTime = stepCountManager.queryStepCountByDate(StepService.EARLIEST_DATE);
                        int startStepCount = 0;
                        if (entityRealTime != null && entityRealTime.getTotalSteps() != null) {
                            startStepCount = Integer.parseInt(entityRealTime.getTotalSteps());
                        }
                        mOpenAPICallback.successcCallback("Started Counting Steps");

                        // The start value is saved after the success callback; with no row the
                        // start value is 0.
                        PreferenceManager.getDefaultSharedPreferences(BrowserActivity.this).edit().putInt("REALTIME_STARTED_STEPCOUNT", startStepCount).apply();
                    } else {
                        mOpenAPICallback.failCallback();
                    }
                    break;
                }
                case 20480: {
                    org.json.JSONObject finishRealTimeStepCountJsonObject = (org.json.JSONObject) msg.obj;
                    mOpenAPICallback = (RXOpenAPIPlugin.OpenAPICallback) finishRealTimeStepCountJsonObject.opt("finishRealTimeStepCountCallback");
                    if (StepCountCheckUtil.isSupportStepCountSensor(BrowserActivity.this)) {
                        // The start value saved by case 18688; it is 0 if 18688 never ran.
                        int startStepCount = PreferenceManager.getDefaultSharedPreferences(BrowserActivity.this).getInt("REALTIME_STARTED_STEPCOUNT", 0);

                        if (!isServiceRunningStepService()) {
                            Intent finishRealTimeStepCountServiceIntent = new Intent(BrowserActivity.this, StepService.class);
                            isBindStepService = bindService(finishRealTimeStepCountServiceIntent, stepService, Context.BIND_AUTO_CREATE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                LogUtils.e("startForegroundService", "StepService");
                                startForegroundService(finishRealTimeStepCountServiceIntent);
                            } else {
                                startService(finishRealTimeStepCountServiceIntent);
                            }
                            SharedPreferences.Editor stepEditor = BrowserActivity.this.context.getSharedPreferences("stepStartCount", MODE_PRIVATE).edit();
                            stepEditor.putBoolean(RuixinApp.getInstance().getEmail(), true);
                            stepEditor.apply();
                        }

                        StepCountEntity entityRealTime = stepCountManager.queryStepCountByDate(StepService.EARLIEST_DATE);
                        int finishedStepCount = 0;
                        if (entityRealTime != null && entityRealTime.getTotalSteps() != null) {
                            int tempSteps = Integer.parseInt(entityRealTime.getTotalSteps());
                            // Reports current minus start only when that difference is positive
                            // and below 100000, otherwise "0". For example, start 5000 and now
                            // 5800 gives "800"; now 4000 gives "0".
                            if (tempSteps > startStepCount) {
                                if ((tempSteps - startStepCount) < 100000) {
                                    finishedStepCount = tempSteps - startStepCount;
                                }
                            }
                        }
                        mOpenAPICallback.successcCallback(String.valueOf(finishedStepCount));
                    } else {
                        mOpenAPICallback.failCallback();
                    }
                    break;
                }
                case 20736: {
                    org.json.JSONObject paramsSetWebviewloadCache = (org.json.JSONObject) msg.obj;
                    // "1" uses cached content when present; anything else, including an absent
                    // key, disables the cache for later loads.
                    String webviewLoadCache = paramsSetWebviewloadCache.optString("webviewLoadCache");
                    if (EmptyUtils.isNotEmpty(webviewLoadCache) && "1".equals(webviewLoadCache)) {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    } else {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                    break;
                }
                case 20992: {
                    org.json.JSONObject miniProgramParams = (org.json.JSONObject) msg.obj;
                    String miniProgramId = miniProgramParams.optString("miniProgramId");
                    String miniProgramPath = miniProgramParams.optString("miniProgramPath");
                    String miniProgramType = miniProgramParams.optString("miniProgramType");

                    // Opens a mini program through the IWXAPI SDK using the app id from AppConfig.
                    // path is set only when non-empty.
                    IWXAPI miniProgramApi = WXAPIFactory.createWXAPI(BrowserActivity.this.context, AppConfig.WEIXIN_APP_ID);
                    WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
                    miniProgramReq.userName = miniProgramId; // 填小程序原始id
                    if (EmptyUtils.isNotEmpty(miniProgramPath)) {
                        miniProgramReq.path = miniProgramPath;
                    }
                    // "0" and "2" set that type and an empty value sets 0. Any other value leaves
                    // the Req's miniprogramType field as constructed.
                    if (EmptyUtils.isNotEmpty(miniProgramType)) {
                        switch (miniProgramType) {
                            case "0":// 正式版 0
                                miniProgramReq.miniprogramType = 0;
                                break;
                            case "2":// 体验版 2
                                miniProgramReq.miniprogramType = 2;
                                break;
                        }
                    } else {
                        miniProgramReq.miniprogramType = 0;
                    }
                    miniProgramApi.sendReq(miniProgramReq);
                    break;
                }
                case 21248: {
                    //启动指定的第三方应用
                    org.json.JSONObject appSchemeJson = (org.json.JSONObject) msg.obj;
                    // Hands the zyReaderScheme URL to openURLByBrowser, which starts whichever app
                    // claims it and logs if none does.
                    String zyReaderScheme = appSchemeJson.optString("zyReaderScheme");
                    openURLByBrowser(zyReaderScheme);
                    break;
                }
                case 21504: {
                    // The three hooks called from here (ccbMorePay, openMegLive and openWear) have
                    // empty bodies in this class, so the requests do nothing unless a subclass
                    // overrides them.
                    org.json.JSONObject mParamsJson = (org.json.JSONObject) msg.obj;
                    ccbMorePay(mParamsJson);
                    break;
                }
                case 22272: {
                    org.json.JSONObject mJSONObjectScanBlob = (org.json.JSONObject) msg.obj;
                    // Decodes a base64 QR image and reads it with DecodeImgThread. A base64 or
                    // bitmap failure only prints the stack trace and leaves bitmap null.
                    String qrCodeBlob = mJSONObjectScanBlob.optString("qrCodeBlob");
                    final String isDirect = mJSONObjectScanBlob.optString("isDirect");
                    String extendJson = mJSONObjectScanBlob.optString("extendJson");
                    Bitmap bitmap = null;
                    try {
                        byte[] decode = Base64.decode(qrCodeBlob, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On success, the decoded text opens in a new BrowserActivity titled as a scan
                    // result, with an empty menu and the scanResult key that onPageStarted checks
                    // to pick SCAN_TIME_OUT. A failed decode does nothing.
                    new DecodeImgThread(bitmap, new DecodeImgCallback() {
                        @Override
                        public void onImageDecodeSuccess(Result result) {
                            String resultString = result.getText();
                            Bundle bundle = new Bundle();
                            bundle.putString("path", resultString);
                            bundle.putString("subappTitle", getResources().getString(R.string.scan_result));
                            bundle.putSerializable("menu", new ArrayList<>());
                            bundle.putString("scanResult", "scanactivity");
                            if (isDirect.equals("1")) {
                                BrowserActivityIntentUtils.intent(BrowserActivity.this, bundle);
                            } else {
                                BrowserActivityIntentUtils.intent(BrowserActivity.this, bundle);
                            }
                        }

                        @Override
                        public void onImageDecodeFailed() {
                        }
                    });
                    break;
                }
                case 22528: {
                    org.json.JSONObject aiui_params = (org.json.JSONObject) msg.obj;
                    // The listener object comes from the page's params, and the agent config is
                    // read from the bundled cfg/aiui_phone.cfg asset by getAIUIParams.
                    AIUIListener listener = (AIUIListener) aiui_params.opt("mAIUIListener");
                    mAIUIAgent = AIUIAgent.createAgent(BrowserActivity.this, getAIUIParams(), listener);
                    LogUtils.i("AIUI", "create aiui agent");
                    //开始语音识别
                    AIUIMessage start = new AIUIMessage(7, 0, 0, "", null);
                    mAIUIAgent.sendMessage(start);
                    start = new AIUIMessage(22, 0, 0, "sample_rate=16000,data_type=audio,pers_param={\"uid\":\"\"},tag=audio-tag", null);
                    mAIUIAgent.sendMessage(start);
                    LogUtils.i("AIUI", "start voice nlp");
                    break;
                }
                case 22784:
                    //停止录音
                    if (mAIUIAgent != null) {
                        // The agent is destroyed and the field cleared after the stop message, so
                        // the next 22528 creates a fresh agent. Without an agent this case does
                        // nothing.
                        AIUIMessage stop = new AIUIMessage(23, 0, 0, "sample_rate=16000,data_type=audio", null);
                        mAIUIAgent.sendMessage(stop);
                        LogUtils.i("AIUI", "stop voice nlp");
                        mAIUIAgent.destroy();
                        mAIUIAgent = null;
                        LogUtils.i("AIUI", "destroy aiui agent");
                    }
                    break;
                case 24576: {
                    org.json.JSONObject mFacialDetectionJsonObject = (org.json.JSONObject) msg.obj;
                    openMegLive(mFacialDetectionJsonObject);
                    break;
                }
                case 24832: {
                    org.json.JSONObject mWearJsonObject = (org.json.JSONObject) msg.obj;
                    openWear(mWearJsonObject);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Empty extension points. JSHandler calls openMegLive, ccbMorePay and openWear for cases
     * 24576, 21504 and 24832, so those requests have an effect only in a subclass that overrides
     * them.
     */
    protected void openMegLive(org.json.JSONObject mFacialDetectionJsonObject) {

    }

    protected void ccbMorePay(org.json.JSONObject param) {

    }

    protected void openWear(org.json.JSONObject paramsPlugin) {

    }

    protected void wechatPay(org.json.JSONObject paramWechatPay) {

    }

    /**
     * setContentView must come before init, because initViews looks up every view by id.
     * setTitleBackground runs last because it reads defaultTitleBgColor, which initData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        mRxPermissions = new RxPermissions(this);
        init();
        // Registers this activity with UmappServiceHandler.
        UmappServiceHandler.getInstance().setBrowserActivity(this);
        setTitleBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Locks to portrait on every resume and unlocks only when the launch Intent carries
     * supportAutorotate "1". An unlock made by bridge case 17152 is therefore undone on the next
     * resume.
     */
    @Override
    protected void onResume() {
        // resumeTimers is process-wide: it resumes JavaScript timers for every WebView, not just
        // this one.
        mWebView.resumeTimers();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        if (intent.hasExtra("supportAutorotate")) {
            // 1-支持屏幕旋转，0-不支持屏幕旋转
            String supportAutorotate = intent.getStringExtra("supportAutorotate");
            if ("1".equals(supportAutorotate)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        super.onResume();
        // Refreshes StepService's current-date fields each time this page returns to the
        // foreground.
        StepService.CURRENT_DATE_MILLIS = TimeUtil.getCurrentDate();
        StepService.CURRENT_DATE = StepService.getTodayDate();

        // Answers the page's willAppear request (case 18432) on every resume while both the
        // callback and the value are set.
        if ((mOpenAPICallback != null) && (willAppear != null)) {
            mOpenAPICallback.successcCallback(willAppear);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Teardown order: optional exit statistic, IAppOffice release, keyboard, the three
     * subscriptions, the service binding, then the WebView. Subscriptions are disposed before the
     * WebView goes away, because their handlers touch it.
     */
    @Override
    protected void onDestroy() {
        // The exit report goes out only in the party build, for pubsub pages that asked for
        // statistics and have both node and item ids.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            if (isStatistic && EmptyUtils.isNotEmpty(pubsubNodeId) && EmptyUtils.isNotEmpty(pubsubItemId)) {
                JSONObject exeBo = new JSONObject();
                exeBo.put("target_id", pubsubNodeId);
                exeBo.put("pubsub_id", pubsubNodeId);
                exeBo.put("pubsub_item_id", pubsubItemId);

                RuixinInstance.getInstance().getStatisticReportManager().report("ExitPBPubsubMsg", exeBo);
            }
        }
        release();
        hideKeyboard();
        videFullView.removeAllViews();
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        if (httpGetDispose != null && !httpGetDispose.isDisposed()) {
            httpGetDispose.dispose();
            httpGetDispose = null;
        }
        if (stepIntervalDisposable != null && !stepIntervalDisposable.isDisposed()) {
            stepIntervalDisposable.dispose();
            stepIntervalDisposable = null;
        }
        // Unbind is guarded by the flag because unbindService throws for a connection that is not
        // bound.
        if (isBindStepService) {
            unbindService(stepService);
            isBindStepService = false;
        }
        // Blanking the page and detaching both clients before destroy keeps later page callbacks
        // from reaching this activity's clients. Nulling the field lets JSHandler case 1024 skip a
        // late load request.
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }


        if (menuSerializable != null) {
            menuSerializable = null;
        }
        super.onDestroy();
    }

    /**
     * Colours the status bar and title bar. From Lollipop the window draws its own system-bar
     * background with layout-fullscreen flags; the colour depends on the build environment, the
     * gray theme and defaultTitleBgColor.
     */
    private void setTitleBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (AppConfig.APP_EVIROMENT_PARTY) {
                if (PBConstant.getGrayTheme()) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryGray));
                } else if (defaultTitleBgColor) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                } else {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_gray));
                }
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_gray));
            }
        }

        // Title-bar backgrounds, text colour and icons change only in the party build; other
        // builds keep the layout's own styling.
        if (AppConfig.APP_EVIROMENT_PARTY) {
            if (defaultTitleBgColor) {
                titleRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_nav));
                titleText.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_nav));
                backRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_nav));
                selectRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_nav));
                shareRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_nav));
                serviceOnlineRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_nav));
                titleText.setTextColor(ContextCompat.getColor(this, R.color.white));
                backIV.setImageResource(R.drawable.nv_close_normal);
                shareIV.setImageResource(R.drawable.nv_moreoverflow_v);
            } else {
                titleRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                titleText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                backRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                selectRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                shareRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                serviceOnlineRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                titleText.setTextColor(ContextCompat.getColor(this, R.color.black));
                backIV.setImageResource(R.drawable.nv_close_normal_black);
                shareIV.setImageResource(R.drawable.nv_moreoverflow_v_black);
            }
        }
    }

    /**
     * Returns path to the caller under "msg" with RESULT_OK and finishes. A null path still sends
     * RESULT_OK, with an Intent that has no extra.
     */
    public void closeDetail(String path, int type) {
        Intent intent = new Intent();
        if (path != null) {
            intent.putExtra("msg", path);
        }
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Order matters. initViews runs before initData, so initWebSetting and the interactionType
     * check see those fields at their initial values. The JSHandler is built after initData, and
     * initInteractiveMenuManager must follow initJSPlugin because RXMenuHandler receives jsPlugin.
     */
    private void init() {
        initViews();
        initData();
        pubsubReceipt();

        // One handler instance is shared by the JS manager and the JS plugin, so requests from
        // both go through the same switch.
        JSHandler mHandler = new JSHandler(this);
        initJSManager(mHandler);
        initJSPlugin(mHandler);
        initMenuBottom();
        initInteractiveMenuManager();

    }

    /**
     * Skips the receipt when there is no pubsub item id, that is, for pages not opened as a pubsub
     * article.
     */
    private void pubsubReceipt() {
        if (EmptyUtils.isEmpty(pubsubItemId)) {
            return;
        }
        // The receipt call runs on browser_executor, off the main thread, and its result is not
        // observed.
        browser_executor.execute(() -> RuixinInstance.getInstance().getPubSubManager().pubsubReceipt(pubsubItemId, 3));
    }

    /**
     * Reads the user id and database managers, then the Intent. A data URI, a "path" extra (H5
     * app) or the pubsub extras decide the URL, title and share state. Finally it starts the async
     * token fetch that installs the clients and loads the page.
     */
    private void initData() {
        mUserId = RuixinInstance.getInstance().getRuixinAccount().userId();
        favoriteManager = new RXDBFavoriteManager(this);
        stepCountManager = StepCountDBManager.getInstance(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // interactiontype and clearCache are stored here, but initViews, which reads them, has
        // already run.
        if (bundle != null) {
            interactionType = bundle.getString("interactiontype");
            if (bundle.containsKey("clearCache")) {
                clearCache = bundle.getString("clearCache");
            }
            if (bundle.containsKey("PUBSUBEXITSTATISTIC")) {
                isStatistic = intent.getBooleanExtra("PUBSUBEXITSTATISTIC", false);
            } else {
                isStatistic = false;
            }
        }


        String scheme = intent.getDataString();
        if (scheme != null) {
            // 通过第三方浏览器打开的url，缺少协议时补上http
            if(EmptyUtils.isNotEmpty(scheme)){
                if(scheme.length() > 29){
                    if("http".equals(scheme.substring(27).substring(0,4))) {
                        mUrl = scheme.substring(27);
                    } else {
                        mUrl = "http://" + scheme.substring(27);
                    }
                }
            }

        } else {
            // 其他应用跳进来打开H5轻应用
            if (bundle != null && bundle.containsKey("path")) {
                mUrl = bundle.getString("path");
                // The title is taken only if the Intent's subappTitle is non-empty; otherwise the
                // title bar shows an empty title.
                if (EmptyUtils.isNotEmpty(intent.getStringExtra("subappTitle"))) {
                    mTitle = bundle.getString("subappTitle");
                } else {
                    mTitle = "";
                }
                // haveIndicator defaults to 1, which shows the title bar; any other value hides
                // it.
                int haveIndicator = bundle.getInt("haveIndicator", 1);
                LogUtils.e("haveIndicator", haveIndicator);
                if (haveIndicator == 1) {
                    setWebViewTitle(mTitle);
                } else {
                    hideWebViewTitle();
                }
                // Both flags fall back to their defaults when the bundle lacks the key.
                if (bundle.containsKey("PUBSUBENABLEOUTERSHARE"))
                    enableOuterShare = intent.getIntExtra("PUBSUBENABLEOUTERSHARE", 0);
                else
                    enableOuterShare = 0;
                if (bundle.containsKey("defaultTitleBgColor"))
                    defaultTitleBgColor = intent.getBooleanExtra("defaultTitleBgColor", false);
                else
                    defaultTitleBgColor = false;
                mSubAppInterfaceType = intent.getIntExtra("interfaceType", -1);
            } else {
                // Pubsub path. The watermark appears only in the two listed build environments,
                // and bringToFront keeps it above the WebView.
                if (AppConfig.APP_EVIROMENT == AppConfig.APP_RUIXIN || AppConfig.APP_EVIROMENT == AppConfig.APP_CNPC_OA) {
                    waterMarkView.setVisibility(View.VISIBLE);
                    waterMarkView.bringToFront();
                }
                if ((intent.getStringExtra("NODETYPE") != null) && (intent.getStringExtra("NODETYPE") != null)) {
                    String mNode = intent.getStringExtra("NODETYPE");
                }
                if (intent != null) {
                    pubsubTransitionType = intent.getIntExtra("TRANSITIONTYPE", 0);
                } else {
                    pubsubTransitionType = 0;
                }

                if (intent != null) {
                    enableOuterShare = intent.getIntExtra("PUBSUBENABLEOUTERSHARE", 0);
                } else {
                    enableOuterShare = 0;
                }

                pubsubNodeId = intent.getStringExtra("NODEID");
                mTitle = intent.getStringExtra("title");
                pubsubItemId = intent.getStringExtra("itemId");

                // Share data is optional here, but the branches below read shareLink from it, so
                // without SHAREBEAN they get a null URL (except type 3).
                if (intent.getSerializableExtra("SHAREBEAN") != null) {
                    mShareBeanMap = (Map<String, Object>) intent.getSerializableExtra("SHAREBEAN");
                }
                // Type 3 takes the TRANSITION extra. Types 1, 2, 4 and 5 and the default all take
                // shareLink and differ in their favorite handling. Types 1 and 5 also cast
                // enableOuterShare from the map to int, which requires an Integer value there.
                if (pubsubTransitionType == 3) {
                    mUrl = intent.getStringExtra("TRANSITION");
                } else if (pubsubTransitionType == 1) {
                    mUrl = (String) mShareBeanMap.get("shareLink");
                    enableOuterShare = (int) mShareBeanMap.get("enableOuterShare");
                    mFavoriteOriginType = 1;
                    // Type 1 checks favorites by entryId with origin 1; types 2 and 4 check by
                    // node id with origin 2.
                    isFavorite = favoriteManager.isFavorite(mUserId, mShareBeanMap.get("entryId") + "", mFavoriteOriginType, mUrl);
                } else if (pubsubTransitionType == 2) {
                    mUrl = (String) mShareBeanMap.get("shareLink");
                    mFavoriteOriginType = 2;
                    isFavorite = favoriteManager.isFavorite(mUserId, pubsubNodeId, mFavoriteOriginType, mUrl);
                } else if (pubsubTransitionType == 5) {
                    mUrl = (String) mShareBeanMap.get("shareLink");
                    enableOuterShare = (int) mShareBeanMap.get("enableOuterShare");
                    // Type 5 takes the origin type from shareOrigin and marks the page as a
                    // favorite without a lookup.
                    mFavoriteOriginType = Integer.parseInt(mShareBeanMap.get("shareOrigin").toString());
                    isFavorite = true;
                } else if (pubsubTransitionType == 4) {
                    mUrl = (String) mShareBeanMap.get("shareLink");
                    mFavoriteOriginType = 2;
                    isFavorite = favoriteManager.isFavorite(mUserId, pubsubNodeId, mFavoriteOriginType, mUrl);
                } else {
                    mUrl = (String) mShareBeanMap.get("shareLink");
                }
            }
        }
        // Shows mTitle right away; onReceivedTitle and onPageFinished may replace it once the page
        // reports its own title.
        titleText.setText(mTitle);

        // The token and the token-bearing URL are fetched in parallel on RuixinThreadPool. The zip
        // function only builds a Runnable, and that Runnable runs on the main thread because the
        // WebView may only be touched there. On failure a toast is shown and no client is
        // installed.
        disposableList.add(Single.zip(Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token()), Single.fromCallable(() -> CommonUtils.getUrlWithToken(mUrl, true)),
                (token, url) -> (Runnable) () -> {
                    // The clients are installed just before the first load, so
                    // shouldOverrideUrlLoading and the error handling start with this page; until
                    // then xwebchromeclient is null.
                    mWebView.setWebViewClient(new MyWebViewClient(token));
                    xwebchromeclient = new MyWebChromeClient();
                    mWebView.setWebChromeClient(xwebchromeclient);
                    loadUrl(url);
                }).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Runnable::run, e -> {
                    // 记录错误并提示用户
                    LogUtils.e(e);
                    RFToast.show(BrowserActivity.this, "页面加载失败，请重试");
                }));
    }

    /**
     * Finds the views, wires the signature pad and the click listeners, applies the web settings
     * and prepares the progress dialog. It is protected, so a subclass can extend it, but init
     * calls it before initData.
     */
    protected void initViews() {
        backRelativeLayout = findViewById(R.id.rl_back_pubsub_context);
        backIV = findViewById(R.id.back_iv);
        selectRelativeLayout = findViewById(R.id.browser_context_select);
        titleText = findViewById(R.id.chat_title_text);
        progressBar = findViewById(R.id.browser_progressBar);
        titleRelativeLayout = findViewById(R.id.chat_title_bar);
        mWebView = findViewById(R.id.pubsub_wv);
        videFullView = findViewById(R.id.video_fullView);
        shareRelativeLayout = findViewById(R.id.browser_context_share);
        shareIV = findViewById(R.id.more_iv);
        signatureRelativeLayout = findViewById(R.id.signature_relativelayout);
        webviewLayout = findViewById(R.id.webview_layout);
        signaturePad = findViewById(R.id.signature_pad_browser);
        serviceOnlineRelativeLayout = findViewById(R.id.browser_context_service_online);
        waterMarkView = findViewById(R.id.watermarkview);
        waterMarkView.setVisibility(View.GONE);

        // The pad answers through mOpenAPICallback, which case 9984 set when it opened the pad.
        signaturePad.setListener(new SignaturePad.SignatureCallback() {

            @Override
            public void successCallback(String signature) {
                signatureRelativeLayout.setVisibility(View.GONE);
                webviewLayout.setVisibility(View.VISIBLE);
                titleRelativeLayout.setVisibility(View.VISIBLE);
                // The views are restored before the signature is returned to the page.
                // failCallback leaves the pad on screen, while cancel restores the views without
                // answering the page.
                mOpenAPICallback.successcCallback(signature);
            }

            @Override
            public void failCallback() {
                mOpenAPICallback.failCallback();
            }

            @Override
            public void cancelCallback() {
                webviewLayout.setVisibility(View.VISIBLE);
                titleRelativeLayout.setVisibility(View.VISIBLE);
                signatureRelativeLayout.setVisibility(View.GONE);
            }
        });
        backRelativeLayout.setOnClickListener(mOnClickListener);
        selectRelativeLayout.setOnClickListener(mOnClickListener);
        serviceOnlineRelativeLayout.setOnClickListener(mOnClickListener);
        progressBar.setMax(100);
        initWebSetting();

        signatureRelativeLayout.setVisibility(View.GONE);
        selectRelativeLayout.setVisibility(View.VISIBLE);

        // One dialog reused for the whole activity. Error and SSL callbacks dismiss it when it is
        // showing.
        progressDialog = new RFProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources().getString(R.string.jiazaizhong));

        // Every download link goes to the app that handles ACTION_VIEW for its URL instead of
        // being saved here.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        // interactionType "6" hides the menu button. Because this runs before initData,
        // interactionType is still null here at first launch.
        if (interactionType != null) {
            if (interactionType.equals("6")) {
                selectRelativeLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Title-bar clicks. Close finishes at once without walking history; the menu button opens the
     * bottom window; the service button opens the customer-service screen.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The WebView is destroyed here and destroyed again through onDestroy's teardown
                // after finish.
                case R.id.rl_back_pubsub_context:
                    mWebView.destroy();
                    finish();
                    break;
                case R.id.browser_context_select:

                    // The bottom window opens only when InteractiveManager has list items, and it
                    // is published to the static field through setInteractiveWindow.
                    if (InteractiveManager.getInstance().getListMenu() != null && InteractiveManager.getInstance().getListMenu().size() > 0) {
                        INTERACTIVE_WINDOW_BOTTOM = new InteractiveWindowBottom(BrowserActivity.this, InteractiveManager.getInstance().getListMenu(), commandManager);
                        INTERACTIVE_WINDOW_BOTTOM.getPopWindow(v);
                        setInteractiveWindow(INTERACTIVE_WINDOW_BOTTOM);
                    }
                    break;
                //在线客服
                case R.id.browser_context_service_online: {
                    // Opens the Unicorn customer-service screen with a ConsultSource labelled from
                    // the channel app name.
                    String app_name = getString(R.string.app_name_channel);
                    ConsultSource source = new ConsultSource("http://m.portal.example", app_name, app_name + "-登陆页面");

                    Unicorn.openServiceActivity(BrowserActivity.this, app_name, source);
                }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the menus for this page. mUrlWithToken is still null here, because loadUrl runs
     * only after the async token fetch started in initData, so the menus receive a null
     * urlWithToken along with the plain mUrl.
     */
    private void initMenuBottom() {
        interactiveMap.clear();
        interactiveMap.putAll(mShareBeanMap);
        interactiveMap.put("transitionPath", mUrl);
        interactiveMap.put("pubsubNodeId", pubsubNodeId);
        interactiveMap.put("pubsubItemId", pubsubItemId);
        interactiveMap.put("mFavoriteOriginType", mFavoriteOriginType);
        interactiveMap.put("urlWithToken", mUrlWithToken);
        interactiveMap.put("mTitle", mTitle);

        // Clearing first removes menus left by a previous page, since InteractiveManager is a
        // singleton.
        InteractiveManager.getInstance().clearIntearactive(BrowserActivity.this);
        InteractiveManager.getInstance().updateInteractiveManager(this, interactiveMap);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Commands passed through the Intent's "menu" list are added in order.
        menuSerializable = bundle != null ? bundle.getSerializable("menu") : null;
        if (menuSerializable != null) {
            ArrayList<RuixinCommandBean> menuList = (ArrayList<RuixinCommandBean>) menuSerializable;
            for (int i = 0; i < menuList.size(); i++) {
                RuixinCommandBean mRuixinCommandMenu = menuList.get(i);
                InteractiveManager.getInstance().addMenu(mRuixinCommandMenu);
            }
        }
        // Reload and copy-URL entries are added to every page.
        InteractiveManager.getInstance().addReloadUrlMenu();
        InteractiveManager.getInstance().addCopyUrlMenu();
        // The remaining items need share data. Share items also need no Intent menu and an
        // interactionType other than "6", and the external share item additionally needs
        // enableOuterShare 1.
        if ((!mShareBeanMap.isEmpty())) {
            selectRelativeLayout.setVisibility(View.VISIBLE);
            if (menuSerializable == null) {
                if (interactionType == null || (interactionType != null && !interactionType.equals("6"))) {
                    InteractiveManager.getInstance().addShareMenu();
                    if (enableOuterShare == 1) {
                        InteractiveManager.getInstance().addUmengShareMenu();
                    }
                }
            }
            // Mail, alarm and mission entries appear only when the corresponding system sub-app is
            // registered.
            if (SubApplicationManager.getInstance().isAppRegisted("system:RMail", this)) {
                InteractiveManager.getInstance().addEmailMenu();
            }
            if (SubApplicationManager.getInstance().isAppRegisted("system:EventAlarm", this)) {
                InteractiveManager.getInstance().addAlarmMenu();
                InteractiveManager.getInstance().addMissionMenu();
            }
        }
    }

    /**
     * Handles navigation, timeouts, error detection, SSL and request filtering for the page. The
     * timeout flag is per client instance, and one instance is installed per activity.
     */
    class MyWebViewClient extends WebViewClient {
        String token;
        /**
         * Set to false by the first onPageFinished and never set back to true, so the scan-page
         * timeout can fire only before any page has finished.
         */
        boolean timeout = true;

        public MyWebViewClient(String token) {
            this.token = token;
        }

        /**
         * Returns true for every URL, so the WebView never navigates by itself. Bridge calls go to
         * jsManager, attachment URLs to AttachmentSelector, tel and mailto and app schemes to
         * other apps, and any other URL is loaded again here with a Referer header.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The monitor is re-attached to the view on every navigation.
            CrashReport.setJavascriptMonitor(view, true);

            tempUrl = url;
            boolean flag = false;
            // jsManager gets the first chance at every bridge URL; a false return lets the
            // showInNew branch below try it.
            if (url.startsWith("imwebviewjs::")) {
                flag = jsManager.execute(url);
            }
            // Example: "imwebviewjs::showInNew&dir/f.pdf?x&Report" gives attachmentUrl "dir/f.pdf"
            // and attachmentName "Report". Without a name part, the extension after the last dot
            // gets a millisecond-timestamp prefix, such as T plus ".pdf".
            if (!flag && url.startsWith("imwebviewjs::showInNew&")) {
                url = url.substring(url.indexOf("&") + 1, url.length());
                String[] attachments = url.split("&");
                attachmentName = null;
                if (attachments.length >= 2) {
                    attachmentName = attachments[1];
                }
                attachmentUrl = attachments[0];
                if (attachmentUrl.contains("?")) {
                    attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                }
                // Without a name, the URL must contain a dot, because lastIndexOf returning -1
                // makes substring throw.
                if (attachmentName == null) {
                    attachmentName = attachmentUrl.substring(attachmentUrl.lastIndexOf('.'));
                    attachmentName = System.currentTimeMillis() + attachmentName;
                }
                operateAttachment(attachmentName, attachmentUrl);
                flag = true;
            } else if (url.endsWith("?att")) {
                // URLs ending in "?att" split on "&". Part one is the URL with its query cut off,
                // and part two, if present, is the name; more than two parts are treated as two.
                // For example, "dir/f.doc?att" gives URL "dir/f.doc" and a name of T plus ".doc".
                String[] attachments = url.split("&");
                attachmentName = null;
                switch (attachments.length > 2 ? 2 : attachments.length) {
                    case 1:
                        attachmentUrl = attachments[0];
                        if (attachmentUrl.contains("?")) {
                            attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                        }
                        break;
                    case 2:
                        attachmentName = attachments[1];
                        attachmentUrl = attachments[0];
                        if (attachmentUrl.contains("?")) {
                            attachmentUrl = attachmentUrl.substring(0, attachmentUrl.indexOf("?"));
                        }
                        break;
                    default:
                        break;
                }
                if (attachmentName == null) {
                    attachmentName = attachmentUrl.substring(attachmentUrl.lastIndexOf('.'));
                    attachmentName = System.currentTimeMillis() + attachmentName;
                }
                operateAttachment(attachmentName, attachmentUrl);
                flag = true;
            } else if (url.startsWith("tel:")) {//启动手机拨号
                // Dials through callPhone. From Android M it first checks CALL_PHONE with request
                // 105, and permissionGranted redials from tempUrl once that is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionManage.checkSelfPermission("android.permission.CALL_PHONE", 105)) {
                        callPhone(url);
                    }
                } else {
                    callPhone(url);
                }
                flag = true;
            } else if (url.startsWith("mailto:")) {// 启动邮件APP
                Uri uri = Uri.parse(url.replace("//", ""));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                flag = true;
            }
            // These scheme checks run whatever the flag above says. Each scheme is handed to the
            // app that claims it; openURLByBrowser only logs when no app does.
            if (url.startsWith("baidumap")) {//启动百度地图
                intentBaiduMap(url);
            } else if (url.startsWith("zyreaderplugin")) {
                openURLByBrowser(url);
            } else if (url.startsWith("upwrp://")) {
                openURLByBrowser(url);
            } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                openURLByBrowser(url);
            } else if (url.startsWith("dtxuexi://")) {
                openURLByBrowser(url);
            } else {
                // Any URL not yet handled is loaded into the same view, with the current page URL
                // as Referer.
                if (!flag) {
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", mWebView.getUrl());
                    view.loadUrl(url, header);
                }
            }
            return true;
        }

        /**
         * Starts a fresh load: resets mErrorCode, replaces any earlier timeout timer and
         * classifies the URL so onPageFinished can tell error pages from real ones.
         */
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mErrorCode = 0;
            // Disposing the previous timer keeps one load's timeout from firing during the next
            // load.
            if (timeDisposable != null && !timeDisposable.isDisposed()) {
                timeDisposable.dispose();
                timeDisposable = null;
            }
            // 扫码进入，设置超时时间为1 分钟,
            if (getIntent().getStringExtra("scanResult") != null) {
                // A page opened from a scan gets 60 seconds. If no page has finished by then,
                // TimeOutActivity opens with the token URL and this activity finishes.
                timeDisposable = Observable.timer(SCAN_TIME_OUT, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (timeout) {
                                Intent intent = new Intent(BrowserActivity.this, TimeOutActivity.class);
                                intent.putExtra("path", mUrlWithToken);
                                startActivity(intent);
                                finish();
                            }
                        });
            } else {
                // Other pages get 30 seconds. If progress is still below 100, the local timeout
                // page is loaded with the token URL appended, and firstEnter is cleared so that
                // page cannot redirect again.
                timeDisposable = Observable.timer(TIME_OUT, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (view.getProgress() < 100) {
                                loadError = true;
                                firstEnter = false;
                                view.loadUrl(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL + mUrlWithToken);
                                timeDisposable.isDisposed();
                                timeDisposable = null;
                            }
                        });
            }
            // The two local error pages set mErrorCode to -1. firstEnter is already false after
            // the redirect that loaded them, so onPageFinished does not redirect again.
            if (!url.startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL) && !url.startsWith(GlobalConfig.LOCAL_TIMEOUT_ERROR_PAGE_URL)) {
                // Bundled asset pages count as 200, so they never trigger the error page through
                // mErrorCode.
                if (url.startsWith("file:///android_asset/")) {
                    mErrorCode = HttpURLConnection.HTTP_OK;
                } else {
                    // With the recheck on, a non-http URL returns early and keeps mErrorCode 0,
                    // which errorCodeMatches treats as no error.
                    if (needDoubleCheckErrorCode) {
                        firstEnter = true;
                        if (!url.startsWith("http")) {
                            return;
                        }
                        // Runs on RuixinThreadPool with an Accept of text/html. https uses
                        // HttpReuqestUtils' client and plain http a client with 30-second
                        // timeouts; any exception sets -1, which counts as an error.
                        RuixinThreadPool.getPool().execute(() -> {
                            try {
                                if (url.contains("https://")) {
                                    OkHttpClient client = HttpReuqestUtils.initOkHttpClient();
                                    Request request1 = new Request.Builder().url(url).addHeader("Accept", "text/html").build();
                                    Response response_s = client.newCall(request1).execute();
                                    if (response_s != null) {
                                        mErrorCode = response_s.code();
                                        response_s.close();
                                        response_s = null;
                                    } else {
                                        mErrorCode = -1;
                                    }
                                } else {
                                    OkHttpClient client2 = new OkHttpClient.Builder()
                                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                                            .build();
                                    Request request2 = new Request.Builder().url(url).addHeader("Accept", "text/html").build();
                                    Response response_4 = client2.newCall(request2).execute();
                                    if (response_4 != null) {
                                        mErrorCode = response_4.code();
                                        response_4.close();
                                        response_4 = null;
                                    } else {
                                        mErrorCode = -1;
                                    }
                                }
                            } catch (Exception e) {
                                mErrorCode = -1;
                                LogUtils.e(e);
                            }
                        });
                    } else {
                        firstEnter = true;
                    }
                }
            } else {
                mErrorCode = -1;
            }
        }


        /**
         * Cancels the timeout, re-enables images, may replace the title, and after a short timer
         * hop decides whether to swap in the local error page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing this stops the scan-page timeout for good, since no later load sets it
            // back.
            timeout = false;
            // Images held back by setBlockNetworkImage or, below Lollipop, by
            // setLoadsImagesAutomatically(false) are allowed once the page has finished.
            if (mWebView.getSettings().getBlockNetworkImage()) {
                mWebView.getSettings().setBlockNetworkImage(false);
            }
            if (timeDisposable != null && !timeDisposable.isDisposed()) {
                timeDisposable.dispose();
                timeDisposable = null;
            }
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            // The token is fetched again so that a title containing it is never shown.
            disposableList.add(Single.fromCallable(() -> RuixinInstance.getInstance().getRuixinAccount().token()).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(token -> {
                // Only interface type 7 takes the page's title. A blank title, or one containing
                // the token, falls back to mTitle; a title containing a dot, or "about:blank",
                // leaves the current text.
                if (mSubAppInterfaceType == 7) {
                    if (view != null) {
                        if (view.getTitle() != null && !"".equals(view.getTitle().trim()) && !view.getTitle().contains(token)) {
                            if (!view.getTitle().contains(".") && !"about:blank".equals(view.getTitle())) {
                                titleText.setText(view.getTitle());//H5 getTitle方法返回 webview标题
                            }
                        } else {
                            titleText.setText(mTitle);
                        }
                    }
                }
            }, throwable -> {
                // On a token error the page title is shown as is, whatever the interface type.
                titleText.setText(view.getTitle());
            }));
            // The error check runs after a 100-microsecond timer on RuixinThreadPool and is then
            // delivered back on the main thread.
            disposableList.add(Observable.timer(100, TimeUnit.MICROSECONDS).
                    subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                // On a matching error the first redirect loads the local error page with the token
                // URL and dismisses the dialog. With firstEnter already false, nothing more
                // happens.
                if (errorCodeMatches()) {
                    if (view != null) {
                        loadError = true;
                        if (!firstEnter) {
                        } else {
                            firstEnter = false;
                            view.stopLoading();
                            view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL + mUrlWithToken);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                } else {
                    // A load with no error that reached 100 percent clears firstEnter.
                    if (view.getProgress() == 100) {
                        firstEnter = false;
                    }
                }
            }));
        }

        /**
         * On cancel the load fails and loadError is set. The progress dialog is dismissed on both
         * outcomes.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 只信任白名单中的证书
            if (!AdFilterTool.checkInCertificateWhiteList(view.getUrl())) {
                loadError = true;
                handler.cancel();
            } else {
                handler.proceed();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Runs on a WebView worker thread. A main-frame request that AdFilterTool rejects gets an
         * empty WebResourceResponse and clears urlPermission, which turns into the error page once
         * the load finishes.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request.isForMainFrame()) {
                    // The framework's default for this overload calls the String overload below,
                    // so any request passed to super is checked again there.
                    if (!AdFilterTool.checkUrl(BrowserActivity.this, request.getUrl().toString())) {
                        urlPermission = false;
                        return new WebResourceResponse(null, null, null);
                    } else {
                        urlPermission = true;
                        return super.shouldInterceptRequest(view, request);
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * Filters every request, not only the main frame, so a rejected sub-resource also clears
         * urlPermission and can send the whole page to the error page.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The URL is lower-cased before AdFilterTool sees it, so the filter compares
            // case-insensitively.
            url = url.toLowerCase();
            if (AdFilterTool.checkUrl(BrowserActivity.this, url)) {
                urlPermission = true;
                return super.shouldInterceptRequest(view, url);
            } else {
                urlPermission = false;
                return new WebResourceResponse(null, null, null);
            }
        }

        /**
         * Network-level failures only dismiss the dialog. They do not set mErrorCode, so the error
         * page comes from the timeout rather than from this callback.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Only main-frame responses set mErrorCode; sub-resource HTTP errors leave it unchanged.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            int code = 0;
            if (request.isForMainFrame()) {
                code = errorResponse.getStatusCode();
                mErrorCode = code;
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * True when a status is known and falls outside 200 to 302, or when a request was filtered.
     * For example: 0 gives false, 200 and 302 give false, 304, 404 and -1 give true, and
     * urlPermission false gives true regardless.
     */
    private boolean errorCodeMatches() {
        return (mErrorCode != 0 && (mErrorCode < HttpURLConnection.HTTP_OK || mErrorCode > HttpURLConnection.HTTP_MOVED_TEMP)) || !urlPermission;
    }

    /**
     * Hands every download to whichever app handles ACTION_VIEW for the URL. startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 打开外部浏览器
     */
    public void openURLByBrowser(String url) {
        // Catching Exception also covers ActivityNotFoundException when no installed app claims
        // the scheme, so an unknown link is logged instead of crashing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void hideWebViewTitle() {
        titleRelativeLayout.setVisibility(View.GONE);
    }

    private void setWebViewTitle(String title) {
        titleRelativeLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * Stores the token URL that the error pages, timeouts and TimeOutActivity append or pass on.
     * Offline, it loads the local error page with that URL appended and shows a toast. A null mUrl
     * skips loading entirely.
     */
    private void loadUrl(String urlWithToken) {
        if (mUrl != null) {
            mUrlWithToken = urlWithToken;
            LogUtils.i("浏览器打开链接：" + mUrl);
            if (NetworkUtils.networkConnection()) {
                mWebView.loadUrl(mUrlWithToken);
            } else {
                String errorPageUrl = GlobalConfig.LOCAL_ERROR_PAGE_URL + mUrlWithToken;
                mWebView.loadUrl(errorPageUrl);
                ToastUtils.showShort(getResources().getString(R.string.qjcwllj));
            }
        }
    }

    /**
     * 打开附件
     */
    public void operateAttachment(String attachmentName, String attachmentUrl) {
        // Reads the fields this.attachmentName and this.attachmentUrl, not its parameters, so
        // callers must set both fields first. The suffix after the last dot is lower-cased, so
        // "T.PDF" gives "pdf"; a name with no dot yields the whole name.
        int lastIndex = this.attachmentName.lastIndexOf('.');
        int length = this.attachmentName.length();
        String uriPath = this.attachmentName.substring(lastIndex + 1, length).toLowerCase();
        browseAttachment(this.attachmentName, this.attachmentUrl, uriPath);
    }

    /**
     * 跳转百度地图，打开百度地图客户端
     */
    private void intentBaiduMap(String url) {
        // Parses the URL as an intent URI and clears component and selector, so only its action,
        // data and category choose the target app.
        Intent intent = null;
        try {
            intent = Intent.getIntent(url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The intent starts only when the map client package is installed; otherwise a toast is
        // shown.
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            startActivity(intent); //启动调用
            Log.e("GasStation", "百度地图客户端已经安装");
        } else {
            RFToast.show(this, "没有安装百度地图客户端");
        }
    }

    /**
     * Drives the progress bar, full-screen video, the title and JS alerts.
     */
    public class MyWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        /**
         * The bar is hidden at 100 and shown again for any lower value, so a new load makes it
         * reappear.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Switches to landscape and hides the WebView first. A second custom view while one is
         * showing is declined through its own callback; otherwise the view goes into videFullView
         * and is remembered for onHideCustomView and the back key.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mWebView.setVisibility(View.INVISIBLE);
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videFullView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videFullView.setVisibility(View.VISIBLE);
        }

        /**
         * Order: back to portrait, remove and forget the view, then notify the WebView through the
         * stored callback and show the page again. A call with no custom view showing does
         * nothing.
         */
        @Override
        public void onHideCustomView() {
            if (xCustomView == null)
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videFullView.removeView(xCustomView);
            xCustomView = null;
            videFullView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
        }

        /**
         * Inflated once on first use and then reused for every video.
         */
        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(BrowserActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        /**
         * Skips blank titles, titles that the token URL ends with, titles containing a dot, and
         * "about:blank".
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && !"".equals(title.trim()) && !mUrlWithToken.endsWith(title)) {
                if (!title.contains(".") && !"about:blank".equals(title)) {
                    titleText.setText(title);//H5 getTitle方法返回 webview标题
                }
            }
        }


        /**
         * Shows the message in an app dialog and confirms the JsResult at once, so page script
         * continues without waiting for the tap.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            singleButtonDialog = new RFSingleButtonDialog(BrowserActivity.this);
            singleButtonDialog.setContent(message)
                    .setNegativeButton(getResources().getString(R.string.queding), null).show();
            result.confirm();
            return true;

        }
    }

    /**
     * 拨打电话，从tel链接中取出号码
     */
    private void callPhone(String url) {
        // Keeps everything after the first colon. "tel:123" and the tempUrl from case 4608 both
        // give "tel:123", and a string without a colon is used whole. ACTION_CALL places the call
        // directly and needs CALL_PHONE.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + url.substring(url.indexOf(":") + 1)));
        startActivity(intent);
    }

    /**
     * Schedules the toast on the main thread. Success or failure is judged by whether
     * RuixinInstance is ready, not by the share result passed in.
     */
    @Override
    public void intentFinish(String message, String runningNumber, int type) {
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if (RuixinInstance.getInstance().isReady()) {
                RFToast.show(BrowserActivity.this, getString(R.string.zhuanfachenggong));
            } else {
                RFToast.show(BrowserActivity.this, getString(R.string.zhuanfashibai));
            }
        });
    }

    /**
     * Releases the IAppOffice created by openFileByWPS, if any; onDestroy calls this.
     */
    public void release() {
        if (iAppOffice != null) {
            iAppOffice.unInit();
        }
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Goes through the chrome client so its view state is cleared. xwebchromeclient exists
     * whenever inCustomView is true, because only that client sets xCustomView.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Uses a new AttachmentSelector per request and passes null as its last argument.
     */
    public void browseAttachment(String name, String httpUrl, String uriPath) {
        new AttachmentSelector(BrowserActivity.this).operateAttachment(name, httpUrl, uriPath, null);
    }

    /**
     * 判断服务是否开启
     *
     * @return
     */
    private boolean isServiceRunningStepService() {
        // Scans the running services for StepService's class name. Since Android O,
        // getRunningServices reports only the caller's own services, which is enough here. A
        // rename of StepService must update this string.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.miveren.qixin.ui.widget.stepcounter.StepService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request 105 is the CALL_PHONE check made before dialling; once it is granted, the call is
     * placed from tempUrl.
     */
    @Override
    public void permissionGranted(int permission) {
        super.permissionGranted(permission);
        // 通过拨打电话权限重新拨号
        if (permission == 105) {
            callPhone(tempUrl);
        }
    }

    /**
     * Routes by request code. The scan code answers mOpenAPICallback, and 1002 reopens the page
     * chosen before login. The other codes (107 video, 200 picked list, 105 image) refill
     * pathList, which is then uploaded to mFileServiceUrl or returned through
     * selectResourceCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getIntent().putExtra("HSEACTIVITYSWITCH", "");
        // The share SDK receives every result, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one without resultString, returns without answering the page.
        if (requestCode == scanBarCodeRequestCode) {// 扫一扫界面回调
            if (data == null || !data.hasExtra("resultString")) {
                return;
            }
            String result = data.getStringExtra("resultString");
            //调用JSAPI
            if (mOpenAPICallback != null) {
                mOpenAPICallback.successcCallback(result);
            }
        } else if (requestCode == 1002) {
            // Restores the request saved before login (case 14592) and opens the H5 page from it;
            // a JSON error is only logged.
            if (data != null && data.hasExtra("params")) {
                String params = data.getStringExtra("params");
                try {
                    org.json.JSONObject _json = new org.json.JSONObject(params);
                    Bundle bundle_h5 = new Bundle();
                    bundle_h5.putString("path", _json.optString("url_open"));
                    bundle_h5.putString("subappTitle", _json.optString("name"));
                    bundle_h5.putString("supportAutorotate", _json.has("supportAutorotate") ? _json.optString("supportAutorotate") : "0");
                    BrowserActivityIntentUtils.intent(this, bundle_h5);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        } else {
            //获取选择媒体活动页返回的视频文件
            if ((requestCode == 107)
                    && (resultCode == BrowserActivity.this.RESULT_OK)) {
                // 获取录制视频的名字
                String videoName = selectResourceAndUpload.videoName;
                // Prefers the name recorded by the picker and falls back to MediaUtil's.
                if (videoName == null) {
                    videoName = MediaUtil.getInstance().getVideoName();
                }
                videoPath = StorageUtils.getStorageDir(mUserId, Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_COMMON_VIDEO) + videoName;
                // A video whose size, as returned by getFileOrFilesSize with type 3, exceeds 5 is
                // refused in a dialog that clears pathList when tapped. The code below runs before
                // that tap and so still sees the current list.
                if (FileUtils.getFileOrFilesSize(videoPath, 3) > 5) {
                    RFSingleButtonDialog singleButtonDialog = new RFSingleButtonDialog(this);
                    singleButtonDialog.setContent(getResources().getString(R.string.nlzdspcgscdx) + "\n" + getResources().getString(R.string.qszfbldxzxlz))
                            .setNegativeButton("确定", v -> {
                                singleButtonDialog.close();
                                pathList.clear();
                            }).show();
                } else {
                    pathList.add(videoPath);
                    MediaUtil.getInstance().setPathList(pathList);
                }

            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                if (pathList != null) {
                    pathList.clear();
                }
                // The picker's list replaces pathList, so data and its pathList extra must be
                // present. fileSize is added to without being reset.
                pathList = data.getExtras().getStringArrayList("pathList");
                for (int i = 0; i < pathList.size(); i++) {
                    fileSize += FileUtils.getFileOrFilesSize(pathList.get(i), 3);
                }
                MediaUtil.getInstance().setPathList(pathList);
            } else if ((requestCode == 105)
                    && (resultCode == BrowserActivity.this.RESULT_OK)) {
                if (imageName == null) {
                    imageName = MediaUtil.getInstance().getImageName();
                }
                pathList.add(StorageUtils.getStorageDir(mUserId, Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_COMMON_IMAGE) + imageName);
                // fileSize is overwritten with the first path's size, which is the captured image
                // when pathList was empty.
                fileSize = FileUtils.getFileOrFilesSize(pathList.get(0), 3);
                MediaUtil.getInstance().setPathList(pathList);
                imageName = null;

            }
            // From here on, the handling is the same whether the media result came from code 107,
            // 200, 105 or another code.
            pathListSize = pathList.size();
            // With a pending upload target, all picked paths go to it in one sendFile call, or a
            // toast appears when nothing was picked.
            if ((mFileServiceUrl != null) && (!TextUtils.isEmpty(mFileServiceUrl))) {
                if ((pathList != null) && (pathList.size() > 0)) {
                    selectResourceAndUpload.sendFile(pathList, mFileServiceUrl, httpHeaderJson, httpFormJson, transferCallback);
                } else {
                    RFToast.show(BrowserActivity.this, getResources().getString(R.string.nwxzrhwj));
                }
                // Reset after each upload, so the next pick without a new 5120 request returns its
                // paths to the page.
                mFileServiceUrl = "";
                pathList.clear();
            } else if ((pathListSize > 0)) {
                // 选择结束回调
                try {
                    org.json.JSONObject result = new org.json.JSONObject();
                    //选中视频
                    String newFilePath = pathList.get(0).toString();
                    // The first path's extension decides. ".mp4" returns that single video as
                    // filePath with mediaType "1"; anything else is treated as images. A first
                    // path without a dot makes substring throw.
                    String suffix = newFilePath.substring(newFilePath.lastIndexOf("."), newFilePath.length());
                    if (".mp4".equals(suffix)) {
                        result.put("filePath", pathList.get(0).toString());
                        result.put("mediaType", "1");
                        Message msg = new Message();
                        msg.obj = result;
                        selectResourceCallback.handleMessage(msg);
                    } else {
                        //选中图片
                        List resObjectList = new ArrayList<>();
                        // 存储多个JSONObject
                        JSONArray resJsonArray_result_jpg = new JSONArray();
                        // Each image is compressed by saveImage, and its callback builds the
                        // reply. Replies may therefore arrive in completion order rather than pick
                        // order.
                        for (int i = 0; i < pathList.size(); i++) {
                            //若改变图片大小，在压缩前已完成大小变换
                            CompressListener compressListener = new CompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    // Builds a thumbnail with getImageWithSizeLimit(…, 80, 80) and
                                    // encodes it as JPEG at quality 100 into a
                                    // data:image/jpg;base64 string under resSource.
                                    Bitmap bitmap = ImageUtils.getImageWithSizeLimit(file.getAbsolutePath(), 80, 80);
                                    // 创建输出流
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // 进行压缩
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                    // 创建缓冲区
                                    byte[] buffer = baos.toByteArray();
                                    //进行编码
                                    String head = "data:image/jpg;base64,";
                                    String imgString = new String(Base64.encode(buffer, Base64.DEFAULT));
                                    try {
                                        org.json.JSONObject resJsonObject = new org.json.JSONObject();
                                        resJsonObject.put("filePath", file.getAbsolutePath());
                                        resJsonObject.put("mediaType", "0");
                                        resJsonObject.put("resSource", head + imgString);
                                        resJsonArray_result_jpg.put(resJsonObject);
                                        resObjectList.add(resJsonObject);
                                        // Multi mode sends one message once every image is done.
                                        // For example, three picks send one resArray with count 3
                                        // after the third compression. If a compression fails,
                                        // that count is never reached and nothing is sent.
                                        if (isSelectMultiResource) {
                                            if (resObjectList.size() == pathList.size()) {
                                                org.json.JSONObject resJsonObject_result_jpg = new org.json.JSONObject();
                                                resJsonObject_result_jpg.put("resArray", resJsonArray_result_jpg);
                                                resJsonObject_result_jpg.put("count", pathList.size());
                                                Message msg = new Message();
                                                msg.obj = resJsonObject_result_jpg;
                                                selectResourceCallback.handleMessage(msg);
                                                resObjectList.clear();
                                                pathList.clear();
                                                isSelectMultiResource = false;
                                            }
                                        } else {
                                            // Single mode sends each image as soon as it is
                                            // compressed.
                                            Message msg = new Message();
                                            msg.obj = resJsonObject;
                                            selectResourceCallback.handleMessage(msg);
                                            isSelectMultiResource = false;
                                        }
                                    } catch (JSONException e) {
                                        LogUtils.e(e);
                                    }
                                }

                                // A failed compression is only logged; the page receives nothing
                                // for that image.
                                @Override
                                public void onFailed(String errMsg) {
                                    LogUtils.e(Tag, errMsg);
                                }
                            };
                            selectResourceAndUpload.saveImage(pathList.get(i),
                                    compressListener);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 下载并打开文件
     *
     * @param filePath 远程服务器的文件地址
     */
    public void getFileAndOpen(String filePath, String name) {
        // Needs mounted external storage and shows a toast otherwise. Only the last path element
        // of name is used, so separators in it do not add directories. An existing file of that
        // name is deleted before the download.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            runOnUiThread(() -> RFToast.show(BrowserActivity.this, "本地存储有问题"));
            return;
        }
        String destFileDir = StorageUtils.getStorageDir(mUserId, Constants.STORAGE_MODE_USER_ENCRYPT_UNDELETE, Constants.STORAGE_FUN_IM_FILE);
        File destFile = new File(destFileDir, new File(name).getName());
        if (destFile.exists()) {
            destFile.delete();
        }

        downloadFile(destFile, filePath);

    }

    /**
     * Downloads with a fresh OkHttpClient. enqueue runs the callbacks on OkHttp's worker thread,
     * which is why every toast goes through runOnUiThread.
     */
    private void downloadFile(final File destFile, String filePath) {
        Request request = new Request.Builder()
                .url(filePath)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                runOnUiThread(() -> RFToast.show(BrowserActivity.this, "获取文件失败，请确认网络是否稳定"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Streams the body to destFile in 4 KB chunks, then opens the file. Both streams
                // are closed in finally, whether the copy succeeded or not.
                if (response.isSuccessful()) {
                    LogUtils.d("wps download", "total------>" + response.body().contentLength());

                    InputStream is = null;
                    byte[] buf = new byte[1024 * 4];
                    long total = 0;
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        fos = new FileOutputStream(destFile);
                        while ((len = is.read(buf)) != -1) {
                            total += len;
                            fos.write(buf, 0, len);
                            LogUtils.d("wps download", "current------>" + total);
                        }
                        fos.flush();
                        // Runs on the OkHttp callback thread, so openFileByWPS and its IAppOffice
                        // setup also run off the main thread.
                        openFileByWPS(destFile);
                    } catch (FileNotFoundException e) {
                        LogUtils.e(Tag, e.getMessage());
                        runOnUiThread(() -> RFToast.show(BrowserActivity.this, "获取文件失败，请重试"));
                    } catch (IOException e) {
                        LogUtils.e(Tag, e.getMessage());
                        runOnUiThread(() -> RFToast.show(BrowserActivity.this, "获取文件失败，请重试"));
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            LogUtils.e(Tag, e.getMessage());
                        }
                    }
                } else {
                    // A non-success status closes the response and shows a toast; nothing is
                    // written to disk.
                    response.close();
                    runOnUiThread(() -> RFToast.show(BrowserActivity.this, "获取文件失败，请重试"));
                }
            }
        });
    }

    /**
     * Records the local path in the "wps" preferences next to the values from case 14336. It then
     * opens the file through IAppOffice with the app's FileProvider authority when the office app
     * is installed.
     */
    private void openFileByWPS(File destFile) {
        iAppOffice = new IAppOffice(this);
        String fileName = destFile.getAbsolutePath();
        SharedPreferences sharedPreferences = getSharedPreferences("wps", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("filepath", fileName);
        editor.commit();

        if (iAppOffice.isWPSInstalled()) {
            iAppOffice.setFileProviderAuthor(ProviderUtil.getFileProviderName(RuixinApp.getContext()));
            iAppOffice.setFileName(fileName);
            iAppOffice.appOpen(true);
        } else {
            runOnUiThread(() -> RFToast.show(BrowserActivity.this, "请安装 WPS 软件"));
        }
    }

    private void hideKeyboard() {
        // 隐藏键盘
        View view = BrowserActivity.this.getWindow().peekDecorView();
        // peekDecorView returns null before the window has a decor view, in which case there is no
        // keyboard to hide.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Reads the whole asset in one read sized by available() and re-serialises it through
     * JSONObject. On an IO error the result is the empty string; on a JSON error it is the raw
     * file text, because params was already assigned.
     */
    private String getAIUIParams() {
        String params = "";

        AssetManager assetManager = getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
            org.json.JSONObject aiui_params_json = new org.json.JSONObject(params);

            params = aiui_params_json.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 返回屏幕键是否有效
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first closes the signature pad if it has hidden the page, clearing what was
        // drawn, before the back handling below.
        if (webviewLayout.getVisibility() == View.GONE) {
            webviewLayout.setVisibility(View.VISIBLE);
            titleRelativeLayout.setVisibility(View.VISIBLE);
            signatureRelativeLayout.setVisibility(View.GONE);
            signaturePad.clearSignaturePad();
        }

        // A pending avoidBackButton consumes this key event, returns false and clears itself.
        if (avoidBackButton) {
            avoidBackButton = false;
            return false;
        }
        // Repeated key events are ignored; only the first press is handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            if (mWebView.canGoBack()) {
                // With history but no network, the key is consumed and the current page stays on
                // screen.
                if(NetworkUtils.networkConnection())
                    mWebView.goBack();
                return true;
            } else {
                // At the root of the history, the page is blanked and the activity finishes.
                mWebView.loadUrl("about:blank");
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the bridge plugins on the WebView. EHUI_EVENT_UTILS is set before EhuiPlugin is
     * registered, and the static field keeps the last activity's instance.
     */
    protected void initJSManager(JSHandler handler) {
        jsManager = new RXJSManager(mWebView, handler);
        jsManager.registerPlugin(RXOpenAPIPlugin.class);
        jsManager.registerPlugin(UmappPlugin.class);
        EHUI_EVENT_UTILS = EventUtils.getInstance(BrowserActivity.this);
        jsManager.registerPlugin(EhuiPlugin.class);
    }

    /**
     * Shares the JSHandler with jsManager. RXMenuHandler is given this plugin in
     * initInteractiveMenuManager.
     */
    private void initJSPlugin(JSHandler handler) {
        jsPlugin = new RXJSPlugin(mWebView, handler);
    }


    /**
     * commandManager built here is used by JSHandler case 8448 and by the bottom menu window.
     * Messages that arrive before this runs are skipped through case 8448's null check.
     */
    private void initInteractiveMenuManager() {
        handlerMenu = new RXMenuHandler(this, mWebView, jsPlugin, commandJSCallback);
        commandManager = new RXCommandManager(this, handlerMenu);
        commandManager.registerPlugin(RuixinCommandAPIPlugin.class);
    }

    /**
     * Writes the static field through this, so every BrowserActivity sees the newest window.
     */
    public void setInteractiveWindow(InteractiveWindowBottom interactiveWindow) {
        this.INTERACTIVE_WINDOW_BOTTOM = interactiveWindow;
    }

    /**
     * 初始化WebSetting
     */
    private void initWebSetting() {
        // JavaScript and DOM storage are on; cross-access from file URLs and multiple windows are
        // off. Wide viewport with overview mode fits pages to the screen, and zoom is allowed
        // without the on-screen controls.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 支持js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSupportMultipleWindows(false);
        // 设置为true， 禁止加载图片
        webSettings.setBlockNetworkImage(false);

        webSettings.setSavePassword(false);
        // 设置默认缓冲方式
        if (!EmptyUtils.isEmpty(clearCache) && "YES".equals(clearCache)) {
            // "YES", or an empty or unknown value, disables the cache; only "NO" reads from the
            // cache first. Bridge case 20736 can switch the mode later.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if ((!EmptyUtils.isEmpty(clearCache)) && "NO".equals(clearCache)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        customConfigManager = RuixinInstance.getInstance().getCustomConfigManager();
        // Text zoom comes from the custom config key WEBVIEW_TEXTSIZE, with
        // Constants.WEBVIEW_TEXTSIZE_DEFAULT when the key is unset.
        webSettings.setTextZoom(customConfigManager.optInt("WEBVIEW_TEXTSIZE", Constants.WEBVIEW_TEXTSIZE_DEFAULT));

        String ua = webSettings.getUserAgentString();
        LogUtils.e("QiXinWebView", ua);
        // Appends " QiXinWebView" to the default user agent, so pages see that suffix on every
        // request.
        webSettings.setUserAgentString(ua + " QiXinWebView");

        // From Lollipop, mixed http content on https pages follows compatibility mode. Below it,
        // images wait until onPageFinished turns automatic loading back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }
}
