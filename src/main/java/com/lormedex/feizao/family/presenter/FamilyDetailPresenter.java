package com.lormedex.feizao.family.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.act.FamilyDetailActivity;
import com.lormedex.feizao.family.act.FamilyEditActivity;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.FamilyDetailBean;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.family.presenter.contract.FamilyDetailView;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.user.act.UserSearchByIDActivity;

/**
 * 家族详情: loads the family, and acts for the page's buttons and settings menu.
 */
public class FamilyDetailPresenter {
    /** Request types: the user asks to join, or the family invites the user. */
    public static final int TYPE_APPLY = 1;
    public static final int TYPE_INVITE = 2;
    /** Answers to a request. */
    public static final int RESULT_ACCEPT = 1;

    /** The family last loaded; null until the first load succeeds. */
    public FamilyDetailBean familyDetail;

    private final Activity activity;
    private final FamilyDetailView view;

    public FamilyDetailPresenter(Activity activity, FamilyDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadFamilyDetail() {
        FamilyApi.getFamilyDetail(activity, view.getFamilyId(), (success, errorCode, errorMsg, result) -> {
            if (success) {
                familyDetail = (FamilyDetailBean) result;
            } else {
                toast(errorMsg);
            }
            view.showFamilyDetail(success ? familyDetail : null);
        });
    }

    public void reloadFamilyDetail() {
        loadFamilyDetail();
    }

    /** Answers this page's invitation (type TYPE_INVITE) with result 1 (accept) or 2 (reject). */
    public void dealFamilyRequest(final int type, final int result) {
        FamilyApi.dealFamilyRequest(activity, view.getFamilyId(), view.getInviteId(), type, result,
                (success, errorCode, errorMsg, data) -> {
                    if (success) {
                        view.familyDealRequestSucc(type, result);
                    } else {
                        view.familyDealRequestFail(code(errorCode), errorMsg);
                    }
                });
    }

    /**
     * The join button: a leader or a member with voice invites members, an invited visitor
     * accepts the invitation, anyone else asks to join.
     */
    public void handleJoinClick() {
        if (familyDetail == null) {
            return;
        }
        if (familyDetail.status != 0 && (FamilyMemberBean.POSITION_LEADER == familyDetail.position || FamilyMemberBean.POSITION_VOICE == familyDetail.position)) {
            UserSearchByIDActivity.start(activity, familyDetail.getFamilyId());
        } else if (8 == familyDetail.status && view.getInviteId() > 0) {
            dealFamilyRequest(TYPE_INVITE, RESULT_ACCEPT);
        } else {
            FamilyApi.applyJoin(activity, familyDetail.getFamilyId(), (success, errorCode, errorMsg, data) -> {
                if (success) {
                    toast(errorMsg);
                } else {
                    view.familyDealRequestFail(code(errorCode), errorMsg);
                }
            });
        }
    }

    /** Uploads the cropped picture as the page's background and shows it once stored. */
    public void uploadHeadBackground(final String path, final ImageView imageView) {
        FamilyApi.uploadBackground(activity, view.getFamilyId(), path, (success, errorCode, errorMsg, data) -> {
            if (success) {
                ImageLoader.getInstance().loadImage(activity, imageView, path);
            } else {
                toast(errorMsg);
            }
        });
    }

    /** Opens the edit page; the detail page reloads when it reports a change (RESULT_OK). */
    public void editFamily() {
        if (familyDetail != null) {
            FamilyEditActivity.startForResult(activity, familyDetail.getFamilyId(), familyDetail.logo,
                    familyDetail.announcement, FamilyDetailActivity.REQUEST_MEMBER_LIST);
        }
    }

    /** Leaves the family and closes the page. */
    public void exitFamily() {
        FamilyApi.exitFamily(activity, view.getFamilyId(), (success, errorCode, errorMsg, data) -> {
            toast(errorMsg);
            if (success) {
                UserInfoConfig.getInstance().updateFamilyStatus(0);
                view.closeActivity();
            }
        });
    }

    private void toast(String msg) {
        ToastUtils.showToast(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.a_tips_net_error) : msg);
    }

    private static int code(String errorCode) {
        try {
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
