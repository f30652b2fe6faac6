/*
 * Declares common account services, in which the statistics uploads and some settings reads report
 * through callbacks while the other methods block and return a boolean, a code or an entity.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import android.content.ContentValues;

import com.miveren.qixin.module.manager.partybuild.UpgradeEntity;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/** Statistics upload, mute settings, plain reachability checks and the system-upgrade state. */
public interface ICommon {

    void uploadStatisticReport(List<StatisticReport> reports, IResultCallback<Boolean> callback);

    void uploadStatisticReportRX(List<RuiXinStatisticReport> statisticReports, IResultCallback<Boolean> callback);

    void getGlobalNotifySettings(String userId, IResultCallback<ContentValues> callback);

    boolean setGlobalNotifySettings(String userId, boolean global, boolean normalChat, boolean groupChat, boolean subscription);

    boolean getNotifySettings(String userId, int type, String muteId);

    /**
     * This is the callback form of the blocking query above, with the same arguments.
     */
    void getNotifySettings(String userId, int type, String muteId, IResultCallback<Boolean> callback);

    boolean setNotifySettings(String userId, int type, String muteId, int isMuted);

    int postForStatusCode(String url, long timeout);

    /**
     * This overload takes no timeout, so the wait is whatever the implementation chooses.
     */
    int postForStatusCode(String url);

    /**
     * This is the one method here that declares ServiceErrorException, which callers must catch.
     * The other methods signal failure only through return values or callbacks.
     */
    UpgradeEntity upgradeState(String username) throws ServiceErrorException;

    boolean upgradeIsOK(String username);
}
