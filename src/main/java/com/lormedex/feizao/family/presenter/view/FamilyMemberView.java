/*
 * Contract for a family member list screen: the adapter and family id the screen provides, and the
 * loaded member results or the failure message and code it receives.
 */
package com.lormedex.feizao.family.presenter.view;

import com.lormedex.feizao.family.adapter.FamilyMemberListAdapter;
import com.lormedex.feizao.family.model.FamilyMemberBean;

import java.util.List;

/**
 * 家族成员列表
 */
public interface FamilyMemberView {

    FamilyMemberListAdapter getAdapter();

    String getFamilyId();

    /** total -1: unknown (search results). */
    void onMembersLoaded(List<FamilyMemberBean> members, int total);

    void onMembersLoadFailed(String msg, String code);
}
