/*
 * Holds a withdrawal or social account's details as six read-only text properties. No member of
 * the class sets them, so each getter returns null until something outside the class fills the
 * fields.
 */
package com.lormedex.feizao.common.bean;

/**
 * 提现/社交账户资料
 */
public class AuthInfo {
    private String alipay;
    private String account;
    private String accountName;
    private String identity;
    private String phone;
    private String code;

    public String getAlipay() {
        return alipay;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
