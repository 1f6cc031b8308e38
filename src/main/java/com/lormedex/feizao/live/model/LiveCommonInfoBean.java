/*
 * Keeps one process-wide holder for the open room's id and host id. init replaces it with a fresh
 * empty instance, setRoom fills it, and onDestroy drops it. getLiveCommonInfoBean creates an empty
 * holder when none exists, so after onDestroy callers see a null rid and anchorId instead of the
 * old room's values.
 */
package com.lormedex.feizao.live.model;

/**
 * 当前直播间的公共信息（房间号、主播 id），直播间打开时 init，关闭时 onDestroy。
 */
public class LiveCommonInfoBean {
    private static LiveCommonInfoBean instance;

    private String rid;
    private String anchorId;

    public static void init() {
        instance = new LiveCommonInfoBean();
    }

    public static void onDestroy() {
        instance = null;
    }

    /** The current room's info; an empty one when no room is open. */
    public static LiveCommonInfoBean getLiveCommonInfoBean() {
        if (instance == null) {
            instance = new LiveCommonInfoBean();
        }
        return instance;
    }

    public void setRoom(String rid, String anchorId) {
        this.rid = rid;
        this.anchorId = anchorId;
    }

    public String getRid() {
        return rid;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
