/*
 * Adds a local database fallback to the remote convertor. When loadDataWithRemote is set,
 * fetchData asks the server and falls back to fetchFromDB if the request fails or the response
 * cannot be parsed; otherwise it reads the database directly. On the first subscription, with
 * initDataWithLocal set, it also emits the database contents from the shared thread pool, so
 * subscribers can see local data before the remote result. This fetchData never calls error:
 * failures are replaced by local data, or are logged outside the callbacks.
 */
package com.miveren.qixin.utils.rx;

import android.content.Context;

import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class RXManagerRemoteDBConvertor<E, T> extends RXManagerRemoteConvertor<E, T> {

    protected Context ctx;

    protected boolean initDataWithLocal = true;
    protected boolean loadDataWithRemote = true;

    /**
     * Cleared on the first subscription, so the initial local load runs at most once per instance,
     * even if the observable is bound again later.
     */
    private boolean isFirstLoad = true;

    protected RXManagerRemoteDBConvertor(Context context) {
        this.ctx = context;
    }

    public abstract E fetchFromDB(Context context);

    @Override
    public void fetchData() {
        try {
            if (loadDataWithRemote) {
                fetchFromServer(new IResultCallback<String>() {
                    @Override
                    public void onResult(String response) {
                        try {
                            apply(transformResponse(response));
                        } catch (Exception e) {
                            // 服务端数据解析失败时退回本地数据
                            apply(fetchFromDB(ctx));
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        apply(fetchFromDB(ctx));
                    }
                });
            } else {
                apply(fetchFromDB(ctx));
            }
        } catch (Exception e) {
            // Catches exceptions thrown while starting the request or during the direct database
            // read. Exceptions thrown later inside the callbacks are not caught here.
            LogUtils.e(e);
        }
    }

    @Override
    protected synchronized Observable<E> createObservable(Context context) {
        if (null != bindedObservable) {
            unbindObservalbe(context);
        }
        bindedObservable = Observable.create(new ObservableOnSubscribe<E>() {
            @Override
            public void subscribe(ObservableEmitter<E> emitter) throws Exception {
                synchronized (RXManagerRemoteDBConvertor.this) {
                    RXManagerRemoteDBConvertor.this.emitter = emitter;
                }
                // The database read is posted to the pool so subscribe returns without blocking.
                // The emitter was stored just above, so the apply on the pool thread finds it once
                // it gets the same monitor.
                if (initDataWithLocal && isFirstLoad) {
                    isFirstLoad = false;
                    RuixinThreadPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            apply(fetchFromDB(ctx));
                        }
                    });
                }
            }
        });
        return bindedObservable;
    }
}
