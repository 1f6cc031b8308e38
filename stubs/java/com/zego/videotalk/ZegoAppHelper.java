// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): the app's one LiveRoom session (helper
// code of Zego's VideoTalk demo).
package com.zego.videotalk;

import com.zego.zegoliveroom.ZegoLiveRoom;

public final class ZegoAppHelper {
    private static final ZegoLiveRoom LIVE_ROOM = new ZegoLiveRoom();

    private ZegoAppHelper() {
    }

    public static ZegoLiveRoom getLiveRoom() {
        return LIVE_ROOM;
    }
}
