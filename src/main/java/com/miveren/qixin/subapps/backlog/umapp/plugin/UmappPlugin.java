/*
 * Connects scripts in a WebView page to the native backlog screens. Each annotated public method
 * takes a command, reads its JSON parameters from getParam and answers through sendSuccessResoult
 * or sendFailResult, though several paths send no reply at all. UmappPluginInit records annotated
 * methods by name in a static registry. ServiceEngine calls and attachment lookups are queued on a
 * shared executor through runInBackgroud, while progress dialogs are posted to a Handler bound to
 * the constructing thread. State is shared through statics and singletons: UmappServiceHandler
 * holds the open screens and receives messages, CacheEngine holds the current BacklogInfo,
 * FieldsService keeps three numbered parameter scopes, and Constant and HttpConnent hold flags and
 * a timeout; a dialog shown by one command is often dismissed by a later one.
 */
package com.miveren.qixin.subapps.backlog.umapp.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.backlog.request.ServiceResponse;
import com.miveren.qixin.subapps.backlog.umapp.UmappServiceHandler;
import com.miveren.qixin.subapps.backlog.umapp.activity.common.DetailActivity;
import com.miveren.qixin.subapps.backlog.umapp.activity.common.JumpActivity;
import com.miveren.qixin.subapps.backlog.umapp.engine.CacheEngine;
import com.miveren.qixin.subapps.backlog.umapp.engine.ServiceEngine;
import com.miveren.qixin.subapps.backlog.umapp.utils.Constant;
import com.miveren.qixin.subapps.backlog.umapp.utils.CustomHandler;
import com.miveren.qixin.subapps.backlog.umapp.utils.CustomProgressDialog;
import com.miveren.qixin.subapps.backlog.umapp.utils.FieldsService;
import com.miveren.qixin.subapps.backlog.umapp.utils.LogHelper;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogConfig;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;
import com.miveren.qixin.subapps.backlog.umapp.vo.ResourceInfo;
import com.miveren.qixin.subapps.backlog.utils.BacklogException;
import com.miveren.qixin.subapps.backlog.utils.HttpConnent;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSPlugin;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.AttachmentSelector;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.rfutils.utils.LogUtils;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one WebView and RXJSHandler through the superclass constructor, while
 * the registry maps, the executor and the flags in Constant and HttpConnent are static and so
 * shared by every instance.
 */
public class UmappPlugin extends RXJSPlugin {

    /**
     * Log tag used by runInBackgroud when a background task throws.
     */
    private static final String TAG = "PLUGIN";
    private static final Map<String, Method> METHOD_MAP = new HashMap<String, Method>();

    /**
     * Filled by UmappPluginInit and keyed only by method name, so an annotated method from a later
     * registered class replaces an earlier entry with the same name.
     */
    private static final Map<String, Method> EAST_METHOD_MAP = new HashMap<String, Method>();

    /**
     * Classes already scanned; checking this list keeps UmappPluginInit from scanning the same
     * class twice.
     */
    private static final List<Class<?>> LOADED_CLASS = new LinkedList<Class<?>>();
    /**
     * One executor shared by all instances; every background step in this class goes through it
     * via runInBackgroud.
     */
    private static final ExecutorService threadPool = RuixinThreadPool.getSinglePool();
    /**
     * Captured once at construction; downloadAttachment uses it to find the current activity,
     * while the other methods ask UmappServiceHandler.getInstance() each time.
     */
    private UmappServiceHandler onlineHandler;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the constructing
     * thread; every dialog step posted through it runs on that thread, and constructing on a
     * thread without a Looper throws.
     */
    private Handler handler;


    public UmappPlugin(WebView mWebView, RXJSHandler mRXJSHandler) {
        super(mWebView, mRXJSHandler);
        onlineHandler = UmappServiceHandler.getInstance();
        handler = new Handler();
    }

    /**
     * Uses getMethods, so inherited public methods are scanned too, and only those carrying
     * PluginAnnotation are registered; a class must pass through here before its methods can be
     * found in EAST_METHOD_MAP.
     */
    public static void UmappPluginInit(Class pluginClass) {
        if (!LOADED_CLASS.contains(pluginClass)) {
            java.lang.reflect.Method[] methods = pluginClass.getMethods();
            for (java.lang.reflect.Method method : methods) {
                PluginAnnotation annotation = method.getAnnotation(PluginAnnotation.class);
                if (annotation != null) {
                    EAST_METHOD_MAP.put(method.getName(), method);
                }
            }
            LOADED_CLASS.add(pluginClass);
        }
    }

