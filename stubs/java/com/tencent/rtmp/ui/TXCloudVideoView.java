// Stands in for the Tencent LiteAV video view (com.tencent.rtmp.ui.TXCloudVideoView): a plain frame
// that the pusher previews into and the player renders into; nothing is drawn.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
