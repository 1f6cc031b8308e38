/*
 * Login password change request that carries only a password string.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 修改登录密码
 */
public class LoginPasswordRequest extends BaseRequest {
    public String password;
}
