/*
 * Request whose ids field holds the whole list as one string.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 一组 id（JSON 数组文本）
 */
public class IdListRequest extends BaseRequest {
    public String ids;
}
