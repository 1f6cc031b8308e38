/*
 * Verification code request whose single field holds the target mobile number.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 发送验证码（手机号已加密）
 */
public class MobileCodeRequest extends BaseRequest {
    public String mobile;
}
