/*
 * Fetches per-user configuration from the server: the global URL settings, the tab list and the
 * company image data. Each comes in a blocking form that returns the raw RuixinResponse for the
 * caller to inspect, and/or a callback form that sorts the outcome into onResult or onError. The
 * callback forms split three cases: success with usable data, success with unusable data (reported
 * as code -1 with a protocol-error message), and server failure, whose error code string is parsed
 * into an int. The global-setting and tab callbacks also turn a transport error code of -1 into a
 * connection-failed message.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.network.httpapi.interfaces.ICustom;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义配置接口请求
 */

public class CustomConfigApi implements ICustom {

    /**
     * Request builder shared by every call; set once by the package-private constructor.
     */
    private RuixinHttpCore mProtocol;

    CustomConfigApi(RuixinHttpCore protocol) {
        mProtocol = protocol;
    }

    /**
     * Blocking form: sends {"token": ...} before login and returns the response unchecked, so
     * success and null data are the caller's to handle.
     */
    @Override
    public RuixinResponse downloadGlobalUrlSetting(String token) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("token", token);
        String json = JSONUtils.parseMapToJSONSting(keyValueMap);
        return mProtocol.requestCreate().withAction("ruixin.authentication.user.global_setting")
                .withBeforeLogin(true)
                .withRequest_data(json).build().post();
    }

    /**
     * Callback form of the global-setting download; a null callback still sends the request but
     * drops the outcome.
     */
    @Override
    public void downloadGlobalUrlSetting(String token, final IResultCallback<RuixinResponse> result) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("token", token);
        String json = JSONUtils.parseMapToJSONSting(keyValueMap);
        mProtocol.requestCreate().withAction("ruixin.authentication.user.global_setting")
                .withBeforeLogin(true)
                .withRequest_data(json).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse resultEntity) {
                if (result != null) {
                    if (resultEntity.isSuccess()) {
                        if (resultEntity.getResultData() != null) {
                            result.onResult(resultEntity);
                        } else {
                            // Code -1 is also used below for connection failures, so only the
                            // message tells these two cases apart.
                            result.onError(-1, RuixinApp.getResourceString(R.string.server_protocol_error));
                        }

                    } else {
                        // The server's error code string must parse as an int, or Integer.parseInt
                        // throws inside this callback.
                        result.onError(Integer.parseInt(resultEntity.getErrCode()), resultEntity.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (result != null) {
                    // Only the transport code -1 gets the localized connection-failed text; other
                    // codes keep their original message.
                    if (code == -1) {
                        result.onError(code, RuixinApp.getResourceString(R.string.server_connect_failed));
                    } else {
                        result.onError(code, message);
                    }
                }
            }
        });
    }

    /**
     * Fetches the tab list before login; the result data string is parsed as a JSON array of
     * SubAppTabEntity.
     */
    @Override
    public void getTab(String token, final IResultCallback<List<SubAppTabEntity>> result) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("token", token);
        String json = JSONUtils.parseMapToJSONSting(keyValueMap);
        mProtocol.requestCreate().withAction("ruixin.authentication.user.tab")
                .withBeforeLogin(true)
                .withRequest_data(json).build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse resultEntity) {
                if (result != null) {
                    if (resultEntity.isSuccess()) {
                        List<SubAppTabEntity> resultData = JSON.parseArray(resultEntity.getResultDataString(), SubAppTabEntity.class);
                        // If parsing yields null the call is reported as a protocol error rather
                        // than as an empty list.
                        if (resultData != null) {
                            result.onResult(resultData);
                        } else {
                            result.onError(-1, RuixinApp.getResourceString(R.string.server_protocol_error));
                        }
                    } else {
                        result.onError(Integer.parseInt(resultEntity.getErrCode()), resultEntity.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (result != null) {
                    if (code == -1) {
                        result.onError(code, RuixinApp.getResourceString(R.string.server_connect_failed));
                    } else {
                        result.onError(code, message);
                    }
                }
            }
        });
    }

    /**
     * The request body is the caller's JSON string, sent as is, and this call omits
     * withBeforeLogin, unlike the two calls above.
     */
    @Override
    public void downloadCompanyImage(String jsonRequest, final IResultCallback<String> result) {
        mProtocol.requestCreate()
                .withAction("ruixin.authentication.user.company_image")
                .withRequest_data(jsonRequest)
                .build().post(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse resultEntity) {
                if (result != null) {
                    if (resultEntity.isSuccess()) {
                        JSONObject resultData = resultEntity.getResultData();
                        if (resultData != null) {
                            // The result object is serialized back to a JSON string for the
                            // caller.
                            result.onResult(resultData.toJSONString());
                        } else {
                            result.onError(-1, "数据格式错误");
                        }
                    } else {
                        result.onError(Integer.parseInt(resultEntity.getErrCode()), resultEntity.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (result != null) {
                    // Transport errors are passed on unchanged here; code -1 is not remapped to
                    // the connection-failed message.
                    result.onError(code, message);
                }
            }
        });
    }

    /**
     * Blocking form that builds the body itself as {"login_id": userid} and returns the raw
     * response.
     */
    @Override
    public RuixinResponse downloadCompanyImage(String userid) {
        Map<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("login_id", userid);
        String json = JSONUtils.parseMapToJSONSting(keyValueMap);
        return mProtocol.requestCreate().withAction("ruixin.authentication.user.company_image")
                .withRequest_data(json).build().post();
    }
}
