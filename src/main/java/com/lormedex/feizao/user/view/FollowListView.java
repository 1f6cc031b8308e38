package com.lormedex.feizao.user.view;

import com.lormedex.feizao.user.model.ModeratorBean;

import java.util.List;

/**
 * 关注列表页
 */
public interface FollowListView {

    void onListLoaded(boolean isRefresh, List<ModeratorBean> data);

    void onLoadError(String msg);

    /** position < 0: the request failed and msg says why. */
    void onFollowResult(int position, String msg);

    void onUnfollowResult(int position, String msg);
}
