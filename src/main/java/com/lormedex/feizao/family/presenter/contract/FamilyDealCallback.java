package com.lormedex.feizao.family.presenter.contract;

/**
 * 家族申请、邀请的处理结果
 */
public interface FamilyDealCallback {

    /** requestId: the request's type (1 apply, 2 invite); result: 1 accepted, 2 rejected. */
    void familyDealRequestSucc(int requestId, int result);

    void familyDealRequestFail(int code, String msg);
}
