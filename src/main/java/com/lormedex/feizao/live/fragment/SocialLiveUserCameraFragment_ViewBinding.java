/*
 * ButterKnife binding that gives SocialLiveUserCameraFragment its TXCloudVideoView from the layout
 * and clears that field on unbind. unbind throws if the binding was already cleared.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SocialLiveUserCameraFragment_ViewBinding implements Unbinder {

    private SocialLiveUserCameraFragment target;

    @UiThread
    public SocialLiveUserCameraFragment_ViewBinding(SocialLiveUserCameraFragment target, View source) {
        this.target = target;

        // Throws if video_anchors is absent or is not a TXCloudVideoView.
        target.mAnchorVideoView = Utils.findRequiredViewAsType(source, R.id.video_anchors, "field 'mAnchorVideoView'", TXCloudVideoView.class);
    }

    @Override
    public void unbind() {
        SocialLiveUserCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnchorVideoView = null;
    }
}
