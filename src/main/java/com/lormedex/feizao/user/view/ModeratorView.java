/*
 * Page contract for choosing a moderator, with separate success and failure calls for list loads
 * and for ID searches.
 */
package com.lormedex.feizao.user.view;

import com.lormedex.feizao.user.model.ModeratorBean;

import java.util.List;

/**
 * 选择主播页：主播列表与按 ID 搜索
 */
public interface ModeratorView {

    void onModeratorsLoaded(boolean isClearData, List<ModeratorBean> moderators);

    void onLoadFailed(String errorMsg);

    void onSearchResult(List<ModeratorBean> moderators);

    void onSearchFailed(String errorMsg);
}
