// Stand-in for the Zego LiveRoom SDK (not served by any registry; no real media): publish events; stateCode 0 = publishing.
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);
}
