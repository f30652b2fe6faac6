/*
 * Keeps two JSON key-value maps, global and per-user custom, in the "cnpc" SharedPreferences file,
 * and gives them values from the server as well as the sub-app tab menu and a company cover image.
 * init must run first because it sets the preferences, binds the saver, loads both maps and sets
 * the tab DB manager. Each put changes a map in memory and then sends a SAVE event; the handler
 * bound in init writes the maps out. Reads check the custom map first while logged in, then fall
 * back to the global map. onLogin restores the user's custom map and downloads settings and tabs,
 * and onLogout writes the custom map and then empties it.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.eventbus.RefreshPBMainEventBus;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.ICustom;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.storage.db.manager.RecentMsgDBManager;
import com.miveren.qixin.storage.db.manager.SubAppTabDBManager;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.util.RXHandler;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.MD5Utils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.http.ParseException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomConfigManager extends RuixinBaseModuleManager {
    private final static String TAG = "CustomConfig";

    /**
     * SAVE is the only event, and the handler writes the maps out in full whatever event it gets.
     */
    enum EditorEvent {
        SAVE
    }

    private final static String PREFERENCE_NAME_GLOBAL_PARAMETER = "GENERAL";
    /**
     * The custom map is stored under this prefix plus the user ID, for example "CUSTOMu1" for user
     * "u1".
     */
    private final static String REFERENCE_NAME_CUSTOM_PARAMETER = "CUSTOM";

    private SharedPreferences sharedPreferences;

    private JSONObject globalMap = new JSONObject();

    private JSONObject customMap = new JSONObject();

    /**
     * Constructed in the constructor but not bound until init, so saves can't be handled before
     * init runs.
     */
    private RXHandler<EditorEvent> handler;
    private ICustom customApi;
    private SubAppTabDBManager subAppTabDBManager;

    public CustomConfigManager(ICustom customApi) {
        this.customApi = customApi;
        handler = new RXHandler<>(1000);
    }


    @Override
    public void init(Context context, IRuixinIM imService) {
        super.init(context, imService);
        sharedPreferences = mContext.getSharedPreferences("cnpc", Context.MODE_PRIVATE);
        load();
        // Runs on moduleExecutor for each queued SAVE. The custom map is written only while
        // isLogin is set, but the global map is written every time.
        handler.bind(moduleExecutor, state -> {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (isLogin) {
                editor.putString(REFERENCE_NAME_CUSTOM_PARAMETER + userId(), customMap.toString());
            }
            editor.putString(PREFERENCE_NAME_GLOBAL_PARAMETER, globalMap.toString());
            editor.apply();
        });
        // When the setting isn't "0", it is parsed as a long and the current time minus it becomes
        // the time bound for both deletes. For example, now 10000 and setting 3000 give 7000. A
        // non-numeric setting makes parseLong throw out of init.
        if (!"0".equals(PBConstant.getPBPubSubSaveTime())) {
            long saveTime = Long.parseLong(PBConstant.getPBPubSubSaveTime());
            long deltime = (System.currentTimeMillis() - saveTime);
            //根据配置删除二级应用消息
            RecentMsgDBManager.getInstance(mContext).deleteRecentMsgByChatTypeAndTime(RuixinMessage.ChatType.PUBSUB.getIndex(), deltime);
            BaseChatMsgDBManager.getInstance(context).deleteMessagesByDomainAndTime(RuixinMessage.ChatType.PUBSUB.getDomain(), deltime);
        }
        // downloadTab and getSubAppTab depend on this being set.
        subAppTabDBManager = SubAppTabDBManager.getInstance(mContext);
    }

    @Override
    public void onLogin(String userId, String loginJson) {
        super.onLogin(userId, loginJson);
        // Looks up the key with the userId parameter. If no string is stored, customMap stays as
        // it is, and a malformed string resets it to empty.
        String customString = sharedPreferences.getString(REFERENCE_NAME_CUSTOM_PARAMETER + userId, null);
        if (!StringUtils.isEmpty(customString)) {
            try {
                customMap = new JSONObject(customString);
            } catch (JSONException e) {
                customMap = new JSONObject();
            }
        }
        LogUtils.i("登录成功，再次获取GlobalSetting");
        downloadCustomSetting(RuixinInstance.getInstance().getRuixinAccount().token());
        downloadTab(RuixinInstance.getInstance().getRuixinAccount().token());
    }

    @Override
    public void onLogout(String userId) {
        // Saves under userId() as it stands before super.onLogout runs, and ignores the parameter.
        // Then customMap is emptied so that the next user starts without these values.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!StringUtils.isEmpty(userId())) {
            editor.putString(REFERENCE_NAME_CUSTOM_PARAMETER + userId(), customMap.toString());
        }
        editor.apply();
        super.onLogout(userId());
        customMap = new JSONObject();
    }

    public void putCustomString(String name, String value) {
        try {
            // putOpt does nothing when name or value is null, so a null value leaves any old value
            // in place instead of removing it.
            customMap.putOpt(name, value);
            save();
        } catch (JSONException e) {
            logError(name, value, e);
        }
    }

    public void putGlobalString(String name, String value) {
        try {
            globalMap.putOpt(name, value);
            save();
        } catch (JSONException e) {
            logError(name, value, e);
        }
    }

    public void putCustomInt(String name, int value) {
        try {
            customMap.put(name, value);
            save();
        } catch (JSONException e) {
            logError(name, value, e);
        }
    }

    public void putGlobalInt(String name, int value) {
        try {
            globalMap.put(name, value);
            save();
        } catch (JSONException e) {
            logError(name, value, e);
        }
    }

    /**
     * The custom map wins only while logged in and only if it has the key. If custom has A=1 and
     * global has A=2, a logged-in read gives "1" and a logged-out read gives "2".
     */
    public String optString(String name, String defaultValue) {
        if (isLogin && customMap.has(name)) {
            return customMap.optString(name, defaultValue);
        }
        return globalMap.optString(name, defaultValue);
    }

    public int optInt(String name, int defaultValue) {
        if (isLogin && customMap.has(name)) {
            return customMap.optInt(name, defaultValue);
        }
        return globalMap.optInt(name, defaultValue);
    }

    private void load() {
        String globalString = sharedPreferences.getString(PREFERENCE_NAME_GLOBAL_PARAMETER, null);
        // Runs in init before any login, so it restores the custom map of whatever user ID the
        // account holds at that moment.
        String customString = sharedPreferences.getString(REFERENCE_NAME_CUSTOM_PARAMETER + RuixinInstance.getInstance().getRuixinAccount().userId(), null);
        if (!StringUtils.isEmpty(globalString)) {
            try {
                globalMap = new JSONObject(globalString);
            } catch (JSONException e) {
                globalMap = new JSONObject();
            }
        }

        if (!StringUtils.isEmpty(customString)) {
            try {
                customMap = new JSONObject(customString);
            } catch (JSONException e) {
                customMap = new JSONObject();
            }
        }
    }

    private void save() {
        // Only queues the write, so the values are on disk after the bound handler has run.
        this.handler.sendEvent(EditorEvent.SAVE);
    }

    private void logError(String name, Object value, Exception e) {
        LogUtils.e(TAG, "save error name : " + name + "\r\n" +
                "value : " + value, e);
    }


    /**
     * 拷贝JSONObject的值: 将src中的值写入dest
     */
    private void putAll(JSONObject dest, JSONObject src) {
        // Overwrites matching keys and keeps keys that are only in dest, so nothing is removed. A
        // key that fails is logged and the rest still copy, and a single save follows the whole
        // loop.
        Iterator<String> iterator = src.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = null;
            try {
                value = src.get(key);
                dest.put(key, value);
            } catch (JSONException e) {
                logError(key, value, e);
            }
        }

        this.save();
    }

    public void downloadGlobalSetting() {
        // The empty token asks for the settings that apply with no user.
        downloadSettings("", (target) -> {
            putAll(globalMap, target);
            specialProcess(globalMap);
        });

    }

    public void downloadCustomSetting(String token) {
        downloadSettings(token, (target) -> {
            // Reads customMap when the callback runs, so a map replaced at login or logout between
            // request and response is the one that gets updated. The refresh event is posted only
            // for a non-empty token.
            JSONObject map = customMap;
            putAll(map, target);
            specialProcess(map);
            if (EmptyUtils.isNotEmpty(token)) {
                LogUtils.i("登录成功，再次获取GlobalSetting,发出RefreshPBMainEventBus");
                EventBus.getDefault().post(new RefreshPBMainEventBus());
            }
        });

    }

    private void downloadSettings(String token, Consumer<JSONObject> action) {
        try {
            // A null token is sent as "". Only the response's "GENERAL" object is used, and any
            // exception thrown by action is logged as "not found config".
            customApi.downloadGlobalUrlSetting(EmptyUtils.isEmpty(token) ? "" : token, new IResultCallback<RuixinResponse>() {
                @Override
                public void onResult(RuixinResponse res) {
                    com.alibaba.fastjson.JSONObject data = res.getResultData();
                    if (data != null && data.getJSONObject("GENERAL") != null) {
                        // The fastjson object is a Map, so org.json's Map constructor copies its
                        // entries.
                        JSONObject configs = new JSONObject(data.getJSONObject("GENERAL"));
                        try {
                            action.accept(configs);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "not found config");
                        }
                    } else {
                        LogUtils.e(TAG, "not found config");
                    }
                }

                @Override
                public void onError(int errcode, String errmsg) {
                    LogUtils.e(TAG, errmsg);
                }
            });
        } catch (ParseException e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * 特殊处理
     */
    private void specialProcess(JSONObject json) {
        // 载入白名单协议列表
        String prefixList = json.optString("WHITE_LIST_PREFIX");
        // Splits the pipe-separated lists, so "http|https" becomes ["http","https"]. optString
        // gives "" for a missing key, which splits into one empty entry.
        String[] prefixes = null;
        if (prefixList != null) {
            prefixes = prefixList.split("\\|");
        }
        String suffixList = json.optString("WHITE_LIST_SUFFIX");
        String[] suffixes = null;
        if (suffixList != null) {
            suffixes = suffixList.split("\\|");
        }
        AdFilterTool.addWhiteList(mContext, suffixes, prefixes);
        //载入我的足迹协议
        String footprintUrl = json.optString("PB_MYFOOTPRINT_URL", "");
        // The footprint route is overridden only when a non-empty URL is configured.
        if (EmptyUtils.isNotEmpty(footprintUrl)) {
            RequestMethodRouter.methodMap.put("ruixin.footstep.content.mine", footprintUrl);
        }

    }

    /**
     * 下载公司图标
     */
    public void downloadCompanyImage() {
        // Calls the API on the caller's thread; only the image fetch and file write move to
        // RuixinThreadPool.
        RuixinResponse response = null;
        if (userId() != null) {
            response = customApi.downloadCompanyImage(userId());
        }

        if (response != null) {
            if (response.isSuccess()) {
                try {
                    if (response.getResultData() != null) {
                        String urlStr = response.getResultData().getString("cover_url");
                        RuixinThreadPool.getPool().execute(() -> {
                            try {
                                // An empty cover URL removes the stored path, whose key is the
                                // user ID itself.
                                if (urlStr == null || urlStr.trim().length() == 0) {
                                    batchUpdateSystemConfig(editor -> editor.remove(userId()));
                                } else {
                                    URL url = new URL(urlStr);
                                    HttpURLConnection conn = (HttpURLConnection) url
                                            .openConnection();
                                    try {
                                    conn.setDoInput(true);
                                    conn.connect();
                                    // 将得到的数据转化成InputStream
                                    InputStream is = conn.getInputStream();
                                    // 将InputStream转换成bitmap
                                    Bitmap bitmap = BitmapFactory.decodeStream(is);

                                    is.close();
                                    String path = StorageUtils.getStorageDir(userId(), Constants.STORAGE_MODE_ALL_NOENCRYPT_DELETABLE, Constants.STORAGE_FUN_COMPANYBRIEF_COVER)
                                            + MD5Utils.digest(userId())
                                            + ".png";
                                    //创建一个文件对象，用来存放获取到的图
                                    File file = new File(path);
                                    if (file.exists()) {
                                        // 将原文件删除
                                        file.delete();
                                    }
                                    // Deletes any old file and creates a new one, so each download
                                    // replaces the previous image at the same path (storage dir +
                                    // MD5 of user ID + ".png").
                                    file.createNewFile();
                                    //创建一个输出流
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        //将bitmap存储为png格式的图片
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        //刷新输出流
                                        fileOutputStream.flush();
                                    } finally {
                                        //关闭输出流
                                        fileOutputStream.close();
                                    }
                                    // After this the path can be read with
                                    // optSystemConfigString(userId(), default).
                                    batchUpdateSystemConfig(editor -> editor.putString(userId(), path));
                                    } finally {
                                        // Disconnects in finally so the connection is released
                                        // even when decode or file writing throws.
                                        conn.disconnect();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(TAG, e);
                            }
                        });

                    } else {
                        batchUpdateSystemConfig(editor -> editor.remove(userId()));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
            } else {
                LogUtils.e(TAG, response.getErrMsg());
            }
        } else {
            LogUtils.e(TAG, "response = null");
        }
    }

    /**
     * The consumer edits on the caller's thread and apply runs later on moduleExecutor. Returns
     * false for a null consumer or when the consumer throws, and in that case the edits are
     * discarded because apply never runs. True means the write was queued, not that it finished.
     */
    public synchronized boolean batchUpdateSystemConfig(Consumer<SharedPreferences.Editor> consumer) {
        boolean result = false;
        if (consumer != null) {
            boolean queued = true;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                try {
                    consumer.accept(editor);
                    moduleExecutor.execute(() -> {
                        editor.apply();
                    });
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    queued = false;
                }
            }
            result = queued;
        }
        return result;
    }

    /**
     * These read the same preferences file that holds the "GENERAL" and "CUSTOM…" entries, so
     * names must not collide with them.
     */
    public String optSystemConfigString(String name, String defaultValue) {
        return sharedPreferences.getString(name, defaultValue);
    }

    public int optSystemConfigInt(String name, int defaultValue) {
        return sharedPreferences.getInt(name, defaultValue);
    }

    public long optSystemConfigLong(String name, long defaultValue) {
        return sharedPreferences.getLong(name, defaultValue);
    }

    public boolean optSystemConfigBool(String name, boolean defaultValue) {
        return sharedPreferences.getBoolean(name, defaultValue);
    }

    /**
     * 查询tab菜单并保存到数据库
     *
     * @param token 用户令牌
     */
    public void downloadTab(String token) {
        try {
            customApi.getTab(token, new IResultCallback<List<SubAppTabEntity>>() {
                @Override
                public void onResult(List<SubAppTabEntity> data) {
                    // Old rows for the user are replaced only when a non-empty list arrives; a
                    // null or empty result keeps the old tabs.
                    if (data != null && data.size() > 0) {
                        subAppTabDBManager.deleteEntities(userId());
                        subAppTabDBManager.insertEntities(userId(), data);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.e(TAG, msg);
                }
            });
        } catch (ParseException e) {
            LogUtils.e(TAG, e);
        }
    }

    public List<SubAppTabEntity> getSubAppTab() {
        // Returns the rows stored for the user ID at the time of the call.
        return subAppTabDBManager.queryEntities(userId());
    }

}
