/*
 * Page contract for the followed list: it receives loaded moderator rows, load errors and follow
 * results.
 */
package com.lormedex.feizao.user.view;

import com.lormedex.feizao.user.model.ModeratorBean;

import java.util.List;

/**
 * 关注列表页
 */
public interface FollowListView extends FollowResultView {

    void onListLoaded(boolean isRefresh, List<ModeratorBean> data);

    void onLoadError(String msg);
}