    /**
     * Catches any Exception from the task so it is only logged; a task that throws sends no reply
     * for its command unless it already sent one.
     */
    protected void runInBackgroud(final Runnable runnable) {
        threadPool.execute(new Runnable() {
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 同意流程
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void updateSuggestionForPass(final RXJSCommand mRXJSCommand) throws JSONException {
        final JSONObject jo = mRXJSCommand.getParam();
        // A missing AuditBtnInfo or the value "0" only shows a toast; the method then returns
        // without sending any reply to the page.
        if (!jo.has("AuditBtnInfo") || jo.getString("AuditBtnInfo") == null || jo.getString("AuditBtnInfo").equals("0")) {
            Toast.makeText(RuixinApp.getContext().getApplicationContext(), R.string.backlog_notice_process, Toast.LENGTH_SHORT).show();
        } else {
            // ResignDate is optional, but when present it must be non-empty, or the call stops
            // with a toast and no reply.
            if (jo.has("ResignDate")) {
                if (jo.getString("ResignDate") == null || jo.getString("ResignDate").equals("")) {
                    Toast.makeText(RuixinApp.getContext().getApplicationContext(), R.string.backlog_notice_confirmdate, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // When no suggestion text is given, a default approval text is filled in before the
            // parameters are cached and sent.
            if (!jo.has("Suggestion") || jo.getString("Suggestion") == null || jo.getString("Suggestion").equals("")) {
                jo.put("Suggestion", "同意");
            }
            // The full parameter object, including the defaulted suggestion, is cached as a string
            // on the current BacklogInfo before any request starts.
            CacheEngine.getBacklogInfo().setOthers(jo.toString());
            // The dialog is posted to the handler's thread while the requests below run on the
            // executor, so these two steps are not ordered against each other.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    {
                        // Both branches show the same dialog on the detail screen and differ only
                        // in the last argument, which carries the NEGLECT_ANDROID_PHYSICAL_BACK
                        // flag; nothing is shown when no detail activity is registered.
                        if (Constant.NEGLECT_ANDROID_PHYSICAL_BACK) {

                            if (UmappServiceHandler.getInstance().getDetailActivity() != null) {

                                CustomProgressDialog.showCustomProgressDialog(UmappServiceHandler.getInstance().getDetailActivity(), null, "处理中...", true);
                            }
                        } else {
                            if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
                                CustomProgressDialog.showCustomProgressDialog(UmappServiceHandler.getInstance().getDetailActivity(), null, "处理中...", false);
                            }
                        }
                    }
                }
            });
            runInBackgroud(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = null;
                        boolean isSuccess = true;
                        // The resignation update runs first only when isResign is the string
                        // "true"; a null response from it sends an empty success reply, leaves the
                        // dialog open and skips updateSuggestion.
                        if (jo.has("isResign") && jo.getString("isResign").equals("true")) {//同意修改离职时间
                            jsonObject = ServiceEngine.UpdateEmployeeReSignInfo(jo);
                            if (jsonObject == null) {
                                sendSuccessResoult(mRXJSCommand, null);
                                isSuccess = false;
                            } else {
                                // The resignation update counts as passed only when RetCode is not
                                // "1" and IsSuccess is not "0". When it does not pass,
                                // updateSuggestion is skipped and a failure reply is sent.
                                if (!jsonObject.getString("RetCode").equals("1") && !jsonObject.getString("IsSuccess").equals("0")) {
                                    isSuccess = true;
                                } else {
                                    isSuccess = false;
                                    CustomProgressDialog.dismissNowDialog();
                                    sendFailResult(mRXJSCommand, jsonObject.optString("RetMessage"));
                                }
                            }
                        }
                        // Example: updateSuggestion answers RetCode "0" and IsShow "1", and
                        // getApprover answers RetCode "0"; the dialog is dismissed, message 261
                        // carries the approver to UmappServiceHandler, and the page receives the
                        // updateSuggestion result.
                        if (isSuccess) {
                            jsonObject = ServiceEngine.updateSuggestion(jo);
                            // A null response is answered with an empty success reply without
                            // dismissing the dialog.
                            if (jsonObject == null) {
                                sendSuccessResoult(mRXJSCommand, null);
                            } else {
                                if (jsonObject.getString("RetCode").equals("0")) {
                                    if (jsonObject.getString("IsShow").equals("1")) {
                                        JSONObject approver = ServiceEngine.getApprover(jo);
                                        if (approver != null && approver.getString("RetCode").equals("0")) {
                                            CustomProgressDialog.dismissNowDialog();
                                            final Message message = new Message();
                                            message.what = 261;
                                            message.obj = approver;
                                            UmappServiceHandler.getInstance().sendMessage(message);
                                            sendSuccessResoult(mRXJSCommand, jsonObject);
                                        } else {
                                            CustomProgressDialog.dismissNowDialog();
                                            // A null approver response gives an empty failure
                                            // message instead of a RetMessage.
                                            sendFailResult(mRXJSCommand, approver != null ? approver.getString("RetMessage") : "");
                                        }
                                    } else {
                                        // With IsShow other than "1" the result is returned
                                        // directly and this branch does not dismiss the dialog.
                                        sendSuccessResoult(mRXJSCommand, jsonObject);
                                    }
                                } else {
                                    CustomProgressDialog.dismissNowDialog();
                                    sendFailResult(mRXJSCommand, jsonObject.getString("RetMessage"));
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // Only JSONException becomes a failure reply here, for example when
                        // RetCode, IsSuccess or IsShow is missing from a response; other
                        // exceptions fall to the wrapper in runInBackgroud.
                        LogUtils.e(e);
                        sendFailResult(mRXJSCommand, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 返回待办
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void returnBacklog(RXJSCommand mRXJSCommand) throws JSONException {
        // All three screens are read from the shared handler up front, and each one that is
        // registered is closed in turn before the reply is sent.
        JumpActivity jumpActivity = UmappServiceHandler.getInstance().getJumpActivity();
        DetailActivity detailActivity = UmappServiceHandler.getInstance().getDetailActivity();
        BrowserActivity browserActivity = UmappServiceHandler.getInstance().getBrowserActivity();
        // Defaults to "1"; optString gives an empty string for a missing key, so only a non-empty
        // value overrides it.
        String isRefresh = "1";
        if (mRXJSCommand.getParam().has("isRefresh") && (mRXJSCommand.getParam().optString("isRefresh") != null && !TextUtils.isEmpty(mRXJSCommand.getParam().optString("isRefresh")))) {
            isRefresh = mRXJSCommand.getParam().optString("isRefresh");
        }
        // A non-empty isRemove value is stored in the static Constant.deleteBacklog, where it
        // outlives the screens closed below.
        if (mRXJSCommand.getParam().has("isRemove") && (mRXJSCommand.getParam().optString("isRemove") != null && !TextUtils.isEmpty(mRXJSCommand.getParam().optString("isRemove")))) {
            Constant.deleteBacklog = mRXJSCommand.getParam().optString("isRemove");
        }
        String data = "";
        // FlowID is forwarded only to the browser screen and only on the refreshing close.
        if (mRXJSCommand.getParam().has("FlowID") && !TextUtils.isEmpty(mRXJSCommand.getParam().optString("FlowID"))) {
            data = mRXJSCommand.getParam().optString("FlowID");
        }
        if (jumpActivity != null) {
            jumpActivity.finish();
        }
        // Code 263 is used for refresh "1" and 264 for "0"; any other value, such as "2", leaves
        // both the detail and browser screens open while the reply is still sent.
        if (detailActivity != null) {
            if (isRefresh != null) {
                if (isRefresh.equals("1")) {
                    detailActivity.closeDetail(null, 263);
                } else if (isRefresh.equals("0")) {
                    detailActivity.closeDetail(null, 264);
                }
            } else {
                detailActivity.closeDetail(null, 263);
            }
        }
        if (browserActivity != null) {
            if (isRefresh != null) {
                if (isRefresh.equals("1")) {
                    // For example, isRefresh "1" with FlowID "F1" closes the detail screen with
                    // (null, 263) and the browser screen with ("F1", 263).
                    UmappServiceHandler.getInstance().getBrowserActivity().closeDetail(data, 263);
                } else if (isRefresh.equals("0")) {
                    UmappServiceHandler.getInstance().getBrowserActivity().closeDetail(null, 264);
                }
            } else {
                UmappServiceHandler.getInstance().getBrowserActivity().closeDetail(null, 263);
            }
        }
        sendSuccessResoult(mRXJSCommand, null);
    }

    @PluginAnnotation
    public void returnBacklogNoRefresh(RXJSCommand mRXJSCommand) throws JSONException {
        // Acts like returnBacklog with refresh "0", except that the browser screen is not touched
        // and no parameters are read.
        JumpActivity jumpActivity = UmappServiceHandler.getInstance().getJumpActivity();
        DetailActivity detailActivity = UmappServiceHandler.getInstance().getDetailActivity();
        if (jumpActivity != null) {
            jumpActivity.finish();
        }
        if (detailActivity != null) {
            detailActivity.closeDetail(null, 264);
        }
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 返回待办(多次申请)
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void returnDetail(RXJSCommand mRXJSCommand) throws JSONException {
        // listJumpActivity is a static list on UmappServiceHandler; entries are finished in order
        // and null entries are skipped, but the list itself is not cleared here.
        List<Activity> listJumpActivity = UmappServiceHandler.listJumpActivity;
        DetailActivity detailActivity = UmappServiceHandler.getInstance().getDetailActivity();
        for (int i = 0; i < listJumpActivity.size(); i++) {
            Activity activity = listJumpActivity.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        if (detailActivity != null) {
            // onStart is invoked directly, so whatever it does runs again without an actual
            // lifecycle change.
            detailActivity.onStart();
        }
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 替换对象数据
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void replaceJson(RXJSCommand mRXJSCommand) throws JSONException {
        JSONObject original;
        JSONObject destination;
        try {
            // optJSONObject returns null when a key is missing or is not an object; the keys call
            // or the put then throws a NullPointerException, which the catch below does not
            // handle.
            original = mRXJSCommand.getParam().optJSONObject("original");
            destination = mRXJSCommand.getParam().optJSONObject("destination");
            Iterator<String> keys = destination.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString coerces each value to text, so destination {"n":1} sets "n" to the
                // string "1" in original, overwriting any existing entry; original is changed in
                // place and is itself the reply.
                original.put(key, destination.getString(key));
            }
            sendSuccessResoult(mRXJSCommand, original);
        } catch (JSONException e) {
            LogUtils.e(e);
            sendFailResult(mRXJSCommand, e.getMessage());
        }
    }


    /**
     * 批准
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void authBacklogPass(RXJSCommand mRXJSCommand) throws JSONException {
    }


    /**
     * 提交意见
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void authBacklogBack(final RXJSCommand mRXJSCommand) throws JSONException {
        final JSONObject jo = mRXJSCommand.getParam();
        // getString throws JSONException when Suggestion is absent, and this method passes it to
        // its caller; an empty value is replaced with a default disagreement text.
        if (jo.getString("Suggestion") == null || jo.getString("Suggestion").equals("")) {
            jo.put("Suggestion", "不同意");
        }
        // Shows the same dialog as updateSuggestionForPass, posted to the handler's thread before
        // the request is queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                {
                    if (Constant.NEGLECT_ANDROID_PHYSICAL_BACK) {
                        if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
                            CustomProgressDialog.showCustomProgressDialog(UmappServiceHandler.getInstance().getDetailActivity(), null, "处理中...", true);
                        }
                    } else {
                        if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
                            CustomProgressDialog.showCustomProgressDialog(UmappServiceHandler.getInstance().getDetailActivity(), null, "处理中...", false);
                        }
                    }
                }
            }
        });
        runInBackgroud(new Runnable() {

            @Override
            public void run() {
                JSONObject result = ServiceEngine.disapproveBacklog(jo);
                // A null result dismisses the progress dialog and sends an empty reply.
                if (result != null) {
                    // This branch does not dismiss the dialog; only the null branch dismisses it.
                    sendSuccessResoult(mRXJSCommand, result);
                } else {
                    CustomProgressDialog.dismissNowDialog();
                    sendSuccessResoult(mRXJSCommand, null);
                }
            }
        });
    }

    /**
     * 确认当前步骤执行完毕(准入流程)
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void suggestionPlugin(RXJSCommand mRXJSCommand) throws JSONException {
        // The dismissal is only queued while the reply and close below run at once, so the detail
        // screen can be closed before the dialog goes away.
        handler.post(new Runnable() {
            @Override
            public void run() {
                {
                    CustomProgressDialog.dismissNowDialog();
                }
            }
        });
        // Without a detail activity no reply is sent at all; with one, the reply comes before
        // closing it with code 263.
        if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
            sendSuccessResoult(mRXJSCommand, null);
            UmappServiceHandler.getInstance().getDetailActivity().closeDetail(null, 263);
        }
    }


    /**
     * 关闭页面
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void closeDetail(RXJSCommand mRXJSCommand) throws JSONException {
        final JSONObject jo = mRXJSCommand.getParam();
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CustomProgressDialog.dismissNowDialog();
                }
            });
            // Success needs RetCode "0" and IsAccess other than "0"; a missing key throws
            // JSONException and becomes a failure reply.
            if (jo.getString("RetCode").equals("0") && !jo.getString("IsAccess").equals("0")) {//提交成功
                sendSuccessResoult(mRXJSCommand, null);
                if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
                    UmappServiceHandler.getInstance().getDetailActivity().closeDetail(null, 263);
                }
            } else {
                if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
                    // On failure the reply waits until the confirm button is pressed, which then
                    // replies and closes the detail screen with 263; the failure text and the
                    // value 4000 go to setContentDelay, and with no detail activity there is no
                    // dialog and no reply.
                    new RFSingleButtonDialog(UmappServiceHandler.getInstance().getDetailActivity()).setContentDelay(RuixinApp.getContext().getApplicationContext().getResources().getString(R.string.tijiaoshibai), 4000).setNegativeButton(RuixinApp.getContext().getApplicationContext().getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendSuccessResoult(mRXJSCommand, null);
                            UmappServiceHandler.getInstance().getDetailActivity().closeDetail(null, 263);
                        }
                    }).show();
                }
            }
        } catch (JSONException e) {
            LogUtils.e(e);
            sendFailResult(mRXJSCommand, e.getMessage());
        }
    }

    /**
     * 获取附件地址并浏览附件
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void downloadAttachment(RXJSCommand mRXJSCommand) throws JSONException {
        final JSONObject attachJo = mRXJSCommand.getParam();
        // The downloading flag is read from shared preferences and is not written here; when it is
        // set, a notice goes to the custom handler and the call ends with an empty success reply.
        SharedPreferences sharedPre = RuixinApp.getContext().getSharedPreferences("rfapprove_isDowning", Context.MODE_PRIVATE);
        boolean isDownloading = sharedPre.getBoolean("rfapprove_Downing", false);
        CustomHandler customHandler = UmappServiceHandler.getInstance().getCustomHandler();
        // One Message is used for whichever notice is sent; only its obj is set, so what keeps its
        // default of zero.
        Message message = new Message();
        if (isDownloading) {
            message.obj = RuixinApp.getContext().getString(R.string.backlog_download_notice);
            customHandler.sendMessage(message);
            sendSuccessResoult(mRXJSCommand, null);
            return;
        }
        message.obj = RuixinApp.getContext().getString(R.string.backlog_download_request);
        customHandler.sendMessage(message);
        runInBackgroud(new Runnable() {

            @Override
            public void run() {
                String attachmentUrl = null;
                String fileName = null;
                try {
                    // The static timeout is raised for every later request made through
                    // HttpConnent, not only this one, and it is not reset here.
                    HttpConnent.CONNECTION_TIME_OUT_SECONDS = HttpConnent.CONNECTION_TIME_OUT_SECONDS_PART2;
                    // A null response ends the task with an empty success reply; BacklogException
                    // and JSONException, for example when neither AttachName nor AttachTitle is
                    // present, give a failure reply.
                    ServiceResponse response = ServiceEngine.getAttachmentUrl(attachJo);
                    if (response == null) {
                        sendSuccessResoult(mRXJSCommand, null);
                        return;
                    }
                    attachmentUrl = response.getContent().getString("attachmentUrl");
                    if (attachJo.has("AttachName")) {
                        fileName = attachJo.getString("AttachName");//附件名字
                    } else {
                        fileName = attachJo.getString("AttachTitle");
                    }
                } catch (BacklogException e) {
                    sendFailResult(mRXJSCommand, e.getMessage());
                    e.printStackTrace();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailResult(mRXJSCommand, e.getMessage());
                    return;
                }
                // A caught exception ends the task before this check.
                if (attachmentUrl == null || attachmentUrl.equals("")) {
                    sendSuccessResoult(mRXJSCommand, null);
                    return;
                }
                String fullUrl = ServiceEngine.getResourceUrl() + attachmentUrl;
                // "jpg" is the fallback type when no better type is found.
                String fileType = "jpg";
                if (fileName != null && !TextUtils.isEmpty(fileName)) {
                    // This adds an extension when the name has none. For example, "report" with a
                    // URL ending in "b.PDF" becomes "report.pdf" with fileType "pdf".
                    if (fileName.indexOf('.') == -1 && fullUrl.indexOf('.') != -1) {
                        fileName += fullUrl.substring(fullUrl.lastIndexOf('.'), fullUrl.length()).toLowerCase();
                    }
                    // If there is still no dot, lastIndexOf gives -1 and the whole lowercased name
                    // becomes fileType. For example, "report" gives "report", which then
                    // normally falls back to "jpg".
                    fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
                    if (!isOpenAttachment(fileType))
                        fileType = "jpg";
                } else {
                    // Without a file name the type comes from the URL as written, neither
                    // lowercased nor checked against the configured types; for example, "/f/a.PNG"
                    // gives "PNG" and a name of the backlog name plus ".PNG". A URL without a dot
                    // keeps "jpg".
                    if (attachmentUrl.contains("."))
                        fileType = attachmentUrl.subSequence(attachmentUrl.lastIndexOf(".") + 1, attachmentUrl.length()).toString();
                    fileName = CacheEngine.getBacklogInfo().getBacklogName() + "." + fileType;
                }
                // Detail and jump screens open the attachment themselves; any other current
                // activity gets an AttachmentSelector, and the reply is sent after whichever path
                // runs.
                if (onlineHandler.getCurrentActivity() instanceof DetailActivity) {
                    ((DetailActivity) onlineHandler.getCurrentActivity())
                            .BrowseAttachment(fileName, fullUrl, fileType);
                } else if (onlineHandler.getCurrentActivity() instanceof JumpActivity) {
                    ((JumpActivity) onlineHandler.getCurrentActivity())
                            .BrowseAttachment(fileName, fullUrl, fileType);
                } else {
                    AttachmentSelector selector =
                            new AttachmentSelector(onlineHandler.getCurrentActivity());
                    selector.operateAttachment(fileName, fullUrl, fileType, null);
                }
                sendSuccessResoult(mRXJSCommand, null);
            }
        });
    }

    /**
     * 与所有配置的附件类型比较；没有配置类型时返回 true
     */
    private boolean isOpenAttachment(String fileType) {
        // For example, with configured types {"pdf", "doc"}, "doc" returns true, because every
        // configured type is compared.
        Iterator<String> it = Arrays.asList(BacklogConfig.ATTACHMENT_TYPE_ARRAY).iterator();
        // Emptiness is captured before the loop consumes the iterator; after a loop with no match
        // the iterator is exhausted, so hasNext could no longer tell an empty list from a
        // non-matching one.
        boolean empty = !it.hasNext();
        while (it.hasNext()) {
            String value = it.next();
            // Matching ignores case, so a configured "PDF" accepts "pdf".
            if (value.equalsIgnoreCase(fileType)) {
                return true;
            }
        }
        return empty;
    }

    /**
     * 设置全局公用参数
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void setGlobalParam(RXJSCommand mRXJSCommand) throws JSONException {
        // Scope 2 holds the values getAllVariate returns as "system"; a missing key becomes an
        // empty string and a missing or non-object value becomes null before reaching
        // FieldsService.
        String key = mRXJSCommand.getParam().optString("key");
        JSONObject value = mRXJSCommand.getParam().optJSONObject("value");
        FieldsService.setParamsMap(2, key, value);
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 获取全局公用参数
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void getGlobalParams(RXJSCommand mRXJSCommand) throws JSONException {
        // Replies with the whole scope-2 object.
        sendSuccessResoult(mRXJSCommand, FieldsService.getParamsMap(2));
    }

    /**
     * 清空全局公用参数
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void clearGlobalParams(RXJSCommand mRXJSCommand) throws JSONException {
        // Only scope 2 is cleared; the flow and page scopes keep their values.
        FieldsService.clearParamsMap(2);
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 设置流程中临时变量
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void setFlowParam(RXJSCommand mRXJSCommand) throws JSONException {
        // Scope 1 is the one getAllVariate returns as "flow"; key and value get the same defaults
        // as in setGlobalParam.
        String key = mRXJSCommand.getParam().optString("key");
        JSONObject value = mRXJSCommand.getParam().optJSONObject("value");
        FieldsService.setParamsMap(1, key, value);
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 获取流程中临时变量
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void getFlowParams(RXJSCommand mRXJSCommand) throws JSONException {
        // Replies with the whole scope-1 object.
        sendSuccessResoult(mRXJSCommand, FieldsService.getParamsMap(1));
    }

    /**
     * 设置单页面临时变量
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void setPageParam(RXJSCommand mRXJSCommand) throws JSONException {
        // Scope 3 is returned as "page" by getAllVariate and is also cleared by clearPageParams,
        // showAlert and showProgressBar.
        String key = mRXJSCommand.getParam().optString("key");
        JSONObject value = mRXJSCommand.getParam().optJSONObject("value");
        FieldsService.setParamsMap(3, key, value);
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 获取单页面临时变量
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void getPageParams(RXJSCommand mRXJSCommand) throws JSONException {
        sendSuccessResoult(mRXJSCommand, FieldsService.getParamsMap(3));
    }

    /**
     * 清空单页面临时变量
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void clearPageParams(RXJSCommand mRXJSCommand) throws JSONException {
        // Clears scope 3 only.
        FieldsService.clearParamsMap(3);
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 获取全部变量
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void getAllVariate(final RXJSCommand mRXJSCommand) throws JSONException {
        // Timings here are logged relative to ServiceEngine.timeDatum, which this class reads but
        // never sets.
        LogHelper.i("PLUGIN--getAllVariate--Begin--", "PLUGIN----timeDifference----" + (System.currentTimeMillis() - ServiceEngine.timeDatum));
        JSONObject system = FieldsService.getParamsMap(2);
        JSONObject current = FieldsService.getParamsMap(3);
        JSONObject flow = FieldsService.getParamsMap(1);
        final JSONObject result = new JSONObject();
        result.put("system", system);
        result.put("page", current);
        result.put("flow", flow);
        // Putting null removes the key in org.json, so "protocol" is absent unless the request
        // below succeeds.
        result.put("protocol", null);
        final JSONObject jo = mRXJSCommand.getParam();
        // With empty parameters no request is made and no reply is sent; otherwise the three
        // scopes reach the page only together with the protocol.
        if (jo.length() > 0) {
            runInBackgroud(new Runnable() {
                @Override
                public void run() {
                    HttpConnent.CONNECTION_TIME_OUT_SECONDS = HttpConnent.CONNECTION_TIME_OUT_SECONDS_PART2;
                    JSONObject protocol = ServiceEngine.dataTransferService(jo);
                    // The end time is logged only when timeDatum exceeds 1.
                    if (ServiceEngine.timeDatum > 1) {
                        long end = System.currentTimeMillis();
                        LogHelper.i("PLUGIN--dataTransferService-End-", "----timeDifference---" + (end - ServiceEngine.timeDatum));
                    }
                    if (protocol != null) {
                        try {
                            // CurrentSteps from the response is written back to the cached
                            // BacklogInfo before the reply.
                            if (protocol.has("CurrentSteps")) {
                                BacklogInfo backlogInfo = CacheEngine.getBacklogInfo();
                                backlogInfo.setCurrentSteps(protocol.getString("CurrentSteps"));
                                CacheEngine.setBacklogInfo(backlogInfo);
                            }
                            // Each AttachUrl in that array is URL-encoded in place, for example "a
                            // b/c" becomes "a+b%2Fc", before the protocol is put into the reply.
                            if (protocol.has("附件") && protocol.optJSONArray("附件").length() > 0) {
                                for (int i = 0; i < protocol.optJSONArray("附件").length(); i++) {
                                    JSONObject jsonObject = protocol.optJSONArray("附件").getJSONObject(i);
                                    if (jsonObject.has("AttachUrl")) {
                                        jsonObject.put("AttachUrl", URLEncoder.encode(jsonObject.getString("AttachUrl")));
                                    }
                                }
                            }
                            result.put("protocol", protocol);
                            sendSuccessResoult(mRXJSCommand, result);
                            LogHelper.i("PLUGIN--dataTransferService-End-", "----success---");
                        } catch (JSONException e) {
                            LogUtils.e(e);
                            sendFailResult(mRXJSCommand, e.getMessage());
                            LogHelper.i("PLUGIN--dataTransferService-End-", "----error---");
                        }
                    } else {
                        // A null response gives a failure reply with a fixed parameter-error text.
                        sendFailResult(mRXJSCommand, "请求参数错误");
                        LogHelper.i("PLUGIN--dataTransferService-End-", "----error---请求参数错误---");
                    }
                }
            });
        }
        // Logged before the background request finishes, so this measures only the synchronous
        // part.
        LogHelper.i("PLUGIN--getAllVariate--End--", "PLUGIN----timeDifference----" + (System.currentTimeMillis() - ServiceEngine.timeDatum));
    }

    /**
     * 弹出系统提示框
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void showAndroidDialog(RXJSCommand mRXJSCommand) throws JSONException {
        String msg = mRXJSCommand.getParam().getString("msg");
        if (msg != null) {
            // The alert is built on the handler's thread against the detail activity; with no
            // detail activity nothing is shown, and no reply is sent in either case.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (UmappServiceHandler.getInstance().getDetailActivity() != null) {
                        AlertDialog dialog = new AlertDialog.Builder(UmappServiceHandler.getInstance().getDetailActivity())
                                .setTitle("提示")//设置对话框标题

                                .setMessage(msg)//设置显示的内容

                                .setPositiveButton("确定", null).show();
                    }
                }
            });
        }
    }

    /**
     * 页面跳转
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void jumpPage(RXJSCommand mRXJSCommand) throws JSONException {
        // getString throws when resourceId is missing; an unknown id sends neither a reply nor a
        // message.
        ResourceInfo resource = CacheEngine.selectById(ResourceInfo.class, mRXJSCommand.getParam().getString("resourceId"));
        if (resource != null) {
            // The resource is serialized through JSONUtils and reparsed into an org.json object
            // for the reply, which is sent before message 275 carries the same resource to
            // UmappServiceHandler.
            sendSuccessResoult(mRXJSCommand, new JSONObject(JSONUtils.parseObjectToJSONObject(resource).toJSONString()));
            Message message = new Message();
            message.what = 275;
            message.obj = resource;
            UmappServiceHandler.getInstance().sendMessage(message);
        }
    }

    /**
     * 提交数据
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void submitData(final RXJSCommand mRXJSCommand) throws JSONException {
        final JSONObject jo = mRXJSCommand.getParam();
        // The timeout is raised on the calling thread before the request is queued and stays
        // raised for later requests.
        HttpConnent.CONNECTION_TIME_OUT_SECONDS = HttpConnent.CONNECTION_TIME_OUT_SECONDS_PART2;
        runInBackgroud(new Runnable() {
            @Override
            public void run() {
                JSONObject result = ServiceEngine.submitData(jo);
                // The dialog is dismissed from the executor thread whatever the result, and a null
                // result sends no reply.
                CustomProgressDialog.dismissNowDialog();
                if (result != null) {
                    sendSuccessResoult(mRXJSCommand, result);
                }
            }
        });
    }

    /**
     * 关闭加载条
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void closeProgressBar(RXJSCommand mRXJSCommand) throws JSONException {
        // Logs the time since timeDatum only when it exceeds 1, then posts the dismissal; no reply
        // is sent.
        if (ServiceEngine.timeDatum > 1) {
            long end = System.currentTimeMillis();
            LogHelper.i("PLUGIN--closeProgressBar--", "----timeDifference---" + (end - ServiceEngine.timeDatum));
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                CustomProgressDialog.dismissNowDialog();
            }
        });

    }

    /**
     * 提示对话框
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void showAlert(RXJSCommand mRXJSCommand) throws JSONException {
        // getString throws when name is missing, which ends the call before the page scope is
        // cleared.
        String key = mRXJSCommand.getParam().getString("name");
        FieldsService.clearParamsMap(3);
        sendSuccessResoult(mRXJSCommand, null);
    }

    /**
     * 显示加载条
     *
     * @param mRXJSCommand
     * @throws JSONException
     */
    @PluginAnnotation
    public void showProgressBar(RXJSCommand mRXJSCommand) throws JSONException {
        // The page scope is cleared before the dialog is posted; this dialog goes to the current
        // activity rather than only the detail screen, and no reply is sent.
        FieldsService.clearParamsMap(3);
        handler.post(new Runnable() {
            @Override
            public void run() {
                {
                    if (UmappServiceHandler.getInstance().getCurrentActivity() != null) {
                        if (Constant.NEGLECT_ANDROID_PHYSICAL_BACK) {
                            CustomProgressDialog.showCustomProgressDialog(UmappServiceHandler.getInstance().getCurrentActivity(), null, "请稍候", true);
                        } else {
                            CustomProgressDialog.showCustomProgressDialog(UmappServiceHandler.getInstance().getCurrentActivity(), null, "请稍候", false);
                        }
                    }
                }
            }
        });

    }


    @PluginAnnotation
    public void neglectAndroidPhysicalBack(RXJSCommand mRXJSCommand) {
        JSONObject jsonObject = mRXJSCommand.getParam();
        boolean neglectAndroidBack = false;
        // The flag changes only when the key is present; optBoolean also accepts the string "true"
        // and yields false for values it cannot read as a boolean, so {"neglectAndroidBack":"yes"}
        // clears the flag. No reply is sent.
        if (jsonObject.has("neglectAndroidBack")) {
            neglectAndroidBack = jsonObject.optBoolean("neglectAndroidBack");
            Constant.NEGLECT_ANDROID_PHYSICAL_BACK = neglectAndroidBack;
        }

    }

}
