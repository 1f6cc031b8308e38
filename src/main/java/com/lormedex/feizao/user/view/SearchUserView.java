/*
 * Page contract for finding users by ID: search results and errors, member list pages and their
 * errors, and invitation failures only.
 */
package com.lormedex.feizao.user.view;

import com.lormedex.feizao.user.model.UserBean;

import java.util.List;

/**
 * 按 ID 找用户页：成员列表、搜索结果、邀请失败
 */
public interface SearchUserView {

    void onSearchResult(List<UserBean> data);

    void onSearchError(String msg);

    void onMembersLoaded(List<UserBean> data, boolean isRefresh);

    void onLoadMoreError(String msg);

    void onInviteError(String msg);
}
