package com.miveren.qixin.subapps.version;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/** Asks the server whether a newer version of the app is out. */
public final class VersionManager {

    private VersionManager() {
    }

    /** withToken: send the login token with the question. The callback runs only on an answer. */
    public static void checkVersion(IVersionCallBack callBack, boolean withToken) {
        RestfulApi.getInstance().getAuthApi().getAppVersion(new IResultCallback<RuixinResponse>() {
            @Override
            public void onResult(RuixinResponse result) {
                callBack.update(JSON.parseObject(result.getResultDataString(), VersionBean.class));
            }

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtils.e("checkVersion", errCode, errMessage);
            }
        }, withToken);
    }
}
