package com.lormedex.feizao.tasks;

/**
 * A background task: run() does execute().
 */
public abstract class BaseRunnable implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
