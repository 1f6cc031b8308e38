/*
 * Holds one cached thread pool shared across the app. It creates threads as tasks need them and
 * reuses idle ones.
 */
package com.lormedex.feizao.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务共用的线程池。
 */
public final class ExecutorHolder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
