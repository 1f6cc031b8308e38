/*
 * Immutable event identifying one seat to manage: the anchor's uid, the seat position and the
 * upMic flag. All three are fixed once constructed and exposed only through getters.
 */
package com.lormedex.feizao.live.model.event;

/**
 * 管理某个麦位上的主播
 */
public class ShowSocialManageAnchorEvent {
    private final String uid;
    private final int position;
    private final boolean upMic;

    public ShowSocialManageAnchorEvent(String uid, int position, boolean upMic) {
        this.uid = uid;
        this.position = position;
        this.upMic = upMic;
    }

    public String getUid() {
        return uid;
    }

    public int getPosition() {
        return position;
    }

    public boolean isUpMic() {
        return upMic;
    }
}
