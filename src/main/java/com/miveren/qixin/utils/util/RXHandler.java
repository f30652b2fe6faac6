/*
 * Wraps a single-use event pipe. bind builds an Observable from the inner observer, moves events
 * through the shared thread pool and then onto the given scheduler (the main thread when none is
 * given), optionally debounces them, and subscribes the callbacks. sendEvent pushes values into
 * that stream. Only the first bind takes effect. sendEvent does nothing before bind or after
 * dispose, and binding a disposed handler throws.
 */
package com.miveren.qixin.utils.util;

import com.miveren.qixin.service.manager.RuixinThreadPool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class RXHandler<T> implements Disposable {
    private boolean isBind = false;
    private boolean isDisposed = false;
    private Disposable currentObservable;
    /**
     * Debounce window in milliseconds. The constructor stores any value of zero or below as -1,
     * meaning no debounce, so RXHandler(0) behaves like RXHandler().
     */
    private int debounceTime = -1;

    private RuixinHandlerObserver eventObserver = new RuixinHandlerObserver();

    public RXHandler(int debounceTime) {
        if (debounceTime > 0) {
            this.debounceTime = debounceTime;
        } else {
            this.debounceTime = -1;
        }
    }

    public RXHandler() {
        this(-1);
    }

    public void bind(Consumer<T> onNext) {
        bind(AndroidSchedulers.mainThread(), onNext);
    }

    public void bind(Scheduler scheduler, Consumer<T> onNext) {
        bind(scheduler, onNext, null, null);
    }

    public void bind(Executor executor, Consumer<T> onNext) {
        bind(Schedulers.from(executor), onNext, null, null);
    }

    public void bind(Executor executor, Consumer<T> onNext, Consumer<Throwable> onError,
                     Action onComplete) {
        bind(Schedulers.from(executor), onNext, onError, onComplete);
    }

    private class RuixinHandlerObserver extends MainThreadDisposable implements ObservableOnSubscribe<T> {
        /**
         * Volatile, so a sendEvent call on another thread sees the emitter that subscribe stored.
         */
        private volatile ObservableEmitter<T> observableEmitter;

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

        private void sendEvent(T data) {
            if (null != observableEmitter) {
                observableEmitter.onNext(data);
            }
        }
    }

    public void bind(Scheduler scheduler, Consumer<T> onNext, Consumer<Throwable> onError,
                     Action onComplete) {
        if (isDisposed) {
            throw new RuntimeException("The RXHandler not support reuse, plz create a new one.");
        }
        if (!isBind) {
            // subscribeOn with trampoline runs the subscribe on the binding thread, so the emitter
            // is stored by the time bind returns. The first observeOn moves delivery off the
            // sender's thread before the second one.
            Observable<T> observable =
                    Observable.create(eventObserver)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(Schedulers.from(RuixinThreadPool.getPool()))
                            .observeOn(null != scheduler ? scheduler :
                                    AndroidSchedulers.mainThread());
            if (debounceTime > 0) {
                // Emits an event only after the window passes with no newer event. For example,
                // with 300 ms, events at 0, 100 and 500 ms deliver the 100 ms event at 400 ms and
                // the 500 ms event at 800 ms.
                observable = observable.debounce(debounceTime, TimeUnit.MILLISECONDS);
            }
            // Null handlers are replaced with empty ones, so an error ends the stream quietly
            // instead of going to RxJava's global error handler.
            currentObservable = observable.subscribe(onNext,
                    null != onError ? onError : new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    },
                    null != onComplete ? onComplete : new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
            isBind = true;
        }
    }

    @Override
    public void dispose() {
        if (null != currentObservable) {
            currentObservable.dispose();
        }
        isDisposed = true;
    }

    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

    /**
     * Events sent before bind are dropped, not buffered.
     */
    public void sendEvent(T data) {
        if (isBind && !isDisposed) {
            eventObserver.sendEvent(data);
        }
    }
}
