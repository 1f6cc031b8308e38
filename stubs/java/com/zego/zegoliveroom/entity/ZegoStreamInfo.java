// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): a stream of a room.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
}
