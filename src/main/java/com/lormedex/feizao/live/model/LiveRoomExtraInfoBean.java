/*
 * Holds the list of box entries attached to a live room.
 */
package com.lormedex.feizao.live.model;

import java.util.List;

public class LiveRoomExtraInfoBean {
    public List<LiveBoxBean> boxList;
}
