// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): the sound level of a stream.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
