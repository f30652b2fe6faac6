/*
 * Records statistics events in a local database and uploads the stored ones at login. report
 * builds either a StatisticReport (PB edition) or a RuiXinStatisticReport, depending on
 * AppConfig.APP_EVIROMENT_PARTY, and pushes it into the matching PublishProcessor. The subscribers
 * set up in the constructor then insert each record on a pool thread. init must run before events
 * arrive, because records that reach a consumer while dbManager is null are discarded. onLogin
 * reads every stored record of the active type, sends the list through ICommon, and deletes
 * exactly that list once the API reports success.
 */
package com.miveren.qixin.module.manager.statistic;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.interfaces.ICommon;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * 描述：统计数据上报
 */

public class StatisticReportManager extends RuixinBaseModuleManager implements IStatisticReportManager {


    private String action_profix = AppConfig.APP_EVIROMENT_PARTY ? "PB.CLICK." : "RX.CLICK.";

    /**
     * A PublishProcessor delivers only to subscribers attached before an item is emitted. That is
     * why both subscriptions are made in the constructor.
     */
    private PublishProcessor<StatisticReport> reportProcessor;
    private PublishProcessor<RuiXinStatisticReport> reportRuiXinProcessor;

    private ICommon api;


    public StatisticReportManager(ICommon api) {
        this.api = api;
        reportProcessor = PublishProcessor.create();
        // onBackpressureBuffer holds bursts without a size limit, and observeOn moves each
        // database insert off the caller's thread. The error handler is empty. If the stream ends
        // with an error, later items pushed into this processor are not stored and nothing is
        // logged.
        reportProcessor.onBackpressureBuffer().observeOn(Schedulers.from(RuixinThreadPool.getPool())).subscribe(statisticReport -> reportConsumer(statisticReport), throwable -> {
        });

        reportRuiXinProcessor = PublishProcessor.create();
        reportRuiXinProcessor.onBackpressureBuffer().observeOn(Schedulers.from(RuixinThreadPool.getPool())).subscribe(ruiXinStatisticReport -> reportConsumerRX(ruiXinStatisticReport), throwable -> {
        });
    }

    /**
     * The null check is needed because dbManager is assigned only in init, not in the constructor.
     */
    private void reportConsumer(StatisticReport report) {
        if (EmptyUtils.isNotEmpty(dbManager)) {
            dbManager.insert(report);
        }
    }

    private void reportConsumerRX(RuiXinStatisticReport report) {
        if (EmptyUtils.isNotEmpty(dbManager)) {
            dbManager.insertRX(report);
        }
    }

    StatisticReportDBManager dbManager;

    @Override
    public void init(Context context, IRuixinIM engine) {
        super.init(context, engine);
        // This relies on mContext having been set by super.init on the line above, so the order of
        // the two calls matters.
        dbManager = StatisticReportDBManager.getInstance(mContext);

    }

    @Override
    public void onLogin(String userId, String loginJson) {
        super.onLogin(userId, loginJson);
        if (AppConfig.APP_EVIROMENT_PARTY) {
            // subscribeOn runs the database query on a pool thread. The source emits the whole
            // table once and never completes.
            Observable.create((ObservableOnSubscribe<List<StatisticReport>>) emitter -> emitter.onNext(dbManager.queryAll())).subscribeOn(Schedulers.from(RuixinThreadPool.getPool())).subscribe(new Observer<List<StatisticReport>>() {
                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(List<StatisticReport> list) {
                    // All stored records go out in one call. An empty list is still sent to the
                    // API.
                    upload(list, new IResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {
                            if (aBoolean) {
                                // Only the records that were uploaded are removed. Records
                                // inserted while the upload was running stay for the next login.
                                // When the upload fails, nothing is deleted.
                                dbManager.removeAll(list);
                                if (!disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                        }
                    });
                }


                @Override
                public void onError(Throwable e) {
                    LogUtils.e("StatisticReportManager", e);
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            // Unlike the PB branch, this query runs on the thread that called onLogin, and only
            // the upload moves to the pool. A null result skips the upload, but an empty list is
            // still sent.
            List<RuiXinStatisticReport> list = dbManager.queryAllRX();
            if (list != null) {
                RuixinThreadPool.getPool().execute(() -> uploadRX(list, new IResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        if (aBoolean) {
                            // Deletes the uploaded snapshot only, so events recorded during the
                            // upload survive.
                            dbManager.removeAllRX(list);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Log.e("TAG", errorMsg + errorCode);
                    }
                }));
            }

        }

    }

    @Override
    public void connected() {
        super.connected();

    }

    @Override
    public void report(String action) {
        // Events reported before a user id is known are discarded, not queued.
        if (userId() != null) {
            if (AppConfig.APP_EVIROMENT_PARTY) {
                StatisticReport report = new StatisticReport();
                report.setAction(action);
                report.setUserId(userId());
                report.setDate(new Date());
                report.setVersion(AppUtils.getAppVersionName());
                report.setDevice_sn(DeviceUtils.getAndroidID());
                reportProcessor.onNext(report);
            } else {
                RuiXinStatisticReport report = new RuiXinStatisticReport();
                report.setEvent_type(action);
                report.setUserId(userId());
                // Milliseconds are cut to whole seconds. For example, 1234567890123 ms is stored
                // as "1234567890".
                long timestamp = new Date().getTime() / 1000;
                report.setLog_timestamp(String.valueOf(timestamp));
                report.setApp_version(AppUtils.getAppVersionName());
                // RX records carry the Android ID in the device_os_version field. PB records carry
                // it in device_sn.
                report.setDevice_os_version(DeviceUtils.getAndroidID());
                reportRuiXinProcessor.onNext(report);
            }


        }

    }

    @Override
    public void report(String action, JSONObject jsonObject) {
        if (userId() != null) {
            if (AppConfig.APP_EVIROMENT_PARTY) {
                StatisticReport report = new StatisticReport();
                report.setAction(action);
                report.setUserId(userId());
                report.setDate(new Date());
                report.setVersion(AppUtils.getAppVersionName());
                report.setDevice_sn(DeviceUtils.getAndroidID());
                // A null jsonObject throws on the caller's thread here, before anything is queued.
                report.setJson_string(jsonObject.toJSONString());
                reportProcessor.onNext(report);
            } else {
                RuiXinStatisticReport report = new RuiXinStatisticReport();
                report.setEvent_type(action);
                report.setUserId(userId());
                long timestamp = new Date().getTime() / 1000;
                report.setLog_timestamp(String.valueOf(timestamp));
                report.setApp_version(AppUtils.getAppVersionName());
                report.setDevice_os_version(DeviceUtils.getAndroidID());
                report.setOther_info(jsonObject.toJSONString());
                reportRuiXinProcessor.onNext(report);
            }
        }

    }

    private void uploadReport(List<StatisticReport> reports) {
    }

    private void upload(List<StatisticReport> reports, IResultCallback<Boolean> callback) {
        api.uploadStatisticReport(reports, callback);
    }

    private void uploadRX(List<RuiXinStatisticReport> reports, IResultCallback<Boolean> callback) {
        api.uploadStatisticReportRX(reports, callback);
    }
}
