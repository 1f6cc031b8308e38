/*
 * Response type extending HttpResult; its public data field holds the returned LiveBroadcastCard.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.model.HttpResult;

/**
 * 获取流媒体卡片信息
 */

public class LiveGetBroadcastCardBean extends HttpResult {
    public LiveBroadcastCard data;
}
