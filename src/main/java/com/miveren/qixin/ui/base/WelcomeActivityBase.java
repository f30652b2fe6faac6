package com.miveren.qixin.ui.base;

import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * The launch screen's start-up chain. initask runs the steps a launch screen supplies in order:
 * the permissions, the MDM lock or clean check and the database migration, each of which may stop
 * the chain by dropping the value; when all pass, checkVersion leads on to the login.
 */
public abstract class WelcomeActivityBase extends BaseFingerprintActivity {

    protected abstract ObservableTransformer<Boolean, Boolean> requestPermissions();

    protected abstract ObservableTransformer<Boolean, Boolean> mdmAndVersionCheck();

    protected abstract ObservableTransformer<Boolean, Boolean> doMigrateData();

    protected abstract void checkVersion();

    protected void initask() {
        disposableList.add(Observable.just(true)
                .compose(requestPermissions())
                .compose(mdmAndVersionCheck())
                .compose(doMigrateData())
                .subscribe(ok -> checkVersion(), e -> LogUtils.e(e)));
    }
}
