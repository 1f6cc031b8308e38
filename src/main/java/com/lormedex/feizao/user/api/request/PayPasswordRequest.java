/*
 * Payment password change request that carries only a password string.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 修改支付密码
 */
public class PayPasswordRequest extends BaseRequest {
    public String password;
}
