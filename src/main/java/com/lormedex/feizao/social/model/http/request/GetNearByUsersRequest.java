/*
 * Paged nearby-user query: pager and pagerSize pick the page, and latitude and longitude give the
 * position.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 附近的人
 */
public class GetNearByUsersRequest extends BaseRequest {
    public int pager;
    public int pagerSize;
    public double latitude;
    public double longitude;
}
