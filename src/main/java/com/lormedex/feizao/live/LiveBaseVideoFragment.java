package com.lormedex.feizao.live;

import com.lormedex.feizao.base.BaseMvpFragment;

/**
 * Base of a live room's video layer (R.id.fy_video_layer of LiveNBaseActivity).
 */
public abstract class LiveBaseVideoFragment extends BaseMvpFragment {

    /** Called by the host activity in finish(), before the screen closes; layers release their players here. */
    public void onActivityFinish() {
    }
}
