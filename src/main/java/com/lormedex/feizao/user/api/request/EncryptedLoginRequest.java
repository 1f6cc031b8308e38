package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 加密登录：params 为 AES 密文, key 为 RSA 加密的 AES 密钥
 */
public class EncryptedLoginRequest extends BaseRequest {
    public String params;
    public String key;
}
