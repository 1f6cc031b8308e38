package com.lormedex.feizao.family.presenter.contract;

import com.lormedex.feizao.family.model.FamilyMedalBean;

/**
 * 创建家族
 */
public interface FamilyCreateView {

    void onCreateSuccess();

    void showError(String errMsg);

    /** errMsg non-empty: the load failed and bean is null. */
    void onMedalLoaded(FamilyMedalBean bean, String errMsg);
}
