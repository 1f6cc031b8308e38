/*
 * Phone change request that pairs the new mobile number with a password and a flag saying whether
 * the password is encrypted.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 更换手机（encrypted: password 为密文）
 */
public class ChangeMobileRequest extends BaseRequest {
    public String mobile;
    public String password;
    public boolean encrypted;
}
