// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): events of the streams being played.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamQuality;

public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality);

    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID);

    void onVideoSizeChangedTo(String streamID, int width, int height);
}
