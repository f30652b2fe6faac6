/*
 * Sends the app's general service requests: statistics uploads, global and per-conversation
 * notification mute settings, bare status-code probes and upgrade checks. Most methods put their
 * fields into a fastjson object, hand it to a builder from mCore.requestCreate() under an action
 * name, and then either post with a callback or call the no-argument post(), which returns the
 * RuixinResponse and so holds the caller until it comes back. uploadStatisticReportRX instead
 * builds a flat string map and sends it through RestfulApi's platform API. The settings calls
 * report success only when the response succeeds and its result data also carries "code" 200.
 */
package com.miveren.qixin.service.network.httpapi;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.partybuild.UpgradeEntity;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.interfaces.ICommon;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.PhoneUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonApi implements ICommon {

    /**
     * Builder source for every request here except uploadStatisticReportRX; set once by the
     * package-private constructor, so instances are only created inside this package.
     */
    private RuixinHttpCore mCore;
    private long TIMEOUT_GET = 30;

    CommonApi(RuixinHttpCore core) {
        mCore = core;
    }

    /**
     * Works even before login (withBeforeLogin(true)) and reports only the response's success
     * flag; errors from the transport go to onError unchanged.
     */
    @Override
    public void uploadStatisticReport(List<StatisticReport> reports, final IResultCallback<Boolean> callback) {
        // Each log entry is whatever StatisticReport.toString() produces; an empty list still
        // sends a request with "logs" as an empty array.
        List<String> list = new ArrayList<>();
        for (StatisticReport report : reports) {
            list.add(report.toString());
        }
        JSONObject json = new JSONObject();
        json.put("logs", list);
        mCore.requestCreate()
                .withBeforeLogin(true)
                .withAction("statistic")
                .withRequest_data(json.toJSONString())
                .build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse resultEntity) {
                // A null callback is allowed: the request is still sent and its outcome is
                // dropped.
                if (callback != null) {
                    callback.onResult(resultEntity.isSuccess());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Sends the whole batch as one form map, where the "event" field holds the reports serialized
     * as a JSON array string.
     */
    @Override
    public void uploadStatisticReportRX(List<RuiXinStatisticReport> statisticReports, IResultCallback<Boolean> callback) {
        JSONArray eventArray = new JSONArray();
        // The report objects themselves are added; fastjson only turns them into JSON when
        // toString() is called for the "event" entry.
        eventArray.addAll(statisticReports);
        Map<String, String> map = new HashMap<>();
        map.put("rx_client_type", AppConfig.clientType());
        map.put("device_type", DeviceUtils.getDeviceResource());
        map.put("device_sn", DeviceUtils.getAndroidID());
        map.put("device_os_version", PhoneUtils.getReleaseOsVersion());
        map.put("app_channel", RuixinApp.getContext().getString(R.string.version_channel));
        // Login id and token come from the current account at call time, not from the reports.
        map.put("login_id", RuixinInstance.getInstance().getRuixinAccount().userId());
        map.put("rx_token", RuixinInstance.getInstance().getRuixinAccount().token());
        // Whole seconds since the epoch: the long division drops the milliseconds, e.g. 12345 ms
        // becomes "12".
        map.put("timestamp", String.valueOf(Math.round(System.currentTimeMillis()/1000)));
        map.put("event", eventArray.toString());
        // The endpoint name is looked up through RequestMethodRouter for "statistic.rx" rather
        // than passed as an mCore action.
        RestfulApi.getInstance().getPlatformApi().statisticReport(RequestMethodRouter.getMethodRouter("statistic.rx"), map);
    }

    /**
     * Reads the user's four global notification switches and returns them as integers in a
     * ContentValues.
     */
    @Override
    public void getGlobalNotifySettings(String userId, final IResultCallback<ContentValues> callback) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        mCore.requestCreate().withAction("notify.global.get")
                .withRequest_data(object.toJSONString())
                .build()
                .post(new IResultCallback<RuixinResponse>() {
                    @Override
                    public void onResult(RuixinResponse resultEntity) {
                        ContentValues values = new ContentValues();
                        // A response that is not successful still goes to onResult, with an empty
                        // ContentValues, so callers must check for missing keys; only transport
                        // failures reach onError.
                        if (resultEntity.isSuccess()) {
                            JSONObject resultData = resultEntity.getResultData();
                            // getInteger yields null for an absent key, and that null is stored as
                            // is.
                            values.put("global", resultData.getInteger("global"));
                            values.put("groupChat", resultData.getInteger("groupChat"));
                            values.put("normalChat", resultData.getInteger("normalChat"));
                            values.put("subscription", resultData.getInteger("subscription"));
                        }
                        if (callback != null) {
                            callback.onResult(values);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                });
    }

    /**
     * Blocking call; each switch is sent as 1 or 0, e.g. global=true, groupChat=false gives
     * "global":1,"groupChat":0. Keys are set by name, so the differing parameter order does not
     * matter.
     */
    @Override
    public boolean setGlobalNotifySettings(String userId, boolean global, boolean normalChat, boolean groupChat, boolean subscription) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("global", global ? 1 : 0);
        object.put("groupChat", groupChat ? 1 : 0);
        object.put("normalChat", normalChat ? 1 : 0);
        object.put("subscription", subscription ? 1 : 0);
        // Logs the full request body, including the user id, under the "default" tag.
        LogUtils.i("default", object.toJSONString());
        RuixinResponse result = mCore.requestCreate().withAction("notify.global.set")
                .withRequest_data(object.toJSONString())
                .build().post();
        // True needs three things: a non-null successful response, non-null result data and an
        // inner "code" of 200; a successful response carrying code 500 returns false.
        if (result != null && result.isSuccess()) {
            JSONObject document = result.getResultData();
            if (document != null) {
                Integer resultCode = document.getInteger("code");
                if (resultCode != null && resultCode == 200) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocking check of whether one conversation, identified by type and muteId, is muted.
     */
    @Override
    public boolean getNotifySettings(String userId, int type, String muteId) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("type", type);
        object.put("muteId", muteId);
        RuixinResponse result = mCore.requestCreate().withAction("notify.get")
                .withRequest_data(object.toJSONString())
                .build().post();
        boolean isMuted = false;
        if (result.isSuccess()) {
            JSONObject document = result.getResultData();
            if (document != null) {
                Integer resultCode = document.getInteger("code");
                if (resultCode != null && resultCode == 200) {
                    Integer isMutedResult = document.getInteger("isMuted");
                    if (isMutedResult != null) {
                        // Only the value 1 counts as muted; 0, 2 or a missing field give false, as
                        // does any failed request, so false cannot tell "not muted" from
                        // "unknown".
                        isMuted = isMutedResult == 1;
                    }
                }
            }
        }
        return isMuted;
    }

    /**
     * Callback form of the check above with the same rule for muted; only transport failures go to
     * onError.
     */
    @Override
    public void getNotifySettings(String userId, int type, String muteId, final IResultCallback<Boolean> callback) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("type", type);
        object.put("muteId", muteId);
        mCore.requestCreate()
                .withRequest_data(object.toJSONString())
                .withAction("notify.get")
                .build()
                .post(new IResultCallback<RuixinResponse>() {
                    @Override
                    public void onResult(RuixinResponse resultEntity) {
                        boolean isMuted = false;
                        if (resultEntity.isSuccess()) {
                            JSONObject document = resultEntity.getResultData();
                            if (document != null) {
                                Integer resultCode = document.getInteger("code");
                                if (resultCode != null && resultCode == 200) {
                                    Integer isMutedResult = document.getInteger("isMuted");
                                    if (isMutedResult != null) {
                                        isMuted = isMutedResult == 1;
                                    }
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onResult(isMuted);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                });
    }

    /**
     * Blocking update of one conversation's mute flag; isMuted is sent as the given int without
     * conversion, unlike the boolean-to-1/0 mapping of the global setter.
     */
    @Override
    public boolean setNotifySettings(String userId, int type, String muteId, int isMuted) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("type", type);
        object.put("muteId", muteId);
        object.put("isMuted", isMuted);
        RuixinResponse result = mCore.requestCreate().withAction("notify.set")
                .withRequest_data(object.toJSONString())
                .build().post();

        // Same success rule as the global setter: successful response plus inner code 200.
        if (result.isSuccess()) {
            JSONObject document = result.getResultData();
            if (document != null) {
                Integer resultCode = document.getInteger("code");
                if (resultCode != null && resultCode == 200) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Posts to a full URL rather than an action and returns the status code; the timeout is
     * applied through withCtime on the builder.
     */
    @Override
    public int postForStatusCode(String url, long timeout) {
        return mCore.requestCreate()
                .withUrl(url)
                .withCtime(timeout)
                .build().postForStatusCode();
    }

    /**
     * Same as above but leaves the timeout unset on the builder.
     */
    @Override
    public int postForStatusCode(String url) {
        return mCore.requestCreate()
                .withUrl(url)
                .build().postForStatusCode();
    }


    /**
     * Blocking upgrade query for a user name; on success the result data string is parsed into an
     * UpgradeEntity.
     */
    @Override
    public UpgradeEntity upgradeState(String username) throws ServiceErrorException {
        JSONObject json = new JSONObject();
        json.put("userName", username);
        RuixinResponse resultEntity = mCore.requestCreate().withAction("ruixin.upgrade.content.upgradestate")
                .withRequest_data(json.toString())
                .build().post();
        if (resultEntity.isSuccess()) {
            // Logged at error level so the raw upgrade payload shows even when lower levels are
            // filtered.
            LogUtils.e("upgrade", "Result:" + resultEntity.getResultDataString());
            return JSON.parseObject(resultEntity.getResultDataString(), UpgradeEntity.class);
        }
        // The server's error code string must be numeric; Integer.parseInt throws
        // NumberFormatException otherwise, before the ServiceErrorException is built.
        throw new ServiceErrorException(Integer.parseInt(resultEntity.getErrCode()), resultEntity.getErrMsg());
    }

    /**
     * Returns only the response's success flag; any result data is ignored.
     */
    @Override
    public boolean upgradeIsOK(String username) {
        JSONObject json = new JSONObject();
        json.put("userName", username);
        RuixinResponse resultEntity = mCore.requestCreate()
                .withRequest_data(json.toString())
                .withAction("ruixin.upgrade.content.upgradeisok")
                .build().post();
        return resultEntity.isSuccess();
    }
}
