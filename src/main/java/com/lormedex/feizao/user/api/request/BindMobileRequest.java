/*
 * Phone binding request that pairs the mobile number with the verification code.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 绑定手机（验证码已加密）
 */
public class BindMobileRequest extends BaseRequest {
    public String mobile;
    public String code;
}
