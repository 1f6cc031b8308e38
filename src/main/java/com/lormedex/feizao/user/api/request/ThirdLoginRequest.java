/*
 * Third-party login request carrying openId, access token, head picture and nickname.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 第三方登录
 */
public class ThirdLoginRequest extends BaseRequest {
    public String openId;
    public String accessToken;
    public String headPic;
    public String nickname;
}
