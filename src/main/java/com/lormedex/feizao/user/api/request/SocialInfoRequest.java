/*
 * Social account request carrying the Alipay account, a code and a phone number, all as strings.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 社交账户信息
 */
public class SocialInfoRequest extends BaseRequest {
    public String alipay;
    public String code;
    public String phone;
}
