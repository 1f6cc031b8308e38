/*
 * Logs a warning naming the request address, given at construction, when that request fails.
 */
package com.lormedex.feizao.common.http;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * 接口出错时（doOnError）：把出错的接口记入日志；错误继续交给订阅者。
 */
public class ApiErrorConsumer implements Consumer<Throwable> {
    private static final String TAG = "ApiErrorConsumer";

    private final String url;

    public ApiErrorConsumer(String url) {
        this.url = url;
    }

    @Override
    public void accept(Throwable throwable) {
        // Passing the throwable as the third argument puts its stack trace in the log too.
        Log.w(TAG, "request failed: " + url, throwable);
    }
}
