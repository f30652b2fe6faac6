/*
 * Posts the company's all-config action on the thread pool. On success it saves the returned
 * result_data text under the current user and the company; on failure it only writes a log entry.
 */
package com.miveren.qixin.service.network.httpapi;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.interfaces.IHomePageCustomApi;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.manager.CustomPageDBManger;
import com.miveren.rfutils.utils.LogUtils;

/** Fetches a company's layout in the background and stores it for the home page. */
class HomePageCustomApi extends RestfulCall implements IHomePageCustomApi {

    HomePageCustomApi(RuixinHttpCore core) {
        super(core);
    }

    @Override
    public void companyIdAllConfigInfoFromNetWork(String companyId) {
        // The user id is read on the calling thread before the request starts, so the config is
        // stored under the account active at that moment, not whichever is active when the reply
        // arrives.
        String userId = RuixinInstance.getInstance().getRuixinAccount().userId();
        background(() -> call(RequestMethodRouter.COMPANY_ID_CONFIG_INFO_ALL, "company_id", companyId), new com.miveren.rfutils.utils.interfaces.IResultCallback<String>() {
            @Override
            public void onResult(String config) {
                // The text is saved as it came and is not parsed here; it may be null when
                // result_data is empty.
                CustomPageDBManger.getInstance().saveCompanyConfig(userId, companyId, config);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtils.e("HomePageCustomApi", companyId, errCode, errMessage);
            }
        });
    }
}
