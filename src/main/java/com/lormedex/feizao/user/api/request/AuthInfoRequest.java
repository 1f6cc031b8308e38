/*
 * Withdrawal account request holding the Alipay account, account number, account name, identity
 * and phone, all as strings.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 提现账户信息
 */
public class AuthInfoRequest extends BaseRequest {
    public String alipay;
    public String account;
    public String accountName;
    public String identity;
    public String phone;
}
