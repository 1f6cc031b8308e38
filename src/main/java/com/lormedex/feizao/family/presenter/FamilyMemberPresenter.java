package com.lormedex.feizao.family.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.family.presenter.view.FamilyMemberView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

/**
 * 家族成员: pages through the members, searches them, and changes a member's voice or removes
 * the member.
 */
public class FamilyMemberPresenter {
    private static final int PAGE_SIZE = 20;

    /** The page of the reply last handed to the view; 0 is the first page. */
    public int page;
    /** The next load starts again at page 0 (after a search or a change). */
    private boolean restart;

    private final Context context;
    private final FamilyMemberView view;

    public FamilyMemberPresenter(Context context, FamilyMemberView view) {
        this.context = context;
        this.view = view;
    }

    /** The first page while the list is empty (or after a search or a change), else the next one. */
    public void loadMembers() {
        final int next = restart || view.getAdapter().isDataEmpty() ? 0 : page + 1;
        restart = false;
        FamilyApi.getMemberList(context, view.getFamilyId(), next, PAGE_SIZE, (success, errorCode, errorMsg, result) -> {
            if (success) {
                JSONObject data = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
                page = next;
                view.onMembersLoaded(members(data.opt("list")), data.optInt("total", -1));
            } else {
                view.onMembersLoadFailed(errorMsg, errorCode);
            }
        });
    }

    public void searchMembers(String keyword) {
        restart = true;
        FamilyApi.searchMembers(context, view.getFamilyId(), keyword, (success, errorCode, errorMsg, result) -> {
            if (success) {
                page = 0;
                view.onMembersLoaded(members(result), -1);
            } else {
                view.onMembersLoadFailed(errorMsg, errorCode);
            }
        });
    }

    /** Gives the member the voice, or takes it back. */
    public void switchVoice(long memberId) {
        FamilyApi.switchMemberVoice(context, view.getFamilyId(), memberId, new ChangeCallback());
    }

    public void removeMember(long memberId) {
        FamilyApi.removeMember(context, view.getFamilyId(), memberId, new ChangeCallback());
    }

    @SuppressWarnings("unchecked")
    private static List<FamilyMemberBean> members(Object json) {
        List<FamilyMemberBean> list = json instanceof List ? (List<FamilyMemberBean>) json
                : FamilyApi.parse(json, FamilyApi.MEMBER_LIST);
        return list == null ? new ArrayList<>() : list;
    }

    /** Shows the server's message and, on success, loads the list again from the first page. */
    private class ChangeCallback implements NetCallback {
        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(context, errorMsg);
            }
            if (success) {
                restart = true;
                loadMembers();
            }
        }
    }
}
