/*
 * Album list request whose only added field is the owner's uid.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 相册列表
 */
public class AlbumListRequest extends BaseRequest {
    public String uid;
}
