/*
 * Holds a list of LiveBoxBean entries plus the string constant SERVER.
 */
package com.lormedex.feizao.live.model;

import java.util.List;

public class LiveRoomExtraInfo {
    public final static String SERVER = "s";
    
    public List<LiveBoxBean> boxList;

}
