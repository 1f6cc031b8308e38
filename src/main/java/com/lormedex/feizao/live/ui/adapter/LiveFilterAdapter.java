package com.lormedex.feizao.live.ui.adapter;

import com.lormedex.feizao.R;

/**
 * The anchor's beauty filters: UserInfoConfig.txFilter indexes filterResIds, whose colour lookup
 * image is given to the pusher; 0 is no filter.
 */
public class LiveFilterAdapter {

    public static final int[] filterResIds = {0, R.drawable.filter_white, R.drawable.filter_romantic,
            R.drawable.filter_fresh};
}
