/*
 * Holds the current progress and the total it counts toward.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：上车进度
 */
public class OnTicketProgress {
    public int progress;
    public int total;
}
