/*
 * Singleton FIFO of pending dialog tasks. Every method locks on the enum constant, so single calls
 * from different threads do not interleave. push does not reject duplicates, and a contains check
 * followed by push takes two separate locks, so callers keep the queue duplicate-free themselves.
 */
package com.lormedex.feizao.live.model;

import java.util.LinkedList;

/**
 * 直播间待显示的全屏网页弹窗队列（先进先出，同一任务只排一次）
 */
public enum LiveFullDialogQueue {
    INSTANCE;

    private final LinkedList<LiveDialogShowTask> tasks = new LinkedList<>();

    public synchronized void push(LiveDialogShowTask task) {
        tasks.add(task);
    }

    public synchronized boolean contains(LiveDialogShowTask task) {
        return tasks.contains(task);
    }

    /** The oldest task, removed; null when empty. */
    public synchronized LiveDialogShowTask poll() {
        return tasks.poll();
    }

    public synchronized int size() {
        return tasks.size();
    }

    public synchronized void reset() {
        tasks.clear();
    }
}
