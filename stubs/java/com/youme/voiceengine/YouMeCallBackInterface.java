// Stand-in for the YouMe voice engine SDK (com.youme.voiceengine, not served): the engine's callback.
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    void onEvent(int eventType, int errorCode, String channelId, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channelId, MemberChange[] members, boolean isUpdate);

    void onBroadcast(int broadcastType, String channelId, String param1, String param2, String content);
}
