/*
 * Bridges commands from a WebView page to native features of the app. Each @PluginAnnotation
 * method takes an RXJSCommand and reads its JSON parameters. It then answers in one of three ways:
 * directly through sendSuccessResoult or sendFailResult inherited from RXJSPlugin, by posting a
 * Message with a numeric what code and a payload to the shared RXJSHandler for the hosting screen
 * to act on, or by running network and contact lookups on RuixinThreadPool. For asynchronous
 * native work, a callback object (OpenAPICallback, FileTransfer.TransferCallback, Handler.Callback
 * or AIUIListener) is put into the payload so the receiving side can reply to the same command
 * later. The three upload commands share the photoNumChange counter, and each resets it on entry.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.iflytek.aiui.AIUIListener;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.module.manager.statistic.IStatisticReportManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.MiddleWhatServiceHttpPost;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.aidl.bean.ShareBean;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.subapps.contacts.bean.ContactBean;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RXOpenAPIPlugin extends RXJSPlugin {
    /**
     * Log tag used by every LogUtils call inside startVoiceNlp's listener.
     */
    public static final String AIUI_TAG = "AIUI";
    /**
     * Holds the JID or raw user id last resolved by showUserInfo; it is written on a pool thread
     * and sent to the handler within that same task.
     */
    private String login_id;

    public RXOpenAPIPlugin(WebView webView, RXJSHandler mHandler) {
        super(webView, mHandler);
    }

    /**
     * Replies at once with a map of string fields. The token key is present in both branches. With
     * a non-empty account token it holds that token, plus hr_token when that is non-empty. Without
     * one it holds the localized not-logged-in text, so the page has to compare the value rather
     * than test for the key. login_name and account_type are added only when non-empty.
     */
    @PluginAnnotation
    public void getUserInfo(final RXJSCommand command) throws JSONException {
        //获取用户信息
        Map<String, String> resultMap = new HashMap<>();
        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        if (EmptyUtils.isNotEmpty(token)) {
            resultMap.put("token", token);
            String hr_token = RuixinInstance.getInstance().getRuixinAccount().hrToken();
            if (EmptyUtils.isNotEmpty(hr_token))
                resultMap.put("hr_token", hr_token);
        } else {
            resultMap.put("token", mWebView.getContext().getResources().getString(R.string.user_not_logined));
        }
        String login_name = RuixinInstance.getInstance().getRuixinAccount().loginName();
        if (EmptyUtils.isNotEmpty(login_name)) {
            resultMap.put("login_name", login_name);
        }
        String account_type = RuixinInstance.getInstance().getRuixinAccount().accountType();
        if (EmptyUtils.isNotEmpty(account_type)) {
            resultMap.put("account_type", account_type);
        }
        sendSuccessResoult(command, new JSONObject(resultMap));
    }

    /**
     * Passes the host value, or null when the key is absent, to AdFilterTool, then echoes the same
     * parameter object back as the success result.
     */
    @PluginAnnotation
    public void setAllowCertificate(final RXJSCommand command) throws JSONException {
        //设置安全域名
        JSONObject param = command.getParam();
        String safeHost = param.optString("host", null);
        AdFilterTool.setAllowCertificate(safeHost);
        sendSuccessResoult(command, param);
    }

    /**
     * The title goes to the handler as msg.obj under what code 1536 and is null when the page
     * omits it. The reply is sent right after posting, without waiting for the handler to apply
     * it.
     */
    @PluginAnnotation
    public void setWebViewTitle(RXJSCommand command) {
        //设置H5标题栏标题
        JSONObject param = command.getParam();
        String title = param.optString("title", null);
        //通知Activity更换title
        Message msg = new Message();
        msg.obj = title;
        msg.what = 1536;
        mHandler.sendMessage(msg);
        sendSuccessResoult(command, null);
    }


    /**
     * Posts what code 1280 with no payload and replies success at once.
     */
    @PluginAnnotation
    public void hideWebViewTitle(RXJSCommand command) {
        //隐藏标题栏
        Message msg = new Message();
        msg.what = 1280;
        mHandler.sendMessage(msg);
        sendSuccessResoult(command, null);
    }

    /**
     * A missing key or value falls back to an empty string, so a call without a key stores its
     * value under the empty key. The write goes through the editor lambda given to
     * batchUpdateSystemConfig, and the success reply follows once that call returns.
     */
    @PluginAnnotation
    public void storeKeyValue(RXJSCommand command) {
        //存储键值对
        JSONObject param = command.getParam();
        String strKey = param.optString("key", "");
        String strValue = param.optString("value", "");
        RuixinInstance.getInstance().getCustomConfigManager().batchUpdateSystemConfig(editor -> editor.putString(strKey, strValue));
        sendSuccessResoult(command, null);
    }

    /**
     * Reads the stored value with an empty-string default and replies with a one-entry object
     * keyed by the requested key. For example, after storeKeyValue with key theme and value dark,
     * loadKeyValue with key theme replies {"theme":"dark"}. An unknown key replies with that key
     * mapped to an empty string.
     */
    @PluginAnnotation
    public void loadKeyValue(RXJSCommand command) {
        //根据key装载值
        JSONObject param = command.getParam();
        String strKey = param.optString("key", "");
        String configString = RuixinInstance.getInstance().getCustomConfigManager().optSystemConfigString(strKey, "");
        JSONObject result = new JSONObject();
        try {
            result.put(strKey, configString);
        } catch (JSONException e) {
        }
        sendSuccessResoult(command, result);
    }

    private String urlPost;

    /**
     * The request body carries the current account token and TimeManager's current time in
     * seconds, with an empty header map. The URL is passed both as the target and as the last
     * argument of sendPostRequest. Only whether a Response came back is reported: the page gets a
     * success with no data, or "请求失败" when the result is null.
     */
    @PluginAnnotation
    public void post(final RXJSCommand command) {
        // This try covers reading the URL and handing the task to RuixinThreadPool; the request
        // itself runs later on a pool thread, outside this catch.
        try {
            final String url = command.getParam().optString("url");
            urlPost = url;
            RuixinThreadPool.getPool().execute(() -> {
                Map<String, Object> headers = new HashMap<>();
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("token", RuixinInstance.getInstance().getRuixinAccount().token());
                parameters.put("timestamp", TimeManager.getInstance().getCurrentTimeSeconds());
                Response response = MiddleWhatServiceHttpPost.sendPostRequest(url, headers, parameters, url);
                // The response body is never read; it is closed after the success reply has been
                // sent.
                if (response != null) {
                    sendSuccessResoult(command, null);
                    response.close();
                } else {
                    sendFailResult(command, "请求失败");
                }
            });
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
        command.getParam().optString("title", null);
    }

    private String urlGet;

    /**
     * Same shape as post but sends no token or timestamp: sendGetRequest receives the URL and
     * 30000, and the page learns only whether a Response object came back.
     */
    @PluginAnnotation
    public void get(RXJSCommand command) {
        try {
            final String url = command.getParam().optString("url");
            urlGet = url;
            RuixinThreadPool.getPool().execute(() -> {
                Response response = MiddleWhatServiceHttpPost.sendGetRequest(url, 30000);
                if (response != null) {
                    sendSuccessResoult(command, null);
                    response.close();
                } else {
                    sendFailResult(command, "请求失败");
                }
            });
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * When both keys are present, userEmail takes precedence. With neither key the method returns
     * without any reply. The paths that succeed do not reply to the page either; they send the
     * resolved id to the handler under what code 1792 for the native side to show.
     */
    @PluginAnnotation
    public void showUserInfo(final RXJSCommand command) {
        //显示用户信息
        try {
            if (command.getParam().has("userEmail")) {
                String userEmail = command.getParam().getString("userEmail");
                RuixinThreadPool.getPool().execute(() -> {
                    // The email path converts the address to a JID and fetches the contact so that
                    // a lookup failure can be reported. The returned contact is not inspected, so
                    // no friend check applies on this path.
                    login_id = AccountConvert.toJID(userEmail, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
                    try {
                        RuixinInstance.getInstance().getContactManager().getUserById(login_id);
                        Message msg = new Message();
                        msg.what = 1792;
                        msg.obj = login_id;
                        mHandler.sendMessage(msg);
                    } catch (IOException | ServiceErrorException e) {
                        sendFailResult(command, e.getMessage());
                    }
                });
            } else if (command.getParam().has("userId")) {
                String userId = command.getParam().getString("userId");
                RuixinThreadPool.getPool().execute(() -> {
                    // When AppConfig.APP_EVIROMENT_PARTY is set, the userId is used as the id
                    // directly, with no JID conversion, lookup or permission check.
                    if (AppConfig.APP_EVIROMENT_PARTY) {
                        login_id = userId;
                        Message msg = new Message();
                        msg.what = 1792;
                        msg.obj = login_id;
                        mHandler.sendMessage(msg);
                    } else {
                        login_id = AccountConvert.toJID(userId, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
                        try {
                            ContactBean contactBean = RuixinInstance.getInstance().getContactManager().getUserById(login_id);
                            //非好友且非超级用户时无权查看
                            if (!contactBean.isFriend() && !contactBean.isSuper()) {
                                sendFailResult(command, "无权限");
                            } else {
                                Message msg = new Message();
                                msg.what = 1792;
                                msg.obj = login_id;
                                mHandler.sendMessage(msg);
                            }
                        } catch (IOException | ServiceErrorException e) {
                            sendFailResult(command, e.getMessage());
                        }
                    }
                });
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Posts what code 2048 with no payload; no reply is sent to the page.
     */
    @PluginAnnotation
    public void hideShareButton(RXJSCommand command) {
        //隐藏分享按钮
        Message msg = new Message();
        msg.what = 2048;
        mHandler.sendMessage(msg);
    }

    /**
     * Replies with the JS SDK version from AppConfig and the version name that PhoneUtils reads
     * for the app's own package.
     */
    @PluginAnnotation
    public void openSDKVersion(RXJSCommand command) {
        //获取JS SDK版本号和应用版本号
        JSONObject outPutParam = new JSONObject();
        try {
            outPutParam.put("versionNumber", AppConfig.JS_SDK_VERSION);
            outPutParam.put("appVersion", PhoneUtils.getVersionName(RuixinApp.getContext().getPackageName(), RuixinApp.getContext()));
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
        sendSuccessResoult(command, outPutParam);
    }

    /**
     * Posts what code 2304 with no payload and sends no reply.
     */
    @PluginAnnotation
    public void goBackPreviousPage(RXJSCommand command) {
        //返回上一页
        Message msg = new Message();
        msg.what = 2304;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts what code 4096, then finishes the activity that UmappServiceHandler reports as
     * current. The finish runs on the calling thread before the success reply is sent.
     */
    @PluginAnnotation
    public void closePage(RXJSCommand command) {
        //关闭此页面

        Message msg = new Message();
        msg.what = 4096;
        mHandler.sendMessage(msg);
        UmappServiceHandler.getInstance().getCurrentActivity().finish();
        sendSuccessResoult(command, null);
    }


    /**
     * AttachWholeUrl takes priority over fileUrl, and AttachName over fileName; absent keys leave
     * empty strings. The handler receives fileName, fileUrl and suffix under what code 4352, and
     * the page gets no reply.
     */
    @PluginAnnotation
    public void docPreview(RXJSCommand command) {
        //H5附件预览：根据传过来参数的不同，组合获取原生系统所需参数

        String fileName = "";
        String fileUrl = "";

        if (command.getParam().has("AttachWholeUrl")) {
            fileUrl = command.getParam().optString("AttachWholeUrl");
        } else if (command.getParam().has("fileUrl")) {
            fileUrl = command.getParam().optString("fileUrl");
        }

        if (command.getParam().has("AttachName")) {
            fileName = command.getParam().optString("AttachName");
        } else if (command.getParam().has("fileName")) {
            fileName = command.getParam().optString("fileName");
        }

        //封装参数map，获取jsonobject
        HashMap<String, String> resultMap = new HashMap<>();

        resultMap.put("fileName", fileName);
        // Decoding before encoding keeps an already encoded URL from being encoded twice.
        // "a%20b.pdf" decodes to "a b.pdf" and re-encodes to "a+b.pdf", the same result as
        // starting from "a b.pdf". The whole URL is encoded, so ":" and "/" become %3A and %2F as
        // well.
        resultMap.put("fileUrl", URLEncoder.encode(URLDecoder.decode(fileUrl)));
        // The suffix is the text after the last dot, lowercased: "Report.PDF" gives "pdf". With no
        // dot, lastIndexOf returns -1 and the whole name is taken, so "README" gives "readme".
        String type = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        resultMap.put("suffix", type);
        JSONObject result = new JSONObject(resultMap);
        Message msg = new Message();
        msg.obj = result;
        msg.what = 4352;
        mHandler.sendMessage(msg);
    }

    /**
     * phoneNum is required: getString throws when it is absent, and that is reported as a failure.
     * When the number is present it goes to the handler under what code 4608, with no success
     * reply.
     */
    @PluginAnnotation
    public void telePhoneCall(RXJSCommand command) {
        //H5拨打电话
        try {
            String phoneNum = command.getParam().getString("phoneNum");
            Message msg = new Message();
            msg.what = 4608;
            msg.obj = phoneNum;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * A missing userEmail becomes an empty string rather than an error. The handler receives a
     * one-key object under what code 4864, and no reply is sent.
     */
    @PluginAnnotation
    public void chat(RXJSCommand command) {
        //H5发起聊天
        JSONObject result;
        String userEmail = command.getParam().optString("userEmail");
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("userEmail", userEmail);
        result = new JSONObject(resultMap);
        Message msg = new Message();
        msg.what = 4864;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }


    /*
     * 此API可以在任何时候调用，它会设置分享的图片，标题，摘要，链接。
     *
     */
    @PluginAnnotation
    public void setShareContent(RXJSCommand command) {
        // All four fields must be non-empty. optString turns a missing key into an empty string,
        // so an absent field also fails with "参数不全面". When all are present, the handler receives
        // the page's parameter object under what code 5376, and success is replied at once.
        try {
            Map<String, String> resultMap = new HashMap<>();

            String sharePic = command.getParam().optString("imageUrl");
            String shareTitle = command.getParam().optString("title");
            String shareSummary = command.getParam().optString("summary");
            String shareLink = command.getParam().optString("url");

            if (TextUtils.isEmpty(sharePic) || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareSummary) || TextUtils.isEmpty(shareLink)) {
                sendFailResult(command, "参数不全面");
            } else {

                ShareBean sb = new ShareBean();
                sb.setTitle(shareTitle);
                sb.setImageUrl(sharePic);
                sb.setSummary(shareSummary);
                sb.setUrl(shareLink);

                Message msg = new Message();
                msg.what = 5376;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Writes the platform marker into the command's own parameter object, then runs externalShare,
     * which does all validation, posting and replying. shareSina, shareWeixinFavorite,
     * shareWeixinCircle and shareWeixin below differ only in the marker string.
     */
    @PluginAnnotation
    public void shareQQ(RXJSCommand command) {
        //QQ分享：将分享方式添加到param,然后调用externalShare分享功能

        JSONObject param;
        try {
            param = command.getParam();
            param.put("sharePlatform", "shareQQ");
            command.setParam(param);

            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareSina(RXJSCommand command) {
        //新浪微博分享：将分享方式添加到param,然后调用externalShare分享功能

        JSONObject param;
        try {
            param = command.getParam();
            param.put("sharePlatform", "shareSina");
            command.setParam(param);

            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareWeixinFavorite(RXJSCommand command) {
        //微信收藏：将分享方式添加到param,然后调用externalShare分享功能

        JSONObject param;
        try {
            param = command.getParam();
            param.put("sharePlatform", "shareWeixinFavorite");
            command.setParam(param);

            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareWeixinCircle(RXJSCommand command) {
        //微信朋友圈分享：将分享方式添加到param,然后调用externalShare分享功能
        JSONObject param;
        try {
            param = command.getParam();
            param.put("sharePlatform", "shareWeixinCircle");
            command.setParam(param);

            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void shareWeixin(RXJSCommand command) {
        //微信分享：将分享方式添加到param,然后调用externalShare分享功能
        JSONObject param;
        try {
            param = command.getParam();
            param.put("sharePlatform", "shareWeixin");
            command.setParam(param);

            externalShare(command);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * The page can also call this directly. In that case sharePlatform must be supplied and must
     * match one of the five marker strings exactly, case included. "shareqq" or a missing value
     * fails with "参数不全面", the same as an empty image, title, summary or URL.
     */
    @PluginAnnotation
    public void externalShare(RXJSCommand command) {

        //列出所有的shareType 放入list集合
        List<String> shareTypeList = new ArrayList<>();
        shareTypeList.add("shareQQ");
        shareTypeList.add("shareSina");
        shareTypeList.add("shareWeixin");
        shareTypeList.add("shareWeixinCircle");
        shareTypeList.add("shareWeixinFavorite");

        try {
            String sharePic = command.getParam().optString("imageUrl");
            String shareTitle = command.getParam().optString("title");
            String shareSummary = command.getParam().optString("summary");
            String shareLink = command.getParam().optString("url");
            String sharePlatform = command.getParam().optString("sharePlatform");

            //判断参数不全面：1 sharePic shareTitle shareSummary shareLink 为空 2 sharePlatform不属于list中存在的类型
            if (TextUtils.isEmpty(sharePic) || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareSummary) || TextUtils.isEmpty(shareLink) || (!shareTypeList.contains(sharePlatform))) {
                sendFailResult(command, "参数不全面");
            } else {

                // The handler receives the parameter object, including sharePlatform, under what
                // code 17920. Success is replied without waiting for the share to finish.
                Message msg = new Message();
                msg.what = 17920;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /*
     * H5调用此 API, 想切换去另外一个原生APP中
     */
    @PluginAnnotation
    public void enterSubApp(RXJSCommand command) {
        // A missing subAppId makes getString throw and fails with the JSON error text; an empty
        // one fails with "参数不全面". Only a non-empty id posts the full parameters under what code
        // 5632 and replies success.
        try {

            Map<String, String> resultMap = new HashMap<>();
            String subAppId = command.getParam().getString("subAppId");

            if (TextUtils.isEmpty(subAppId)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message msg = new Message();
                msg.what = 5632;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Counts successful file uploads in the current batch and is compared with
     * BrowserActivity.pathListSize. selectResourceAndUpload, uploadResource and
     * uploadMultiResource each reset it to zero on entry, so starting any of them restarts the
     * count of a batch still in progress.
     */
    private int photoNumChange = 0;

    /**
     * 选择相机/媒体资源并上传
     *
     * @param command
     */
    @PluginAnnotation
    public void selectResourceAndUpload(final RXJSCommand command) {
        // Reset before the callback is created, so successes from an earlier batch do not count
        // toward this one.
        photoNumChange = 0;
        //创建上传图片的callback

        FileTransfer.TransferCallback mTransferCallback = new FileTransfer.TransferCallback() {

            @Override
            public void onProgressChanged(int progress, String filePath) {
                LogUtils.i("文件上传进度" + progress);
                // Progress arrives as a whole percentage and is sent as a fraction, so 45 becomes
                // 0.45. The size text is BrowserActivity.fileSize with "M" appended.
                float v = progress / (float) 100;
                sendProgress(command, v, BrowserActivity.fileSize + "M");
            }

            @Override
            public void onUploadFailed(int errCode, String errMsg, String responseJson) {
                sendFailResult(command, "上传失败");
            }

            @Override
            public void onDownloadFailed(int errCode, String errMsg) {
                sendFailResult(command, "上传失败");

            }

            @Override
            public void onSuccess(String filePath, JSONObject resultData) {
                // With pathListSize 3, the first two successes only increment the counter. The
                // third brings it to 3, resets it and sends one success whose data is that third
                // file's resultData alone.
                photoNumChange = photoNumChange + 1;
                if (BrowserActivity.pathListSize == photoNumChange) {
                    photoNumChange = 0;
                    JSONObject outPutParam = new JSONObject();
                    try {
                        outPutParam.put("result", 0);
                        outPutParam.put("data", resultData);
                    } catch (JSONException e) {
                        LogUtils.e(e);
                        sendFailResult(command, "参数不全面");
                    }
                    sendSuccessResoult(command, outPutParam);
                }
            }
        };

        Map<String, Object> resultMap = new HashMap<>();
        JSONObject param = command.getParam();

        // The page's URL is URL-decoded before it is handed over, so "%2F" in the page's value
        // reaches the handler as "/".
        resultMap.put("url", URLDecoder.decode(param.optString("url")));

        JSONObject result = new JSONObject(resultMap);
        try {
            // The callback object itself is stored in the JSON so the side that handles what code
            // 5120 can report progress and results back to this command. mediaType defaults to 3
            // when the page omits it.
            result.put("transferCallback", mTransferCallback);
            if (command.getParam().has("mediaType")) {
                result.put("mediaType", command.getParam().optInt("mediaType"));
            } else {
                result.put("mediaType", 3);
            }
        } catch (Exception e) {
            sendFailResult(command, e.getMessage());
        }
        Message msg = new Message();
        msg.what = 5120;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * Maps NetworkUtils' network type to a number: 2G gives 1, 3G and 4G both give 2, Wi-Fi gives
     * 3, no network gives 4, and any other type gives 0. The reply is {"networkStatus": n}.
     */
    @PluginAnnotation
    public void checkNetwork(final RXJSCommand command) {
        try {

            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            int netStatus = 0;
            switch (networkType) {
                case NETWORK_2G:
                    netStatus = 1;
                    break;
                case NETWORK_3G:
                case NETWORK_4G:
                    netStatus = 2;
                    break;
                case NETWORK_WIFI:
                    netStatus = 3;
                    break;
                case NETWORK_NO:
                    netStatus = 4;
                    break;
                default:
                    netStatus = 0;
                    break;
            }


            JSONObject outPutParam = new JSONObject();
            outPutParam.put("networkStatus", netStatus);
            sendSuccessResoult(command, outPutParam);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }


    /**
     * 选择相机/媒体资源
     *
     * @param command
     */
    @PluginAnnotation
    public void selectResource(final RXJSCommand command) {
        //创建选择资源的callback

        Handler.Callback selectResourceCallback = new Handler.Callback() {
            // Called by the handler side with the selection in msg.obj, which must be a JSONObject
            // or the cast throws. It relays that object as the success result and returns false.
            @Override
            public boolean handleMessage(Message msg) {

                sendSuccessResoult(command, (JSONObject) msg.obj);
                return false;
            }
        };

        // The payload is a fresh object holding only the callback and mediaType, which defaults to
        // 3; no other page parameters are forwarded. Nothing reaches the page until the callback
        // runs, and a put failure is only logged.
        JSONObject result = new JSONObject();
        try {
            result.put("selectResourceCallback", selectResourceCallback);

            if (command.getParam().has("mediaType")) {
                result.put("mediaType", command.getParam().optInt("mediaType"));
            } else {
                result.put("mediaType", 3);
            }
        } catch (Exception e) {
            LogUtils.e(e);

        }
        Message msg = new Message();
        msg.what = 9472;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * Same flow as selectResource, posted under what code 16384, with maxCount added as a string.
     * optString turns a numeric 5 into "5", and a missing key gives "9".
     */
    @PluginAnnotation
    public void selectMultiResource(final RXJSCommand command) {
        //创建选择资源的callback

        Handler.Callback selectResourceCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                sendSuccessResoult(command, (JSONObject) msg.obj);
                return false;
            }
        };

        JSONObject result = new JSONObject();
        try {
            result.put("selectResourceCallback", selectResourceCallback);

            if (command.getParam().has("mediaType")) {
                result.put("mediaType", command.getParam().optInt("mediaType"));
            } else {
                result.put("mediaType", 3);
            }
            if (command.getParam().has("maxCount")) {
                result.put("maxCount", command.getParam().optString("maxCount"));
            } else {
                result.put("maxCount", "9");
            }

        } catch (Exception e) {
            LogUtils.e(e);

        }
        Message msg = new Message();
        msg.what = 16384;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * Unlike selectResourceAndUpload, this mutates and forwards the command's own parameter
     * object. Every key the page sent therefore reaches the handler under what code 9728, together
     * with the decoded url and the callback. Upload failures pass the transfer's errMsg through
     * instead of a fixed text.
     */
    @PluginAnnotation
    public void uploadResource(final RXJSCommand command) {
        photoNumChange = 0;


        //创建上传图片的callback

        FileTransfer.TransferCallback mTransferCallback = new FileTransfer.TransferCallback() {

            @Override
            public void onProgressChanged(int progress, String filePath) {
                LogUtils.i("文件上传进度" + progress);
                float v = progress / (float) 100;
                sendProgress(command, v, BrowserActivity.fileSize + "M");
            }

            @Override
            public void onUploadFailed(int errCode, String errMsg, String responseJson) {
                sendFailResult(command, errMsg);
            }

            @Override
            public void onDownloadFailed(int errCode, String errMsg) {
                sendFailResult(command, "上传失败");
            }

            @Override
            public void onSuccess(String filePath, JSONObject resultData) {
                photoNumChange = photoNumChange + 1;
                // The batch completes when the shared counter reaches
                // BrowserActivity.pathListSize, which is read at each success rather than captured
                // when the upload starts.
                if (BrowserActivity.pathListSize == photoNumChange) {
                    photoNumChange = 0;
                    JSONObject outPutParam = new JSONObject();
                    try {
                        outPutParam.put("result", 0);
                        outPutParam.put("data", resultData);
                    } catch (JSONException e) {
                        LogUtils.e(e);
                    }
                    sendSuccessResoult(command, outPutParam);
                }
            }
        };

        JSONObject param;
        try {
            param = command.getParam();
            param.put("url", URLDecoder.decode(param.optString("url")));
            param.put("transferCallback", mTransferCallback);

            Message msg = new Message();
            msg.what = 9728;
            msg.obj = param;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Same shape as uploadResource, posted under what code 16640, with three differences in the
     * callback: progress reports also carry the file path, upload failures carry responseJson as a
     * third argument, and download failures send nothing.
     */
    @PluginAnnotation
    public void uploadMultiResource(final RXJSCommand command) {
        photoNumChange = 0;


        //创建上传图片的callback

        FileTransfer.TransferCallback mTransferCallback = new FileTransfer.TransferCallback() {

            @Override
            public void onProgressChanged(int progress, String filePath) {
                LogUtils.i("文件上传进度" + progress);
                float v = progress / (float) 100;
                sendProgress(command, v, BrowserActivity.fileSize + "M", filePath);
            }

            @Override
            public void onUploadFailed(int errCode, String errMsg, String responseJson) {
                sendFailResult(command, "上传失败", responseJson);
            }

            @Override
            public void onDownloadFailed(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(String filePath, JSONObject resultData) {
                photoNumChange = photoNumChange + 1;
                if (BrowserActivity.pathListSize == photoNumChange) {
                    photoNumChange = 0;
                    JSONObject outPutParam = new JSONObject();
                    try {
                        outPutParam.put("result", 0);
                        outPutParam.put("data", resultData);
                    } catch (JSONException e) {
                        LogUtils.e(e);
                    }
                    sendSuccessResoult(command, outPutParam);
                }
            }
        };

        JSONObject param;
        try {
            param = command.getParam();
            param.put("url", URLDecoder.decode(param.optString("url")));
            param.put("transferCallback", mTransferCallback);

            Message msg = new Message();
            msg.what = 16640;
            msg.obj = param;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Posts what code 5888 with no payload and sends no reply.
     */
    @PluginAnnotation
    public void hideBackButton(final RXJSCommand command) {

        Message msg = new Message();
        msg.what = 5888;
        mHandler.sendMessage(msg);
    }


    /**
     * 此API可以在任何时候调用，它会在溢出菜单中添加一个菜单，点击之后触发事件信息
     *
     * @param command interactiveName icon
     */
    @PluginAnnotation
    public void addInteractiveMenu(final RXJSCommand command) {
        //得到参数
        JSONObject param = command.getParam();
        // opt returns the raw value, so a missing name is turned into "" below; the cast expects
        // the page to have sent a string.
        String interactiveName = (String) param.opt("interactiveName");
        if (interactiveName == null) {
            interactiveName = "";
        }
        // A comma-separated list adds one menu per name. "Share,Print" posts two 6144 messages,
        // each with a single name, and replies success twice on the same command. String.split
        // drops trailing empty pieces, so "A," yields only "A", while ",A" yields an empty name
        // and then "A".
        if (!TextUtils.isEmpty(interactiveName) && interactiveName.contains(",")) {
            String[] interactiveNameArr = interactiveName.split(",");
            for (int i = 0; i < interactiveNameArr.length; i++) {
                try {
                    param.put("interactiveName", interactiveNameArr[i]);
                    command.setParam(param);
                    Message msg = new Message();
                    msg.what = 6144;
                    // The parameter object is reused and overwritten on the next pass of the loop,
                    // so each message gets its own copy parsed from the current text. Without the
                    // copy, every queued command would show the last name by the time the handler
                    // runs.
                    msg.obj = new RXJSCommand(command.getName(), command.getCallbackId(), new JSONObject(param.toString()));
                    mHandler.sendMessage(msg);
                    sendSuccessResoult(command, null);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
        } else {
            // A single name, or no name at all, posts the original command unchanged.
            Message msg = new Message();
            msg.what = 6144;
            msg.obj = command;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    /**
     * H5调用此 API, 进入指定的订阅号
     *
     * @param command pubsubId
     */

    @PluginAnnotation
    public void enterPubSub(RXJSCommand command) {
        // getString throws for a missing pubsubId, and that case is reported as a failure. A
        // present id is posted as a string under what code 6400, with no success reply.
        try {
            if (command.getParam().getString("pubsubId") != null) {
                Message msg = new Message();
                msg.what = 6400;
                msg.obj = command.getParam().getString("pubsubId");
                mHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Replies success before posting what code 8192, so the page hears back without any scan
     * result.
     */
    @PluginAnnotation
    public void enterBarcodeScanner(final RXJSCommand command) {
        sendSuccessResoult(command, null);

        Message msg = new Message();
        msg.what = 8192;
        mHandler.sendMessage(msg);

    }

    /*
     * 调用二维码扫描API进行扫描，返回扫描的结果(result)
     *
     */
    @PluginAnnotation
    public void scanBarcode(final RXJSCommand command) {

        // A null parameter object means no message and no reply. The callback is put into the
        // parameters before what code 10240 is posted, and the page is answered only when the
        // handler side invokes it. successcCallback replies {"result": text}, failCallback replies
        // a failure with no message, and successCallback is empty here.
        if (command.getParam() != null) {
            try {
                OpenAPICallback scanCallback = new OpenAPICallback() {
                    @Override
                    public void successcCallback(String text) {
                        try {
                            JSONObject outPutParam = new JSONObject();

                            outPutParam.put("result", text);
                            sendSuccessResoult(command, outPutParam);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void successCallback(JSONObject json) {
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, null);
                    }
                };
                command.getParam().put("scanCallback", scanCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 10240;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 点击前面通过addInteractiveMenu创建的菜单项
     */
    @PluginAnnotation
    public void clickInteractiveMenu(final RXJSCommand command) {
        // The handler receives the whole command rather than only its parameters, as
        // addInteractiveMenu does for what code 6144. No reply is sent here.
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.what = 8448;
            msg.obj = command;
            mHandler.sendMessage(msg);
        }
    }

    @PluginAnnotation
    public void showHint(final RXJSCommand command) {
        // Posts the whole command under what code 9216 and sends no reply; a null parameter object
        // does nothing.
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.what = 9216;
            msg.obj = command;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 创建签名
     *
     * @param command
     */

    @PluginAnnotation
    public void createSignature(final RXJSCommand command) {
        // Follows the scanBarcode pattern under what code 9984. The handler side calls sigCallback
        // with a picture path, which reaches the page as {"photoPath": path}.
        if (command.getParam() != null) {
            try {
                OpenAPICallback sigCallback = new OpenAPICallback() {
                    @Override
                    public void successcCallback(String picPath) {
                        try {
                            JSONObject outPutParam = new JSONObject();
                            outPutParam.put("photoPath", picPath);
                            sendSuccessResoult(command, outPutParam);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void successCallback(JSONObject json) {
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, null);
                    }
                };
                command.getParam().put("sigCallback", sigCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 9984;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 打开计步
     *
     * @param command
     */

    @PluginAnnotation
    public void openStepCounter(final RXJSCommand command) {
        // Same callback pattern under what code 12288. The step count string reaches the page as
        // {"stepCount": text}, and a failure reads "openStepCounter failed".
        if (command.getParam() != null) {
            try {
                OpenAPICallback openStepCounterCallback = new OpenAPICallback() {
                    @Override
                    public void successcCallback(String text) {
                        try {
                            JSONObject outPutParam = new JSONObject();
                            outPutParam.put("stepCount", text);
                            sendSuccessResoult(command, outPutParam);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void successCallback(JSONObject json) {
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, "openStepCounter failed");
                    }
                };
                command.getParam().put("openStepCounterCallback", openStepCounterCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 12288;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 关闭计步
     *
     * @param command
     */

    @PluginAnnotation
    public void closeStepCounter(final RXJSCommand command) {
        // Posts the parameters under what code 12544 and replies success at once; there is no
        // callback to wait for.
        if (command.getParam() != null) {

            Message msg = new Message();
            msg.what = 12544;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    // 获取计步器
    @PluginAnnotation
    public void getStepCount(final RXJSCommand command) {
        // Same as openStepCounter, but posted under what code 10496 with the
        // getStepCounterCallback key; its failure text is "getStepCount failed".
        if (command.getParam() != null) {
            try {
                OpenAPICallback getStepCounterCallback = new OpenAPICallback() {
                    @Override
                    public void successcCallback(String text) {
                        try {
                            JSONObject outPutParam = new JSONObject();
                            outPutParam.put("stepCount", text);
                            sendSuccessResoult(command, outPutParam);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void successCallback(JSONObject json) {
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, "getStepCount failed");
                    }
                };
                command.getParam().put("getStepCounterCallback", getStepCounterCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 10496;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    //查询历史计步
    @PluginAnnotation
    public void getStepCountByDate(final RXJSCommand command) {
        // The only command here that uses successCallback(JSONObject). The handler side returns a
        // ready object, the current email from RuixinApp is added to it as "account", and the
        // object is sent as the result. A null object produces no reply, and the failure text
        // reuses "getStepCount failed".
        if (command.getParam() != null) {
            try {
                OpenAPICallback getStepCounterHistoryCallback = new OpenAPICallback() {

                    @Override
                    public void successCallback(JSONObject json) {

                        if (json != null) {

                            try {
                                json.put("account", RuixinApp.getInstance().getEmail());
                                sendSuccessResoult(command, json);

                            } catch (JSONException e) {
                                LogUtils.e(e);
                            }
                        }
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, "getStepCount failed");
                    }

                    @Override
                    public void successcCallback(String text) {

                    }
                };
                command.getParam().put("getStepCounterHistoryCallback", getStepCounterHistoryCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 13824;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    //关闭实时计步
    @PluginAnnotation
    public void finishRealTimeStepCount(final RXJSCommand command) {
        // Posted under what code 20480; the count string returned through successcCallback reaches
        // the page as {"stepCount": text}.
        if (command.getParam() != null) {
            try {
                OpenAPICallback finishRealTimeStepCountCallback = new OpenAPICallback() {
                    @Override
                    public void successcCallback(String text) {
                        try {
                            JSONObject outPutParam = new JSONObject();
                            outPutParam.put("stepCount", text);
                            sendSuccessResoult(command, outPutParam);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void successCallback(JSONObject json) {
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, "finishRealTimeStepCount failed");
                    }
                };
                command.getParam().put("finishRealTimeStepCountCallback", finishRealTimeStepCountCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 20480;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    //开启实时计步
    @PluginAnnotation
    public void startRealTimeStepCount(final RXJSCommand command) {
        // Posted under what code 18688. Each call the handler side makes to successcCallback sends
        // a separate success carrying {"stepCount": text} for this same command.
        if (command.getParam() != null) {
            try {
                OpenAPICallback startRealTimeStepCountCallback = new OpenAPICallback() {
                    @Override
                    public void successcCallback(String text) {
                        try {
                            JSONObject outPutParam = new JSONObject();
                            outPutParam.put("stepCount", text);
                            sendSuccessResoult(command, outPutParam);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    }

                    @Override
                    public void successCallback(JSONObject json) {
                    }


                    @Override
                    public void failCallback() {
                        sendFailResult(command, "startRealTimeStepCount failed");
                    }
                };
                command.getParam().put("startRealTimeStepCountCallback", startRealTimeStepCountCallback);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            Message msg = new Message();
            msg.what = 18688;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    @PluginAnnotation
    public void getHeadPhotoByJid(final RXJSCommand command) {

        // A null parameter object or an empty jid fails with "参数不全面" without calling the VCard
        // manager. The false argument is passed through to getUserInfo unchanged.
        if (command.getParam() != null && !TextUtils.isEmpty(command.getParam().optString("jid"))) {
            RuixinInstance.getInstance().getVCardManager().getUserInfo(command.getParam().optString("jid"), false, new IResultCallback<UserInfo>() {
                @Override
                public void onResult(UserInfo userInfo) {
                    if (userInfo != null && userInfo.getAvatarBlob() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The avatar bytes become a data URI the page can use as an image
                            // source. Base64.DEFAULT wraps long output into lines and ends it with
                            // a newline, so the string contains line breaks.
                            jsonObject.put("headImgSrc", "data:image/jpg;base64," + new String(Base64.encode(userInfo.getAvatarBlob(), Base64.DEFAULT)));
                            sendSuccessResoult(command, jsonObject);
                        } catch (JSONException e) {
                            LogUtils.e(e);
                        }
                    } else {
                        // No user, or a user without an avatar blob, fails with no message.
                        sendFailResult(command, null);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    sendFailResult(command, msg);
                    LogUtils.e(msg);
                }
            });
        } else {
            sendFailResult(command, "参数不全面");
        }

    }

    /**
     * Posts the parameters under what code 14592 and replies success immediately, so the page is
     * not told whether the URL actually opened.
     */
    @PluginAnnotation
    public void openUrl(RXJSCommand command) {
        //在原生浏览器打开URL
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.obj = command.getParam();
            msg.what = 14592;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    /**
     * Like openUrl, this and the four setters after it each post the page's parameters under their
     * own what code and reply success at once; a null parameter object skips both steps.
     */
    @PluginAnnotation
    public void addSetFontSizeMenu(RXJSCommand command) {
        //在溢出菜单中添加“字体大小选择”菜单项
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.obj = command.getParam();
            msg.what = 16896;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void supportAutorotate(RXJSCommand command) {
        //此接口可以让Webview设置是否根据手机的朝向改变而改变其布局更新
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.obj = command.getParam();
            msg.what = 17152;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void addOpenInBrowserMenu(RXJSCommand command) {
        //在溢出菜单中添加“在原生浏览器中打开”菜单
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.obj = command.getParam();
            msg.what = 17408;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void recognizeQRCode(RXJSCommand command) {
        //设置WebView是否启用长按识别二维码功能
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.obj = command.getParam();
            msg.what = 22272;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    @PluginAnnotation
    public void supportErrorPage(RXJSCommand command) {
        //此函数可设置H5页面加载失败时是否需要显示错误页
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.obj = command.getParam();
            msg.what = 17664;
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    /*
     * H5调用此 API, 重新设置子应用的未读数
     */
    @PluginAnnotation
    public void reSetSubAppUnReadNum(RXJSCommand command) {
        // Same validation as enterSubApp, posting under what code 18176. A missing subAppId fails
        // with the JSON error text, and an empty one with "参数不全面".
        try {

            Map<String, String> resultMap = new HashMap<>();
            String subAppId = command.getParam().getString("subAppId");

            if (TextUtils.isEmpty(subAppId)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message msg = new Message();
                msg.what = 18176;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Replies "1" or "0" as strings, not booleans; for example {"isInstalled":"0"} when AppUtils
     * finds no such package. JSONException from getString is caught inside, so a missing key
     * surfaces only as a failure reply.
     */
    @PluginAnnotation
    public void isInstallApp(RXJSCommand command) throws JSONException {
        //是否安装APP
        Map<String, String> resultMap = new HashMap<>();
        try {
            String packageName = command.getParam().getString("androidPackageName");
            if (TextUtils.isEmpty(packageName)) {
                sendFailResult(command, "参数不全面");
            } else {
                if (AppUtils.isAppInstalled(packageName)) {
                    resultMap.put("isInstalled", "1");
                    sendSuccessResoult(command, new JSONObject(resultMap));
                } else {
                    resultMap.put("isInstalled", "0");
                    sendSuccessResoult(command, new JSONObject(resultMap));
                }
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());

        }

    }

    //注册H5页面即将显示时的回调
    @PluginAnnotation
    public void setListenerCallback(RXJSCommand command) {
        // The callback is stored in the parameters before willAppear is checked, so it is already
        // in the payload when what code 18432 is posted. It answers through sendListenerResoult
        // rather than sendSuccessResoult, and each invocation sends another notice for this
        // command. Its JSON and fail methods are empty.
        Map<String, String> resultMap = new HashMap<>();
        try {
            String function = command.getParam().getString("willAppear");

            OpenAPICallback willAppearCallback = new OpenAPICallback() {
                @Override
                public void successcCallback(String text) {
                    sendListenerResoult(command, null);
                }

                @Override
                public void successCallback(JSONObject json) {
                }


                @Override
                public void failCallback() {
                }
            };
            command.getParam().put("willAppearCallback", willAppearCallback);


            if (TextUtils.isEmpty(function)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message msg = new Message();
                msg.what = 18432;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }


    /**
     * Writes the Android ID into the command's own parameter object and then replies success with
     * no result object.
     */
    public void getDeviceId(final RXJSCommand command) {
        try {
            command.getParam().put("deviceId", DeviceUtils.getAndroidID());
            sendSuccessResoult(command, null);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    /**
     * Replies with the name and mac returned by NetworkUtils.getWifiInfo for the WebView's
     * context.
     */
    @PluginAnnotation
    public void getWifiInfo(final RXJSCommand command) {
        //获取手机WIFI信息
        NetworkUtils.RFWifiInfo wifiInfo = NetworkUtils.getWifiInfo(mWebView.getContext());
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("name", wifiInfo.getWifiName());
        resultMap.put("mac", wifiInfo.getWifiMac());
        JSONObject result = new JSONObject(resultMap);
        sendSuccessResoult(command, result);
    }

    @PluginAnnotation
    public void getIpconfig(final RXJSCommand command) {
        //获取手机的ip地址和设备标识
        String uuid = NetworkUtils.getDeviceId(mWebView.getContext());
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("ip", NetworkUtils.getIPAddress(true));
        resultMap.put("mac", uuid);
        resultMap.put("uuid", "");
        JSONObject result = new JSONObject(resultMap);
        sendSuccessResoult(command, result);
    }

    @PluginAnnotation
    public void setWebviewCacheStrategy(final RXJSCommand command) {
        // Uses the same required-key pattern as enterSubApp. A missing webviewLoadCache fails with
        // the JSON error text, an empty one with "参数不全面", and a non-empty value posts the
        // parameters under what code 20736.
        try {

            Map<String, String> resultMap = new HashMap<>();
            String loadCache = command.getParam().getString("webviewLoadCache");

            if (TextUtils.isEmpty(loadCache)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message msg = new Message();
                msg.what = 20736;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }


    @PluginAnnotation
    public void launchWechatMiniProgram(final RXJSCommand command) {
        // Requires a non-empty miniProgramId in the same way before posting under what code 20992;
        // success only means the request was posted.
        try {

            String miniProgramId = command.getParam().getString("miniProgramId");

            if (TextUtils.isEmpty(miniProgramId)) {
                sendFailResult(command, "参数不全面");
            } else {
                Message msg = new Message();
                msg.what = 20992;
                msg.obj = command.getParam();
                mHandler.sendMessage(msg);

                sendSuccessResoult(command, null);
            }
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }

    @PluginAnnotation
    public void returnToLogin(RXJSCommand command) {
        // Posts the parameters under what code 22016 and replies at once.
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.what = 22016;
            msg.obj = command.getParam();
            mHandler.sendMessage(msg);
            sendSuccessResoult(command, null);
        }
    }

    /**
     * 上报接口
     *
     * @param command
     */
    @PluginAnnotation
    public void actionStatistic(RXJSCommand command) {
        // Sends no reply in any case. Without extend_json, or with an empty one, only the action
        // is reported. Otherwise the raw extend_json string is wrapped, unparsed, under the key
        // extend_json in a fastjson JSONObject. A missing action is reported as "".
        IStatisticReportManager reportManager = RuixinInstance.getInstance().getStatisticReportManager();

        if (command.getParam() != null) {
            final String action = command.getParam().optString("action", "");
            final String extendJson = command.getParam().optString("extend_json", null);
            if (TextUtils.isEmpty(extendJson))
                reportManager.report(action);
            else {
                Map<String, Object> extendMap = new HashMap<>();
                extendMap.put("extend_json", extendJson);
                reportManager.report(action, new com.alibaba.fastjson.JSONObject(extendMap));
            }
        }
    }


    @PluginAnnotation
    public void startVoiceNlp(final RXJSCommand command) {
        // The listener is called for every AIUI event for as long as the handler side keeps it.
        // Result, VAD and state events all reply on this one command, so a single start can
        // produce many success replies.
        AIUIListener mAIUIListener = event -> {
            LogUtils.i(AIUI_TAG, "on event: " + event.eventType);
            switch (event.eventType) {
                case 13:    // 已连接服务器
                    LogUtils.i(AIUI_TAG, "已连接服务器");
                    break;
                case 14:    // 与服务器断连
                    LogUtils.i(AIUI_TAG, "与服务器断连");
                    break;
                case 1:    // 结果事件
                    try {
                        JSONObject outPutParam = new JSONObject();
                        JSONObject bizParamJson = new JSONObject();
                        // Every entry of the event's data bundle is converted with
                        // JSONObject.wrap. A key that fails sends a failure, but the loop goes on
                        // to the next key.
                        for (String key :
                                event.data.keySet()) {
                            try {
                                bizParamJson.put(key, JSONObject.wrap(event.data.get(key)));
                            } catch (JSONException e) {
                                sendFailResult(command, e.getLocalizedMessage());
                                LogUtils.e(AIUI_TAG, "error:" + e.getLocalizedMessage());
                            }
                        }
                        outPutParam.put("arg1", event.arg1);
                        outPutParam.put("info", event.info);
                        outPutParam.put("data", bizParamJson);

                        sendSuccessResoult(command, outPutParam);
                        LogUtils.i(AIUI_TAG, "成功" + outPutParam.toString());

                        // This parse runs after the raw result has been sent. info.data[0].params
                        // holds sub, and info.data[0].content[0].cnt_id names the bundle entry
                        // that holds the UTF-8 result bytes. The parsed result is only logged, and
                        // only when sub is "nlp". A missing array or key throws into the catch
                        // below, which sends a failure.
                        JSONObject eventInfoJson = new JSONObject(event.info);
                        JSONObject content = eventInfoJson.getJSONArray("data").getJSONObject(0);
                        JSONObject params = content.getJSONObject("params");
                        JSONObject contentCnt = content.getJSONArray("content").getJSONObject(0);
                        if (contentCnt.has("cnt_id")) {
                            String cnt_id = contentCnt.getString("cnt_id");

                            byte[] cntBytes = event.data.getByteArray(cnt_id);
                            String resultStr = new String(cntBytes, "utf-8");
                            //此处得到最终结果
                            if (TextUtils.isEmpty(resultStr)) {
                                // An empty decoded result returns from the listener early; the
                                // success reply above has already gone out.
                                return;
                            }
                            JSONObject resultJson = new JSONObject(resultStr);

                            String sub = params.optString("sub");
                            if ("nlp".equals(sub)) {
                                // 解析得到语义结果
                                LogUtils.i(AIUI_TAG, "解析结果:" + resultJson.optString("intent"));
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        sendFailResult(command, e.getLocalizedMessage());
                        LogUtils.e(AIUI_TAG, "error:" + e.getLocalizedMessage());
                    }
                    break;
                case 2:    // 错误事件
                    JSONObject outPutParam = new JSONObject();

                    try {
                        outPutParam.put("arg1", event.arg1);
                        outPutParam.put("info", event.info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailResult(command, e.getLocalizedMessage());
                        LogUtils.e(AIUI_TAG, "error:" + e.getLocalizedMessage());
                    }
                    // The failure message is the JSON text of arg1 and info, so the page has to
                    // parse the message to read the error details.
                    sendFailResult(command, outPutParam.toString());
                    LogUtils.i(AIUI_TAG, "错误:" + outPutParam.toString());
                    break;
                case 4:
                    LogUtils.i(AIUI_TAG, "进入识别状态");
                    break;
                case 6:    // VAD事件
                    JSONObject vadJson = new JSONObject();
                    try {
                        vadJson.put("arg1", event.arg1);
                        vadJson.put("info", event.info);
                        // arg1 values without a name are stored under stage as a number, so stage
                        // can be either a string or a number.
                        if (0 == event.arg1) {
                            vadJson.put("stage", "VAD_BOS");
                        } else if (2 == event.arg1) {
                            vadJson.put("stage", "VAD_EOS");
                        } else if (3 == event.arg1) {
                            vadJson.put("stage", "VAD_BOS_TIMEOUT");
                        } else {
                            vadJson.put("stage", event.arg1);
                        }
                        sendSuccessResoult(command, vadJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailResult(command, e.getLocalizedMessage());
                        LogUtils.e(AIUI_TAG, "error:" + e.getLocalizedMessage());
                    }
                    LogUtils.i(AIUI_TAG, "状态:" + vadJson.toString());
                    break;
                case 11:    // 开始录音
                    LogUtils.i(AIUI_TAG, "已开始录音");
                    break;
                case 12:    // 停止录音
                    LogUtils.i(AIUI_TAG, "已停止录音");
                    break;
                case 3:    // 状态事件
                    String stateString;
                    JSONObject changeJson = new JSONObject();
                    try {
                        changeJson.put("arg1", event.arg1);
                        changeJson.put("info", event.info);
                        // An arg1 outside 1 to 3 sends the object with arg1 and info but no stage
                        // key.
                        if (1 == event.arg1) {
                            stateString = "STATE_IDLE";
                            changeJson.put("stage", stateString);
                        } else if (2 == event.arg1) {
                            stateString = "STATE_READY";
                            changeJson.put("stage", stateString);
                        } else if (3 == event.arg1) {
                            stateString = "STATE_WORKING";
                            changeJson.put("stage", stateString);
                        }
                        sendSuccessResoult(command, changeJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailResult(command, e.getLocalizedMessage());
                        LogUtils.e(AIUI_TAG, "error:" + e.getLocalizedMessage());
                    }
                    LogUtils.i(AIUI_TAG, "状态:" + changeJson.toString());
                    break;
                default:
                    break;
            }
        };

        try {
            JSONObject param = command.getParam();
            // The listener travels inside the parameter JSON, posted under what code 22528, for
            // the handler side to register. No reply is sent here, so the page's first answer
            // comes from the first event routed above.
            param.put("mAIUIListener", mAIUIListener);
            Message msg = new Message();
            msg.what = 22528;
            msg.obj = param;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            sendFailResult(command, e.getMessage());
        }
    }


    /**
     * Posts the parameters under what code 22784 and replies success immediately, without waiting
     * for events to stop.
     */
    @PluginAnnotation
    public void stopVoiceNlp(final RXJSCommand command) {
        JSONObject param = command.getParam();
        Message msg = new Message();
        msg.what = 22784;
        msg.obj = param;
        mHandler.sendMessage(msg);

        sendSuccessResoult(command, null);
    }

    /**
     * Replies {"isOpen": value}, passing through whatever PBConstant.getPbVoiceNLPSwitch returns
     * without converting it.
     */
    @PluginAnnotation
    public void getPbVoiceNLPSwitch(RXJSCommand command) throws JSONException {
        //获取配置项中的语音语义开关
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("isOpen", PBConstant.getPbVoiceNLPSwitch(""));
        JSONObject result = new JSONObject(resultMap);
        sendSuccessResoult(command, result);
    }

    /**
     * Links these commands to the handler side. Here successcCallback carries plain string results
     * (scan text, picture path, step counts, the willAppear notice), successCallback carries a
     * ready JSON object (step history), and failCallback reports failure. Each command leaves
     * empty the methods it does not use.
     */
    public interface OpenAPICallback {
        void successcCallback(String text);

        void successCallback(JSONObject json);

        void failCallback();
    }
}
