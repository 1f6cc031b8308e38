/*
 * Read-only status, ticket id and time; having no setters, it is filled by Gson from
 * onTicketStatus frames in LivePresenter.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：上车状态
 */
public class OnTicketStatus {
    private int status;
    private String ticketId;
    private long time;

    public int getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public long getTime() {
        return time;
    }
}
