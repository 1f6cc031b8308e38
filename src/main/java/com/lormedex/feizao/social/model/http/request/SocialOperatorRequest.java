/*
 * Names the one other user, by toUid, that the requested operation targets.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 对某个用户的操作（打招呼、能否聊天）
 */
public class SocialOperatorRequest extends BaseRequest {
    public String toUid;
}
