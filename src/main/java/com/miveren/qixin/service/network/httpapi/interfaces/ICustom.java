/*
 * Declares requests for sub-app tabs, company images and global URL settings. downloadCompanyImage
 * and downloadGlobalUrlSetting each have a blocking form that returns a RuixinResponse and a
 * callback form.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

public interface ICustom {
    public void getTab(String token, IResultCallback<List<SubAppTabEntity>> callback);

    public RuixinResponse downloadCompanyImage(String userid);

    /**
     * The callback form takes a prepared JSON request string, whereas the blocking form takes only
     * a user id.
     */
    public void downloadCompanyImage(String jsonRequest, IResultCallback<String> callback);

    public RuixinResponse downloadGlobalUrlSetting(String token);

    public void downloadGlobalUrlSetting(String token, IResultCallback<RuixinResponse> callback);
}
