/*
 * Maps each error to a timer of delayMillis, whose emission makes retryWhen resubscribe, or to the
 * error itself, which ends the stream.
 */
package com.miveren.qixin.utils.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** For retryWhen: retries up to maxRetries times, waiting delayMillis before each try. */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final long delayMillis;
    /**
     * Never reset, so it counts errors over the instance's whole life: with maxRetries 3, the
     * fourth error seen passes through.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(error -> {
            if (++retryCount <= maxRetries) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
