/*
 * Page contract for the fans list: it receives loaded rows or a load error, plus follow results.
 */
package com.lormedex.feizao.user.view;

import com.lormedex.feizao.user.model.UserBean;

import java.util.List;

/**
 * 粉丝列表页
 */
public interface FansView extends FollowResultView {

    void onFansLoaded(List<UserBean> fans, boolean isClear);

    void onLoadFailed(String errorMsg);
}
