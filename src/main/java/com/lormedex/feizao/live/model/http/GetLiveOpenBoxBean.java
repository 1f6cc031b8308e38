/*
 * Response type extending HttpResult whose public data field carries a LiveOpenBoxBean.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveOpenBoxBean;
import com.lormedex.feizao.model.HttpResult;

/**
 * 开宝箱
 */

public class GetLiveOpenBoxBean extends HttpResult {
    public LiveOpenBoxBean data;
}
