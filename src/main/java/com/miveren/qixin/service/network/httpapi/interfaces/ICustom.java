package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/**
 * Each download has a blocking form returning RuixinResponse and a callback form; the image
 * callback receives a String instead.
 */
public interface ICustom {
    public void getTab(String url, IResultCallback<List<SubAppTabEntity>> callback);

    public RuixinResponse downloadCompanyImage(String imageUrl);

    public void downloadCompanyImage(String imageUrl, IResultCallback<String> callback);

    public RuixinResponse downloadGlobalUrlSetting(String url);

    public void downloadGlobalUrlSetting(String url, IResultCallback<RuixinResponse> callback);
}
