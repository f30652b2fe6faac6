/*
 * Builds RxJava transformers for request streams. schedulersTransformer subscribes and
 * unsubscribes on the io scheduler and delivers on the Android main thread. transformer adds a
 * loading call, an optional delay and view callbacks for items and errors.
 */
package com.dorsaren.commonsdk.rx;

import com.dorsaren.commonsdk.contracts.RequestContract;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

/**
 * @description 转换器
 */
public class Transformer {

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> transformer(RequestContract.View view) {
        return transformer(view, 0);
    }

    public static <T> ObservableTransformer<T, T> transformer(RequestContract.View view, int milliseconds) {
        // loading is called as soon as the transformer is created, not when the stream is
        // subscribed.
        if (view != null) {
            view.loading();
        }
        // delay shifts items and completion by the given milliseconds but, by RxJava default,
        // passes errors through at once. It runs before compose, so delivery still lands on the
        // main thread.
        return upstream -> upstream
                .delay(milliseconds, TimeUnit.MILLISECONDS)
                .compose(schedulersTransformer())
                .doOnNext(it -> {
                    // Runs for every item, so a stream with several items calls complete more than
                    // once.
                    if (view != null) {
                        view.complete();
                    }
                })
                .doOnError(e -> {
                    if (view != null) {
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                            view.offline();
                        } else {
                            view.failure(e);
                        }
                    }
                });
    }
}
