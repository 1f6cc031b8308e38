package com.lormedex.feizao.user.view;

/**
 * 用户列表页（粉丝/关注）：关注、取消关注的结果
 */
public interface FollowResultView {

    /** position < 0: the request failed and errorMsg says why. */
    void onFollowResult(int position, String errorMsg);

    void onUnfollowResult(int position, String errorMsg);
}
