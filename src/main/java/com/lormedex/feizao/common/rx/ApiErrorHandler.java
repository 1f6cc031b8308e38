/*
 * Meant for onErrorResumeNext: each failure is logged at warning level with the request url and
 * the stack trace, then re-emitted unchanged as Observable.error, so subscribers still end in
 * onError.
 */
package com.lormedex.feizao.common.rx;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 接口出错时（onErrorResumeNext）：把出错的接口记入日志，错误原样交给订阅者。
 */
public class ApiErrorHandler<T> implements Function<Throwable, ObservableSource<T>> {
    private static final String TAG = "ApiErrorHandler";

    private final String url;

    public ApiErrorHandler(String url) {
        this.url = url;
    }

    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        Log.w(TAG, "request failed: " + url, throwable);
        return Observable.error(throwable);
    }
}
