/*
 * Receives the live room chat socket's events: connection open and close, failed commands, and one
 * method per room command, filled by LiveSocketHandler from the frame's data. String parameters
 * are null when the data lacks the field; JSONObject parameters get the data object, empty when
 * the frame had none.
 */
package com.lormedex.feizao.websocket.live;

import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnUserShareBean;

import org.json.JSONObject;

/**
 * 直播间聊天 socket 的回调（由 LiveSocketHandler 在主线程调用）
 */
public interface LiveSocketCallback {

    void onOpen();

    /**
     * remoteCode is 1 when the server side closed the connection, otherwise 0.
     */
    void onSocketClose(int code, String msg, int remoteCode);

    /** A failed command: the error code, its message, the command and the data sent with it. */
    void onRoomError(String errType, String errMsg, String type, String errDetail);

    void onInitRoom(String uid, String type, String p1, String p2, String p3, String p4, String p5, String p6);

    /**
     * Like onGiftSent, the bean is the data of the ResultBean returned by SocketMessages.publish.
     */
    void onUserLogin(OnLoginBean bean);

    /**
     * onlineNum is 0 when the data has no such field.
     */
    void onUserLeave(String uid, String type, String p1, String p2, String p3, String p4, int onlineNum);

    void onChatMessage(OnSendMsgBean bean);

    /**
     * Called for onNewBulletBarrage frames with their data object.
     */
    void onBarrageMessage(JSONObject barrage);

    void onNewRewards(JSONObject rewards);

    void onCostUpdated(JSONObject cost);

    void onOnlineNumberChanged(JSONObject online);

    void onSystemNotice(JSONObject notice);

    void onRankChanged(JSONObject rank);

    void onModeratorLevelChanged(JSONObject level);

    void onLevelUpMessage(JSONObject levelUp);

    void onGiftSent(OnSendGifBean bean);

    void onRoomRefresh();

    void onSystemBroadcast(String uid, String nickName, String level, String type, String medals, String guardType,
                           String familyMedal);

    void onUserShare(OnUserShareBean bean);

    void onBan(String operatorUid, String anchorId, String userId, String nickName, String userName);

    void onUnBan(String operatorUid, String anchorId, String userId, String nickName);

    void onSetAdmin(String operatorUid, String anchorId, String userId, String nickName);

    void onUnsetAdmin(String operatorUid, String anchorId, String userId, String nickName);

    void onTiRoomNotice(String operatorUid, String operatorName, String userId, String nickName);

    void onTiModerator(String msg);

    void onBlockAccess(String msg);

    void onRankRequest(JSONObject params);

    void onUnPublish();
}
