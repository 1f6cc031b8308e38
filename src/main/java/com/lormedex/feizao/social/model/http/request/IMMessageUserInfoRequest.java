/*
 * Asks for private-message user info for all ids packed into one uids string.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 私信用户信息（uids 为连接好的 id）
 */
public class IMMessageUserInfoRequest extends BaseRequest {
    public String uids;
}
