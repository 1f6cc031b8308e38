/*
 * Splits ticket info into an icon part with a show flag and an entrance part with show and
 * new-result flags and a ticket id. Every field is private and has only a getter. getIcon or
 * getEntrance returns null when that part was never set.
 */
package com.lormedex.feizao.live.model;

/**
 * 抽奖券（“上车”）信息：图标与入口
 */
public class LiveTicket {
    private Icon icon;
    private Entrance entrance;

    public Icon getIcon() {
        return icon;
    }

    public Entrance getEntrance() {
        return entrance;
    }

    public static class Icon {
        private boolean show;

        public boolean getShow() {
            return show;
        }
    }

    public static class Entrance {
        private boolean show;
        private boolean newResult;
        private String ticketId;

        public boolean getShow() {
            return show;
        }

        public boolean getNewResult() {
            return newResult;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}
