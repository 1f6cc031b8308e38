/*
 * Base request carrying a room id rid; LivePresenter.MedalRequest extends it.
 */
package com.lormedex.feizao.live.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 以房间号为参数的请求
 */
public class RoomRequest extends BaseRequest {
    public String rid;
}
