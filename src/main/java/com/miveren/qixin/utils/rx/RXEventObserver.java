/*
 * Bridges imperative calls into an Observable: passed to Observable.create, subscribe stores the
 * emitter, nextEvent pushes values through it, and disposing completes the stream and drops the
 * emitter, so later nextEvent calls do nothing.
 */
package com.miveren.qixin.utils.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

public class RXEventObserver<T> extends MainThreadDisposable implements ObservableOnSubscribe<T> {
    private ObservableEmitter<T> observableEmitter;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        if (null != emitter) {
            observableEmitter = emitter;
        }
    }

    @Override
    protected void onDispose() {
        if (null != observableEmitter) {
            observableEmitter.onComplete();
            observableEmitter = null;
        }
    }

    public void nextEvent(T event) {
        if (null != observableEmitter) {
            observableEmitter.onNext(event);
        }
    }
}
