/*
 * Turns a server request into a push stream. bindObservable builds an Observable whose
 * subscription captures an emitter. fetchData asks the subclass for a response, parses it with
 * transformResponse and feeds the value or the failure into that emitter. The subclass's transform
 * shapes the raw stream of E into the stream of T that callers receive. Emitter access is
 * synchronized on the instance, and results that arrive before anyone subscribes are dropped.
 */
package com.miveren.qixin.utils.rx;

import android.content.Context;

import com.miveren.qixin.utils.RuixinException.RuixinCommonException;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class RXManagerRemoteConvertor<E, T> {

    protected ObservableEmitter<E> emitter = null;
    protected Observable<E> bindedObservable = null;

    protected RXManagerRemoteConvertor() {

    }

    protected abstract void fetchFromServer(IResultCallback<String> callback);

    protected abstract Observable<T> transform(Context context, Observable<E> observable);

    protected abstract E transformResponse(String response) throws Exception;

    /**
     * 可能被多次绑定，重新绑定时会先解除上一次的绑定
     */
    public synchronized Observable<T> bindObservable(Context context) {
        return transform(context, createObservable(context));
    }

    /**
     * Completing the old emitter ends the previous subscriber's stream, and clearing the fields
     * makes apply and error do nothing until a new subscription stores a fresh emitter.
     */
    public synchronized void unbindObservalbe(Context context) {
        if (null != emitter) {
            emitter.onComplete();
            emitter = null;
        }
        if (null != bindedObservable) {
            bindedObservable = null;
        }
    }

    public void fetchData() {
        fetchFromServer(new IResultCallback<String>() {

            @Override
            public void onResult(String response) {
                try {
                    apply(transformResponse(response));
                } catch (Exception e) {
                    error(e);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                error(new RuixinCommonException(errCode, msg));
            }
        });

    }

    protected synchronized Observable<E> createObservable(Context context) {
        if (null != bindedObservable) {
            unbindObservalbe(context);
        }
        bindedObservable = Observable.create(new ObservableOnSubscribe<E>() {
            @Override
            public void subscribe(ObservableEmitter<E> emitter) throws Exception {
                synchronized (RXManagerRemoteConvertor.this) {
                    RXManagerRemoteConvertor.this.emitter = emitter;
                }
            }
        });
        return bindedObservable;
    }

    protected synchronized void apply(E value) {
        if (null != emitter) {
            emitter.onNext(value);
        }
    }

    /**
     * The emitter is cleared after onError because an Rx stream accepts no events after an error,
     * so later results are dropped until the observable is bound again.
     */
    protected synchronized void error(Throwable throwable) {
        if (null != emitter) {
            emitter.onError(throwable);
            emitter = null;
        }
    }


}
