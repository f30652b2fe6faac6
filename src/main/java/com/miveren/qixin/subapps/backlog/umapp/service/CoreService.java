package com.miveren.qixin.subapps.backlog.umapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.subapps.backlog.umapp.vo.ServiceInfo;
import com.miveren.qixin.subapps.backlog.utils.BacklogException;
import com.miveren.qixin.subapps.backlog.utils.HttpConnent;

import org.json.JSONException;
import org.json.JSONObject;

/** The backlog sub-app's background service; MDM stops it on lock and wipe. */
public class CoreService extends Service {

    private static CoreService instance;

    /** The running service, or one made for its calls when none runs. */
    public static synchronized CoreService getInstance() {
        if (instance == null) {
            instance = new CoreService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (CoreService.class) {
            instance = this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Takes the service's current name and version from the backlog server into the given info. */
    public void updateServiceInfo(ServiceInfo serviceInfo) throws BacklogException {
        JSONObject answer;
        try {
            answer = HttpConnent.post(RequestMethodRouter.methodMap.get("backlog.service") + "/getServiceInfo",
                    new JSONObject().put("ServiceCode", serviceInfo.getServiceCode()));
        } catch (JSONException e) {
            throw new BacklogException(e.getMessage());
        }
        if (!"0".equals(answer.optString("RetCode"))) {
            throw new BacklogException(answer.optString("RetMessage"));
        }
        serviceInfo.setServiceName(answer.optString("ServiceName"));
        serviceInfo.setVersionNumber(answer.optString("VersionNumber"));
    }
}
