package com.lormedex.feizao.user.view;

import com.lormedex.feizao.user.model.UserBean;

import java.util.List;

/**
 * 粉丝列表页
 */
public interface FansView {

    void onFansLoaded(List<UserBean> fans, boolean isClear);

    void onLoadFailed(String errorMsg);

    /** position < 0: the request failed and errorMsg says why. */
    void onFollowResult(int position, String errorMsg);

    void onUnfollowResult(int position, String errorMsg);
}
