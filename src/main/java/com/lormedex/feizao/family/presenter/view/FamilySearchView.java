/*
 * Receives family search results, with the refresh flag, or an error message.
 */
package com.lormedex.feizao.family.presenter.view;

import com.lormedex.feizao.family.model.FamilyListBean;

import java.util.List;

/**
 * 家族搜索
 */
public interface FamilySearchView {

    void onSearchResultLoaded(List<FamilyListBean> list, boolean isRefresh);

    void onSearchError(String message);
}
