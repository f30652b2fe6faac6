/*
 * Declares device-management requests. They fetch and update device status, sync device details
 * with or without a signed-in identity, and list, bind or unbind devices.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.plugin.security.mdm.DeviceStatus;
import com.miveren.qixin.plugin.security.mdm.MDMListBean;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.Map;

public interface IMDM {

    public void GetDeviceStatus(String requestData, IResultCallback<DeviceStatus> callback);

    /**
     * This blocking overload takes the jid and deviceId; the callback form above takes the request
     * body already serialised.
     */
    public DeviceStatus GetDeviceStatus(String jid, String deviceId);

    /**
     * Takes three session ids and reports the outcome only as a boolean.
     */
    public boolean UpdateDeviceStatus(String lockSessionId, String cleanSessionId, String bindSessionId);

    /**
     * Returns nothing, so failure reaches the caller only as a thrown IOException or
     * ServiceErrorException; the anonymous variant takes the same map.
     */
    public void SyncDeviceInfo(Map<String, String> deviceInfos) throws IOException, ServiceErrorException;

    public void SyncDeviceInfoAnonymous(Map<String, String> deviceInfos) throws IOException, ServiceErrorException;


    //绑定解绑有关的接口
    public void getDeviceList(String jid, String deviceSn, IResultCallback<MDMListBean> callback);

    /**
     * bindDevice and unBindDevice take identical parameters; operatorType and source are ints
     * whose accepted values are set by the implementing class.
     */
    public void bindDevice(String jid, String deviceId, int operatorType, String operatorUid, int source, IResultCallback<RuixinResponse> callback);

    public void unBindDevice(String jid, String deviceId, int operatorType, String operatorUid, int source, IResultCallback<RuixinResponse> callback);
}
