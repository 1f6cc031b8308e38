/*
 * Groups the room's activity entries with the fans flag and fansTime, the welfare box and the
 * ticket info.
 */
package com.lormedex.feizao.live.model;

import com.lormedex.feizao.live.model.http.WelfareBox;
import java.util.List;

/**
 * 直播间活动信息
 */
public class LiveRoomActivities {
    public List<LiveRoomActivityBean> activityLists;
    public boolean showFans;
    public int fansTime;
    public WelfareBox welfareBox;
    public LiveTicket ticket;
}
