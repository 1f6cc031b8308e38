/*
 * Describes a change to a room mission: type holds one of the four TYPE_ codes, missionId names
 * the affected mission and msg carries its text.
 */
package com.lormedex.feizao.live.model;

/**
 * 房间任务有变动实体
 */
public class OnRoomMissionBean {
    public int type;// 1:新任务 2:完成任务 3:达成条件 4:撤销任务
    public int missionId;
    public String msg;
    
    public static final int TYPE_NEW_TASK = 1;
    public static final int TYPE_MISSION_COMPLETE = 2;
    public static final int TYPE_CONDITION_COMPLETE = 3;
    public static final int TYPE_REVOKE_MISSION = 4;
}
