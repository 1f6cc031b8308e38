/*
 * Server result whose data field is a list of LiveMissionGiftBean entries, alongside the fields
 * inherited from HttpResult.
 */
package com.lormedex.feizao.live.model.http;

import com.lormedex.feizao.live.model.LiveMissionGiftBean;
import com.lormedex.feizao.model.HttpResult;
import java.util.List;

/**
 * 主播任务可选礼物列表
 */
public class LiveMissionGiftsResultBean extends HttpResult {
    public List<LiveMissionGiftBean> data;
}
