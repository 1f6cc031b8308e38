package com.lormedex.feizao.live;

import com.lormedex.feizao.base.BaseMvpFragment;

/**
 * 直播间视频层 Fragment 的基类（LiveNBaseActivity 的 fy_video_layer）
 */
public abstract class LiveBaseVideoFragment extends BaseMvpFragment {

    /** Called by the hosting activity from finish(), before the fragment is destroyed. */
    public void onActivityFinish() {
    }
}
