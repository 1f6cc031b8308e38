/*
 * Request body identifying a room user through its mid, uid and room id rid fields.
 */
package com.lormedex.feizao.live.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 直播间用户信息
 */
public class GetRoomUserInfoRequest extends BaseRequest {
    public String mid;
    public String uid;
    public String rid;
}
