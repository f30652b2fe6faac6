/*
 * Wraps the device-management actions of the Ruixin HTTP core. Each method packs its arguments
 * into a map, turns the map into JSON request data and posts it under a fixed action name, using a
 * request builder from the RuixinHttpCore given at construction. GetDeviceStatus and
 * UpdateDeviceStatus use the response returned by post() directly. The other methods post with a
 * callback and report through IResultCallback or the log. Every action except syncdeviceinfo is
 * built with withBeforeLogin(true), and getDeviceList hands its result data to parseDeviceBean to
 * build a list bean.
 */
package com.miveren.qixin.service.network.httpapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.plugin.security.mdm.DeviceStatus;
import com.miveren.qixin.plugin.security.mdm.MDMDeviceBean;
import com.miveren.qixin.plugin.security.mdm.MDMListBean;
import com.miveren.qixin.service.network.httpapi.interfaces.IMDM;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MDMApi implements IMDM {
    /**
     * Shared HTTP core that creates every request here; it is set once by the package-private
     * constructor.
     */
    private RuixinHttpCore mProtocol = null;

    MDMApi(RuixinHttpCore ruixinProtocol){
        mProtocol = ruixinProtocol;
    }

    /**
     * Fetches the status for one user and device with a direct post. It returns null only when jid
     * is null; deviceId is put into the map as is. Otherwise it always returns a DeviceStatus,
     * which keeps its default field values when the response is null, the call is unsuccessful, or
     * a field read throws JSONException.
     */
    public DeviceStatus GetDeviceStatus(String jid, String deviceId){
        Map<String, String> param = new HashMap<String, String>();

        if(null == jid){
            return null;
        }

        param.put("jid", jid);
        param.put("device_sn", deviceId);

        String requestData = JSONUtils.parseMapToJSONSting(param);
        // Unlike the other calls in this class, this builder also sets type 0 and tag "default".
        RuixinResponse response = mProtocol.requestCreate().withType(0).withTag("default")
                .withAction("ruixin.mdm.user.getdevicestatus").withRequest_data(requestData)
                .withBeforeLogin(true).build().post();
        DeviceStatus deviceStatus = new DeviceStatus();
        if (response != null) {
            if(response.isSuccess()){
                try{
                    // Each value is read from the result data object. fastjson's getIntValue
                    // yields 0 for a missing key, so an absent status field reads as 0 rather than
                    // failing.
                    deviceStatus.setCleanSessionId(response.getResultData().getString("clean_session_id"));
                    deviceStatus.setCleanState(response.getResultData().getIntValue("clean_status"));
                    deviceStatus.setLockSessionId(response.getResultData().getString("lock_session_id"));
                    deviceStatus.setLockState(response.getResultData().getIntValue("lock_status"));
                    deviceStatus.setBindStatus(response.getResultData().getIntValue("bind_status"));
                    deviceStatus.setBindSessionId(response.getResultData().getString("bind_session_id"));

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        return deviceStatus;
    }

    /**
     * Callback variant that takes request data already serialized as JSON, instead of a jid and
     * device id. On success it fills the clean and lock session ids and states from the result
     * data. An unsuccessful response is reported as error code -1 with the server message, and
     * transport errors are passed through unchanged. Nothing is reported when result is null.
     */
    public void GetDeviceStatus(String requestData, final IResultCallback<DeviceStatus> result){
        mProtocol.requestCreate().withAction("ruixin.mdm.user.getdevicestatus")
                .withRequest_data(requestData).withBeforeLogin(true).build().post(new IResultCallback<RuixinResponse>() {

            @Override
            public void onResult(RuixinResponse response) {
                if (result != null) {
                    if (response.isSuccess()) {
                        DeviceStatus deviceStatus = new DeviceStatus();
                        try{
                            deviceStatus.setCleanSessionId(response.getResultData().getString("clean_session_id"));
                            deviceStatus.setCleanState(response.getResultData().getIntValue("clean_status"));
                            deviceStatus.setLockSessionId(response.getResultData().getString("lock_session_id"));
                            deviceStatus.setLockState(response.getResultData().getIntValue("lock_status"));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        result.onResult(deviceStatus);
                    } else {
                        result.onError(-1, response.getErrMsg());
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
     * Posts the three session ids to the server and returns true only for a non-null, successful
     * response. A null lock or clean id is sent as an empty string, and so is a null or empty bind
     * id, so all three keys are always present in the request.
     */
    public boolean UpdateDeviceStatus(String lockSessionId, String cleanSessionId, String bindSessionId){
        Map<String, String> params = new HashMap<String,String>();
        if (null != lockSessionId) {
            params.put("lock_session_id", lockSessionId);
        } else {
            params.put("lock_session_id", "");
        }
        if (null != cleanSessionId) {
            params.put("clean_session_id", cleanSessionId);
        } else {
            params.put("clean_session_id", "");
        }
        params.put("bind_session_id", TextUtils.isEmpty(bindSessionId) ? "" : bindSessionId);

        String requestData = JSONUtils.parseMapToJSONSting(params);

        RuixinResponse response = mProtocol.requestCreate().withAction("ruixin.mdm.user.updatedevicestatus")
                .withBeforeLogin(true).withRequest_data(requestData).build().post();

        if(null == response){
            return false;
        }

        return response.isSuccess();
    }

    /**
     * Sends arbitrary device fields and only logs the outcome, so callers get no result. This is
     * the one action here built without withBeforeLogin(true).
     */
    public void SyncDeviceInfo(Map<String,String> params){
        String requestData = JSONUtils.parseMapToJSONSting(params);

        mProtocol.requestCreate().withAction("ruixin.mdm.user.syncdeviceinfo").withRequest_data(requestData)
                .build().post(new IResultCallback<RuixinResponse>(){

            @Override
            public void onResult(RuixinResponse response) {
                if(response.isSuccess()){
                    LogUtils.d("同步设备信息成功");
                }else {
                    LogUtils.d("同步设备信息失败"+ response.getErrMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.d("同步设备信息失败"+errorMessage);
            }
        });
    }

    /**
     * Same logging-only flow as SyncDeviceInfo, posted under the anonymous sync action with
     * withBeforeLogin(true).
     */
    public void SyncDeviceInfoAnonymous(Map<String,String> params){
        String requestData = JSONUtils.parseMapToJSONSting(params);

        mProtocol.requestCreate().withAction("ruixin.mdm.user.syncdeviceinfo.anonymous").withRequest_data(requestData)
                .withBeforeLogin(true).build().post(new IResultCallback<RuixinResponse>(){

            @Override
            public void onResult(RuixinResponse response) {
                if(response.isSuccess()){
                    LogUtils.d("同步设备信息成功");
                }else {
                    LogUtils.d("同步设备信息失败"+ response.getErrMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.d("同步设备信息失败"+errorMessage);
            }
        });
    }

    /**
     * Requests the device list for jid and deviceSn. A successful response is parsed by
     * parseDeviceBean. A failed one is reported with the server's string error code converted to
     * int, and transport errors pass through; a null callback gets nothing.
     */
    @Override
    public void getDeviceList(String jid, String deviceSn, final IResultCallback<MDMListBean> callback) {
        Map<String, String> param = new HashMap<>(2);
        param.put("jid", jid);
        param.put("device_sn", deviceSn);

        String requestData = JSONUtils.parseMapToJSONSting(param);

        mProtocol.requestCreate().withAction("ruixin.mdm.user.getdevicelist")
                .withRequest_data(requestData)
                .withBeforeLogin(true)
                .build()
                .post(new IResultCallback<RuixinResponse>() {
                    @Override
                    public void onResult(RuixinResponse response) {
                        if (response.isSuccess()) {
                            if (callback != null) {
                                callback.onResult(parseDeviceBean(response));
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                });
    }

    /**
     * Builds the list bean from the result data. bind_max_num is stored as a string device count,
     * and each element of the devices array is bound onto MDMDeviceBean by fastjson. For example,
     * devices [] with bind_max_num 3 gives a count of "3" and an empty, non-null list.
     */
    private MDMListBean parseDeviceBean(RuixinResponse response) {
        MDMListBean bean = new MDMListBean();
        List<MDMDeviceBean> beans = new ArrayList<>();
        JSONObject jsonObject = response.getResultData();
        bean.setDeviceNum(jsonObject.getString("bind_max_num"));
        JSONArray jsonArray = jsonObject.getJSONArray("devices");
        JSONObject j = null;
        MDMDeviceBean b = null;
        if (jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element is cast to a JSON object before it is bound to the bean
                // class.
                j = (JSONObject) jsonArray.get(i);
                b = JSONObject.toJavaObject(j, MDMDeviceBean.class);
                beans.add(b);
            }
        }
        bean.setBeans(beans);
        return bean;
    }

    /**
     * Sends a bind request. The map holds Object values so that operator_type and operator_source
     * stay numeric in the JSON. The raw response goes straight to callback without any parsing
     * here.
     */
    @Override
    public void bindDevice(String jid, String deviceId, int operatorType, String operatorUid, int source, IResultCallback<RuixinResponse> callback) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("jid", jid);
        params.put("device_id", deviceId);
        params.put("operator_type", operatorType);
        params.put("operator_uid", operatorUid);
        params.put("operator_source", source);
        String requestData = JSONUtils.parseMapToJSONSting(params);
        mProtocol.requestCreate().withAction("ruixin.mdm.user.binddevice")
                .withRequest_data(requestData)
                .withBeforeLogin(true)
                .build()
                .post(callback);
    }

    /**
     * Same request shape as bindDevice, posted under the unbind action.
     */
    @Override
    public void unBindDevice(String jid, String deviceId, int operatorType, String operatorUid, int source, IResultCallback<RuixinResponse> callback) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("jid", jid);
        params.put("device_id", deviceId);
        params.put("operator_type", operatorType);
        params.put("operator_uid", operatorUid);
        params.put("operator_source", source);
        String requestData = JSONUtils.parseMapToJSONSting(params);
        mProtocol.requestCreate().withAction("ruixin.mdm.user.unbinddevice")
                .withRequest_data(requestData)
                .withBeforeLogin(true)
                .build()
                .post(callback);
    }
}
