package com.lormedex.feizao.family.presenter.view;

import com.lormedex.feizao.family.model.FamilyIndexBean;
import com.lormedex.feizao.family.model.FamilyListBean;

import java.util.List;

/**
 * 家族首页
 */
public interface FamilyIndexView {

    void onHeadDataLoaded(FamilyIndexBean familyIndexBean);

    void onLoadError(String message);

    void onListLoaded(boolean isRefresh, List<FamilyListBean> list);

    void onRefreshError(String message);

    /** The creation fee is paid: go on to create the family. */
    void onCreateFamilyClick();

    void onOperationError(String errorCode);
}
