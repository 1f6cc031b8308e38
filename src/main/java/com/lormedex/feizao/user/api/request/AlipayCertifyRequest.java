/*
 * Alipay certification request whose only added field is the real name.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 支付宝认证
 */
public class AlipayCertifyRequest extends BaseRequest {
    public String realName;
}
