/*
 * Paged tag-list query: pager and pagerSize choose the page, and type chooses the category.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 用户标签（type 1 兴趣, 0 个性）
 */
public class GetUserTagsRequest extends BaseRequest {
    public int type;
    public int pager;
    public int pagerSize;
}
