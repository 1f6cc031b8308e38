package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 直接 pk 开关（1 开, 0 关）
 */
public class DirectPkSwitchRequest extends BaseRequest {
    public int status;
}
