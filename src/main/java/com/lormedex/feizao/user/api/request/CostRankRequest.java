/*
 * Request carrying a single int type that picks which ranking is returned.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 用户身家（type 2 财富, 1 其他）
 */
public class CostRankRequest extends BaseRequest {
    public int type;
}
