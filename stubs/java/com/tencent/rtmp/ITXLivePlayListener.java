// Stands in for the Tencent LiteAV play listener (com.tencent.rtmp.ITXLivePlayListener): play events
// and network status of a TXLivePlayer session.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
