// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): the result of loginRoom (0 = success) with the room's streams.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
