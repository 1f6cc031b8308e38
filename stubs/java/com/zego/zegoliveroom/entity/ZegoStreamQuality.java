// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): the quality report of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public double videoFPS;
    public double videoBitrate;
    public int rtt;
    public int pktLostRate;
}
