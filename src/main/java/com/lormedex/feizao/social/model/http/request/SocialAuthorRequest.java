/*
 * Carries a single int flag, auth, for the nearby-people application.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 附近的人申请标记（auth 1 / 0）
 */
public class SocialAuthorRequest extends BaseRequest {
    public int auth;
}
