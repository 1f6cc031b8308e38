/*
 * Base for audience-side social live fragments; initMembers reads the room id from the "EXTRA_RID"
 * argument, defaulting to an empty string.
 */
package com.lormedex.feizao.live.fragment;

import com.lormedex.feizao.base.BaseMvpFragment;

/**
 * 社交直播用户观众fragment
 */

public abstract class BaseSocialLiveUserFragment extends BaseMvpFragment {
    // 直播房间id
    protected String roomId;

    @Override
    protected void initMembers() {
        super.initMembers();

        roomId = getArguments().getString("EXTRA_RID", "");
    }
}
