/*
 * Supplies the retry rule for RxJava's retryWhen. Each error from the source is mapped either to a
 * timer, which makes retryWhen resubscribe after the delay, or to that same error, which ends the
 * stream.
 */
package com.fenmevan.provider.appconfig;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** For retryWhen: tries again after the delay (seconds), at most maxRetries times, then lets the last error through. */
public class MyRetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int delaySeconds;
    /**
     * Counts every error this instance has seen and is never reset, so an instance reused or
     * shared by two streams gives them a single budget.
     */
    private int retries;

    public MyRetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                // The pre-increment counts this error before testing it. With maxRetries 2, errors
                // one and two wait and retry, and the third passes through. With maxRetries 0
                // nothing is retried.
                if (++retries <= maxRetries) {
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
