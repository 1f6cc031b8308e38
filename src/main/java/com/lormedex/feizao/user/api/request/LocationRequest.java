/*
 * Location update request holding latitude and longitude as doubles.
 */
package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 更新位置
 */
public class LocationRequest extends BaseRequest {
    public double latitude;
    public double longitude;
}
