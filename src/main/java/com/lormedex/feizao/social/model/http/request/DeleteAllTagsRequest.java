/*
 * Names the single tag category, in tagType, whose tags should all be removed.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 批量删除标签（tagType: interest / character）
 */
public class DeleteAllTagsRequest extends BaseRequest {
    public String tagType;
}
