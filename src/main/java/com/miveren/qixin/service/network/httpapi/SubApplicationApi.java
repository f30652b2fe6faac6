package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.TimeManager;
import com.miveren.qixin.service.network.httpapi.interfaces.ISubApplication;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Client for the sub-application actions. None of these requests set withBeforeLogin(true).
 */
public class SubApplicationApi implements ISubApplication {
    private RuixinHttpCore mProtocol = null;

    SubApplicationApi(RuixinHttpCore ruixinProtocol){
        mProtocol = ruixinProtocol;
    }

    /**
     * An empty jid is reported through onError(-1, ...) before any request is made. That branch
     * calls result without a null check, so result must be non-null whenever jid may be empty.
     * app_name, status and publish are fixed values.
     */
    public void getappsbyloginid(String jid, String userId, String orgId, final IResultCallback<String> result) {
        if(StringUtils.isEmpty(jid)){
            result.onError(-1, RuixinApp.getContext().getString(R.string.yhmbnwk));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jid", jid);
        params.put("app_name","");
        params.put("status","1");
        params.put("device_type", DeviceUtils.getDeviceResource());
        params.put("user_id", userId);
        params.put("org_id", orgId);
        params.put("publish", "mobile");

        String requestData = JSONUtils.parseMapToJSONSting(params);
        mProtocol.requestCreate().withAction("ruixin.subapps.user.getlist")
                .withRequest_data(requestData).build().post(new IResultCallback<RuixinResponse>() {

            @Override
            public void onResult(RuixinResponse response) {
                if (result!= null) {
                    if (response.isSuccess()) {
                        // The result data is passed on as an unparsed string, and callers do their
                        // own parsing.
                        result.onResult(response.getResultDataString());
                    } else {
                        // getErrCode() must be a decimal integer string, because Integer.parseInt
                        // runs on it before the callback.
                        result.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (result != null) {
                    result.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Records entry into a sub-application. A null action_object_id is sent as "", so the key is
     * always present. action_time is in seconds from TimeManager. The body is the same as in the
     * blocking variant below.
     */
    public void subapplicationCoverStatistics(String action_object_id, final IResultCallback<String> result) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_email", RuixinApp.getInstance().getEmail());
        params.put("user_name", RuixinApp.getInstance().getRealname());
        params.put("source", "CLIENT");
        params.put("action", "ENTER_SUB_APP");
        if(action_object_id != null) {
            params.put("action_object_id", action_object_id);
        }else{
            params.put("action_object_id", "");
        }
        params.put("action_time", String.valueOf(TimeManager.getInstance().getCurrentTimeSeconds()));
        params.put("other_info", "");

        String requestData = JSONUtils.parseMapToJSONSting(params);
        mProtocol.requestCreate().withAction("ruixin.subapps.user.getlog")
                .withRequest_data(requestData).build().post(new IResultCallback<RuixinResponse>() {

            @Override
            public void onResult(RuixinResponse response) {
                if (result != null) {
                    if (response.isSuccess()) {
                        result.onResult(response.getResultData().toJSONString());
                    } else {
                        result.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (result != null) {
                    result.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Blocking variant of the call above. It returns the response as received, and success is not
     * checked here.
     */
    public RuixinResponse subapplicationCoverStatistics(String action_object_id) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_email", RuixinApp.getInstance().getEmail());
        params.put("user_name", RuixinApp.getInstance().getRealname());
        params.put("source", "CLIENT");
        params.put("action", "ENTER_SUB_APP");
        if(action_object_id != null) {
            params.put("action_object_id", action_object_id);
        }else{
            params.put("action_object_id", "");
        }
        params.put("action_time", String.valueOf(TimeManager.getInstance().getCurrentTimeSeconds()));
        params.put("other_info", "");

        String requestData = JSONUtils.parseMapToJSONSting(params);
        return mProtocol.requestCreate().withAction("ruixin.subapps.user.getlog")
                .withRequest_data(requestData).build().post();
    }

    @Override
    public void querySubApplicationUnreadNumber(String requestData, final IResultCallback<RuixinResponse> callback) {
        mProtocol.requestCreate().withAction("ruixin.subapps.user.getnumber")
                .withRequest_data(requestData).build().post(callback);
    }

    @Override
    public void downloadChatListTop(String token, final IResultCallback<RuixinResponse> result) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // The service name is fixed. Only the token varies between calls.
        params.put("service", "App.Pubsub_Psnode.GetTopList");

        String requestData = JSONUtils.parseMapToJSONSting(params);
        mProtocol.requestCreate().withAction("ruixin.subapps.top")
                .withRequest_data(requestData).build().post(new IResultCallback<RuixinResponse>() {

            @Override
            public void onResult(RuixinResponse response) {
                if (result != null) {
                    if (response.isSuccess()) {
                        JSONObject json = response.getResultData();
                        // A successful response without result data goes to onError(-1) instead of
                        // onResult. Callers of onResult can therefore rely on getResultData()
                        // being non-null.
                        if (json != null && !json.toJSONString().equals("")) {
                            result.onResult(response);
                        } else {
                            result.onError(-1, "数据格式错误");
                        }
                    } else {
                        result.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (result != null) {
                    result.onError(errorCode, errorMessage);
                }
            }
        });
    }
}
