package com.lormedex.feizao.family.presenter.contract;

import com.lormedex.feizao.family.model.FamilyDetailBean;

/**
 * 家族详情
 */
public interface FamilyDetailView extends FamilyDealCallback {

    /** null when the load failed. */
    void showFamilyDetail(FamilyDetailBean familyDetail);

    String getFamilyId();

    /** The invitation being answered on this page; -1 when the page was not opened for one. */
    long getInviteId();

    void closeActivity();
}
