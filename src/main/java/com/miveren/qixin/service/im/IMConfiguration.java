package com.miveren.qixin.service.im;

import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;

/**
 * Addresses of the IM servers, from the settings (res/raw/http_url): rongcloud.navi and
 * rongcloud.file.
 */
public class IMConfiguration {

    public String getNaviServerAddr() {
        return RequestMethodRouter.getMethodRouter("rongcloud.navi");
    }

    public String getFileServerAddr() {
        return RequestMethodRouter.getMethodRouter("rongcloud.file");
    }
}
