/*
 * Request for the user's own info, limited to the comma-separated column names given.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 按列取自己的信息（如 "coin,level"）
 */
public class MyInfoColumnRequest extends BaseRequest {
    public String columns;
}
