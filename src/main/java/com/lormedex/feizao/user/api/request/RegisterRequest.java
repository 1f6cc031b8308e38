/*
 * Registration request with the mobile number, verification code, password and an int bindThird
 * flag.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 注册
 */
public class RegisterRequest extends BaseRequest {
    public int bindThird;
    public String password;
    public String mobile;
    public String verifyCode;
}
