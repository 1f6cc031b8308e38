/*
 * Base request carrying an anchor mid; PkApi.InviteRequest extends it for invites.
 */
package com.lormedex.feizao.live.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 以用户（主播）id 为参数的请求
 */
public class UserIdRequest extends BaseRequest {
    public String mid;
}
