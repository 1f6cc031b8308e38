package com.lormedex.feizao.family.presenter.view;

import com.lormedex.feizao.family.model.FamilyListBean;

import java.util.List;

/**
 * 家族列表. A screen overrides one pair: the list alone (all families) or the list with the user's
 * own family (my families); each default hands over to the other pair.
 */
public interface FamilyListView {

    default void onFamilyListLoaded(boolean isRefresh, List<FamilyListBean> list) {
        onFamilyListLoaded(isRefresh, null, list, null);
    }

    default void onListError(String message) {
        onFamilyListFailed(message);
    }

    default void onFamilyListLoaded(boolean isRefresh, FamilyListBean myFamily, List<FamilyListBean> list, String msg) {
        onFamilyListLoaded(isRefresh, list);
    }

    default void onFamilyListFailed(String msg) {
        onListError(msg);
    }
}
