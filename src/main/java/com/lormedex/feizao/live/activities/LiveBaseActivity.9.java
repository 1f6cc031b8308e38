package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.GTValidateRequest;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.view.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.receiver.ConnectionChangeReceiver;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.lonzh.lib.network.ApiHelper;
import com.lonzh.lib.network.JSONParser;
import com.umeng.analytics.MobclickAgent;
import io.rong.imkit.RongIM;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONObject;
import tv.guojiang.core.util.ToastUtils;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements
        View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback,
        LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    protected static final String ROOM_TYPE_CODE = "17";
    protected static final int liveRequestCode = 0x210;
    public static final int MSG_CHAT_NOTICE = 0x201;
    public static final int MSG_CODE_517 = 517;
    protected static final int MAX_RETRY_COUNT = 3;

    protected static final int MSG_REWARD = 0x5001;
    public static final int MSG_BOX_UPDATE = 4627;

    protected static final int MEDAL_TYPE_ADORN = 1, MEDAL_TYPE_UNADORN = 2;

    protected LiveRoomInfoBean roomInfo;
    protected String anchorUid;
    protected Map<String, String> roomParams;
    protected boolean authorized;

    //for websocket
    protected LiveSocketClient chatSocket;
    protected LiveSocketClient chatSocket2;
    private ConnectionChangeReceiver connectionReceiver;
    private boolean networkConnected;
    protected boolean networkLost;
    private boolean pendingFlag;
    protected int roomType;
    private int broadcastCardPrice;

    protected ConcurrentLinkedQueue<JSONObject> jsonQueue;

    protected FrameLayout containerLayout;

    //ui
    protected TextView titleView;
    private GiftPanelView giftPanel;
    private boolean chatConnected;
    private boolean flowerConnected;
    //queue
    private BlockingQueue<Map<String, String>> enterQueue;

    // hot rank
    protected TextView hotRankText;
    protected HotRankPopup hotRankPopup;
    protected LivePresenter presenter;
    protected UserApi userInfoHelper;
    // 房间在线人数
    private int onlineCount;
    // true: take the online count from the server, false: count joins and leaves locally
    private boolean useServerOnlineCount;

    private com.lormedex.feizao.danmu.DanmuBase.DanmakuManager barrageView;
    protected com.lormedex.feizao.danmu.DanmuBase.DanmakuManager danmakuController;

    protected ChatFragmentListener chatListener;

    protected LiveChatFragment chatFragment;

    protected int activeState;

    private ArrayMap<String, Long> mountShownTimes;

    @Override
    public void onRoomError(String errType, String errMsg, String type,
                            String errDetail) {
        Logger.log(TAG, "onError  piErrCode, errorMsg, cmd:" + errType + "," + errMsg + type, true);
        if ("-300".equals(errType)) {//弹出验证框重新尝试验证
            GTValidateRequest.getInstance().validate(new WeakReference<>(this));
        }
        if ("onSendGift".equals(type) && "101".equals(errType)) {
            sendEmptyMsg(4357);
        } else if ("onSendBarrage".equals(type) && "101".equals(errType)) {
            sendEmptyMsg(4628);
        } else if ("onBroadCast".equals(type) && "101".equals(errType)) {

            sendEmptyMsg(MSG_BOX_UPDATE);
        } else {
            if ("onConnectStatus".equals(type)) {

                if (activeState==1) {
                    chatFragment.addMessage(chatFragment.showNetworkTip(errMsg));
                    markChatConnected();
                }
                if ("101".equals(errType)) onConnectLost();
                if ("100".equals(errType)) return;
            }
            ToastUtils.showToast(errMsg);
        }
    }

    protected void onConnectLost(){};

    @Override
    public void onInitRoom(String piUid, String piType, String pi_1, String pi_2, String pi_3, String pi_4, String pi_5, String pi_6) {
        Logger.d(TAG, "initRoom(String piUid, String piType," + piUid + "," + piType);
    }

    @Override
    public void onUserLogin(OnLoginBean onLoginBean) {
        Logger.d(TAG, "addUser(String piUid, String piType," + onLoginBean.uId + "," + onLoginBean.type);
        if (useServerOnlineCount) {
            onlineCount = onLoginBean.onlineNumber;
        } else {
            onlineCount++;
        }
        sendEmptyMsg(4356);

        if (!"-1".equals(onLoginBean.type) && !Utils.getBooleanFlag(onLoginBean.lowKeyEnter)) {
            try {
                if (Utils.getInteger(onLoginBean.mountId, 0) > 0 || onLoginBean.level >= 10 || onLoginBean.isGuard) {
                    if (isRecentlyShown(onLoginBean.uId)) return;
                    Map<String, String> enterQueInfo = new HashMap<>();
                    enterQueInfo.put("uid", onLoginBean.uId);
                    enterQueInfo.put("nickName", onLoginBean.nickName);
                    enterQueInfo.put("type", "" + onLoginBean.type);
                    enterQueInfo.put("level", "" + onLoginBean.level);
                    enterQueInfo.put("isGuard", "" + onLoginBean.isGuard);
                    enterQueInfo.put("guardTimeType", "" + onLoginBean.guardTimeType);
                    enterQueInfo.put("mountId", onLoginBean.mountId);
                    enterQueInfo.put("mountName", onLoginBean.mountName);
                    enterQueInfo.put("mountAction", onLoginBean.mountAction);
                    enterQueInfo.put("androidMount", onLoginBean.androidMount);
                    enterQueInfo.put("useSkottie", String.valueOf(onLoginBean.useSkottie));
                    enterQueue.offer(enterQueInfo);
                    sendEmptyMsg(4384);
                }
                SpannableStringBuilder msgStr = chatFragment.buildEnterMessage(onLoginBean, "");
                chatFragment.addMessage(msgStr, 1);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private boolean isRecentlyShown(String uid) {
        if (mountShownTimes==null) mountShownTimes = new ArrayMap<>();
        Long aLong = mountShownTimes.get(uid);
        long currentTimeSecond = SystemClock.elapsedRealtime()/1000L;
        if (aLong == null) {
            mountShownTimes.put(uid,currentTimeSecond);
            return false;
        } else if (currentTimeSecond - aLong <= AppConfig.getInstance().mountDisplayFreq){
            return true;
        } else {
            mountShownTimes.put(uid,currentTimeSecond);
            return false;
        }
    }

    public void markChatConnected() {
        chatConnected = true;
    }


    @Override
    public void onUserLeave(String piUid, String piType, String pi_1, String pi_2, String pi_3, String pi_4, int onlineNum) {
        Logger.log(TAG, "delUser(String piUid, String piType," + piUid + "," + piType, true);
        if (useServerOnlineCount) {
            onlineCount = onlineNum;
        } else {
            onlineCount--;
        }
        sendEmptyMsg(4356);
    }

    @Override
    public void onChatMessage(OnSendMsgBean sendMsgBean) {
        SpannableStringBuilder msg;
        try {
            if (sendMsgBean.fromLevel >= 17) {
                msg = chatFragment.buildChatMessage(true, sendMsgBean);
            } else {
                msg = chatFragment.buildChatMessage(false, sendMsgBean);
            }
            chatFragment.addMessage(msg);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (StringUtils.isEmpty(sendMsgBean.msgId)) return;
        String uid = sendMsgBean.msgId.substring(0,sendMsgBean.msgId.indexOf("_"));
        Logger.d(TAG, "onChatMsg  uid :" + uid);
        if (uid.equals(UserInfoConfig.getInstance().id)){
            try {
                long msgTime = Long.valueOf(sendMsgBean.msgId.substring(sendMsgBean.msgId.
                        indexOf("_")+1,sendMsgBean.msgId.length()));
                Logger.d(TAG, "onChatMsg  time :" + msgTime);
                EventTracker.getInstance().recordDuration(System.currentTimeMillis()-msgTime, "sendMsg", "messageLatency");
            } catch (Exception e){
            }
        }
    }

    @Override
    public void onBarrageMessage(JSONObject barrageJSON) {
        final com.lormedex.feizao.danmu.DanmuBase.BarrageMessage barrageMessage = new com.lormedex.feizao.danmu.DanmuBase.BarrageMessage(barrageJSON);

        switch (barrageJSON.optInt("btype", -1)) {
            case 0:
            case 6:
            case 10:
            case 12:
                barrageView.addBarrage(barrageMessage);
                break;
            case 1:
                if (barrageJSON.optString("uid").equals(anchorUid)) {
                    Message msg = new Message();
                    msg.arg1 = Integer.parseInt(barrageJSON.optString("cost"));
                    msg.what = 4368;
                    sendMsg(msg);
                }
                barrageView.addBarrage(barrageMessage);
                break;
            case 2:
                LiveAnchorGuard guardInfo = new LiveAnchorGuard();
                guardInfo.uid = barrageJSON.optString("openUid");
                guardInfo.timeType = barrageJSON.optString("openTimeType");
                guardInfo.type = barrageJSON.optString("openGuardType");
                guardInfo.headPic = barrageJSON.optString("openHeadPic");
                guardInfo.cost = barrageJSON.optString("cost");

                Message msg = new Message();
                msg.obj = guardInfo;
                msg.what = 4369;
                sendMsg(msg);

                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            case 7:
            case 3:
            case 4:
            case 5:
            case 13:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            case 9:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            case 8://broadcast
                if (barrageJSON.optString("uid").equals(anchorUid)) {
                    Message msg0 = new Message();
                    msg0.arg1 = pendingFlag?0:broadcastCardPrice;
                    msg0.what = 4368;
                    sendMsg(msg0);
                }
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.liveType)) {
                    danmakuController.addBarrage(barrageMessage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewRewards(JSONObject houseShow) {
        Logger.log(TAG, "onNewRewards ---- ",true);
        jsonQueue.offer(houseShow);
        showWebviewDialog(houseShow.optString("boxOpenUrl"));
    }


    @Override
    public void onCostUpdated(JSONObject costJSON) {
        Message message = Message.obtain();
        message.what = 4370;
        message.obj = costJSON.optInt("cost", 0);
        sendMsg(message);
    }

    @Override
    public void onOnlineNumberChanged(JSONObject onlineJSON) {
        onlineCount = onlineJSON.optInt("num");
        sendEmptyMsg(4356);
    }

    @Override
    public void onSystemNotice(JSONObject systemNoticeJSON) {
        if (systemNoticeJSON != null) {
            if ("1".equals(systemNoticeJSON.optString("type"))) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ConfirmDialog.Builder(mActivity)
                                .setMessage(systemNoticeJSON.optString("msg"))
                                .setCancelable(false).setSingleButton(true).create().show();
                    }
                }, 0);
            } else {
                SpannableString msgStr = chatFragment.buildSystemNotice(systemNoticeJSON.optString("msg"));
                chatFragment.addMessage(msgStr);
            }
        }
    }

    @Override
    public void onRankChanged(JSONObject rankJSON) {
        try {
            Map<String, String> info = JSONParser.parseOne(rankJSON);
            if (hotRankPopup != null && hotRankPopup.isShowing()) {
                requestHotRank();
            } else {
                if (roomInfo != null) {
                    if ("-1".equals(info.get("rank"))) {
                        roomInfo.isHot = false;
                        hotRankText.setVisibility(View.GONE);
                    } else {
                        roomInfo.isHot = true;
                        hotRankText.setText(info.get("rank"));
                        hotRankText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onModeratorLevelChanged(JSONObject moderatorLevelJSON) {
        int moderatorLevel = Integer.parseInt(moderatorLevelJSON.optString("moderatorLevel"));
        UserInfoConfig.getInstance().moderatorLevel = moderatorLevel;
        if (moderatorLevel >= 20) {
            jsonQueue2.offer(moderatorLevelJSON);
            sendEmptyMsg(4385);
        }
    }

    @Override
    public void onLevelUpMessage(JSONObject levelUpMessage) {
        SpannableStringBuilder msgStr;
        msgStr = chatFragment.buildLevelUpMessage(levelUpMessage.optString("uid"),
                levelUpMessage.optString("nickname"), null,
                levelUpMessage.optString("level"));
        chatFragment.addMessage(msgStr);
        try {
            if (levelUpMessage.optString("uid").equals(UserInfoConfig.getInstance().id)) {
                UserInfoConfig.getInstance().level = Integer.parseInt(levelUpMessage.optString("level"));
                giftPanel.refreshLevel();

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onGiftSent(OnSendGifBean sendGiftJSon) {
        Logger.log(TAG, "onSendGift-------androidEffect : " + sendGiftJSon.androidSvgaEffect,true);

        // 聊天信息
        SpannableStringBuilder msg = chatFragment.buildGiftMessage(sendGiftJSon);
        chatFragment.addMessage(msg);

        Message msgNewGiftShow = Message.obtain();
        msgNewGiftShow.what = 4358;
        msgNewGiftShow.obj = sendGiftJSon;
        sendMsg(msgNewGiftShow);
        if (StringUtils.isEmpty(sendGiftJSon.msgId))return;
        String uid = sendGiftJSon.msgId.substring(0,sendGiftJSon.msgId.indexOf("_"));
        Logger.d(TAG, "onChatMsg  uid :" + uid);
        if (uid.equals(UserInfoConfig.getInstance().id)){
            try {
                long msgTime = Long.valueOf(sendGiftJSon.msgId.substring(sendGiftJSon.msgId.
                        indexOf("_")+1,sendGiftJSon.msgId.length()));
                Logger.d(TAG, "onChatMsg  time :" + msgTime);
                EventTracker.getInstance().recordDuration(System.currentTimeMillis()-msgTime, "sendGift", "messageLatency");
            } catch (Exception e){
            }
        }


    }

    @Override
    public void onRoomRefresh() {
        Message message = Message.obtain();
        message.what = 4360;
        sendMsg(message);
    }

    @Override
    public void onSystemBroadcast(String uid, String nickName, String level, String type, String medals, String guardType, String familyMedal) {
        SpannableStringBuilder msgStr = chatFragment.buildUserMessage(uid, nickName,
                type, level, familyMedal, "", medals,
                null, guardType, null);
        chatFragment.addMessage(msgStr);
    }

    @Override
    public void onUserShare(OnUserShareBean userShareInfo) {
        SpannableStringBuilder spanString = chatFragment.buildUserMessage(userShareInfo.uId,
                userShareInfo.nickName, userShareInfo.type,
                "" + userShareInfo.level, userShareInfo.familyMedal, " 分享了这个直播", tv.guojiang.core.util.JsonUtil.getInstance().toJson(userShareInfo.medals), userShareInfo.moderatorLevel==0?null:(""+userShareInfo.moderatorLevel), ""+userShareInfo.guardType, userShareInfo.fansMedal);
        chatFragment.addMessage(spanString);
    }

    @Override
    public void onBan(String operatorUid, String anchorId, String userId, String nickName, String userName) {
        Logger.log(TAG, "onBan -----operatorUid ："+operatorUid,true);
        SpannableStringBuilder msgStr = chatFragment.buildAdminActionMessage(userId, nickName, null,
                null, mActivity.getString(R.string.by_admin), anchorId,
                mActivity.getString(R.string.ban_tip_1));
        chatFragment.addMessage(msgStr);
        if (UserInfoConfig.getInstance().id.equals(userId)) showBanByAdminTip(true);
    }

    @Override
    public void onUnBan(String operatorUid, String anchorId, String userId, String nickName) {
        Logger.log(TAG, "onUnBan -----operatorUid ："+operatorUid,true);
        SpannableStringBuilder msgStr = chatFragment.buildAdminActionMessage(userId, nickName, null, null,
                mActivity.getString(R.string.by_admin), anchorId,
                mActivity.getString(R.string.unban_tip_1));
        chatFragment.addMessage(msgStr);
        if (UserInfoConfig.getInstance().id.equals(userId)) showBanByAdminTip(false);
    }

    @Override
    public void onSetAdmin(String operatorUid, String anchorId, String userId, String nickName) {
        Logger.log(TAG, "onSetAdmin -----operatorUid ："+operatorUid,true);
        SpannableStringBuilder msgStr = chatFragment.buildSetAdminMessage(userId, nickName, null, null,
                String.format(mActivity.getResources().getString(R.string.setadmin_tip),getString(R.string.anchor)));
        chatFragment.addMessage(msgStr);
        managerIds.add(userId);
        if (userId.equals(anchorUid)) roomInfo.userType = Integer.valueOf("3");
    }

    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onChatMessage(String message, String uid) {
            try {
                String userType = "1";
                if (uid.equals(roomInfo.moderator.id)) userType = "2";
                else if (managerIds.contains(uid)) userType = "3";
                Spanned chatMessage;
                if (TextUtils.isEmpty(message)) chatMessage = null;
                else chatMessage = Html.fromHtml(message);
                showManagePanel(chatMessage==null?null:chatMessage.toString(), userType, uid);
            } catch (Exception ex){
                ThrowableExtension.printStackTrace(ex);
            }
        }

        @Override
        public void onSystemMessage(String message) {
            showHalfWebView(message, 4);
        }
    }

    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

        private WeakReference<LiveBaseActivity> activityRef;

        public UnreadCountListener(LiveBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessageIncreased(int count) {
            LiveBaseActivity liveBaseActivity = activityRef.get();
            if (liveBaseActivity != null) {
                Logger.d("LiveBaseActivity", "OnReceiveUnreadCountChangedListener onMessageIncreased: "+count);
                liveBaseActivity.conversationUnreadText.setVisibility(count>0?View.VISIBLE:View.GONE);
                String countStr = count>99?"99+":String.valueOf(count);
                liveBaseActivity.conversationUnreadText.setText(countStr);
            }
        }
    }

    private String buildFlowerUrl() {
        String sessionId = ApiHelper.getInstance().getCookie("PHPSESSID");
        String user = ApiHelper.getInstance().getCookie("uid");
        sessionId = (sessionId == null ? "xxx" : sessionId);
        user = (user == null ? "-1" : user);
        return String.format(Constants.FLOWER_SOCKET_URL, roomInfo.flowerIp, Integer.valueOf(roomInfo.flowerPort), sessionId, user, roomParams.get(""));
    }


    private void registerConnectionReceiver() {
        // 注册网络变化
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        connectionReceiver.setCallback(new ConnectionChangeReceiver.ConnectionCallback() {
            @Override
            public void onWifiConnected() {
                Logger.log(TAG, "ConnectionChangeReceiver wifiConnected",true);
                rejoinRoom();
            }

            @Override
            public void onNoConnected() {
                Logger.log(TAG, "ConnectionChangeReceiver noConnected",true);
                ToastUtils.showToast("", Toast.LENGTH_LONG);
                chatFragment.showNetworkTip("");
                networkLost = true;
                networkConnected = false;
            }

            @Override
            public void onGprsConnected() {
                Logger.log(TAG, "ConnectionChangeReceiver gprsConnected",true);
                ToastUtils.showToast(R.string.network_2G_msg_2, Toast.LENGTH_LONG);
                chatFragment.showNetworkTip(getResources().getString(R.string.network_2G_msg_2));
                rejoinRoom();
            }
        });
        registerReceiver(connectionReceiver, filter);
    }

    private void unregisterConnectionReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }


    protected void rejoinRoom() {
        if (roomInfo == null){
            presenter.loadRoomInfo(roomParams.get(""),authorized);
        } else {
            if (!chatConnected) chatSocket.connect(buildSocketUrl());
            if (!flowerConnected) chatSocket2.connect(buildFlowerUrl());
            if (networkLost && !Utils.strBool(roomParams.get("anchor_private"))) {
                //socket关闭后的重连
                this.presenter.refreshRoomInfo(roomInfo.id,authorized);
            }
        }
        if (giftPanel.gifts == null) {
            giftPanel.requestGifts();
        }
        networkLost = false;
        networkConnected = true;
    }

    public boolean isDisconnected() {
        if (networkLost) {
            ToastUtils.showToast("");
            return true;
        }
        return false;
    }

    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (barrageCheck.isSelected()) barrageCheck.setSelected(false);
                MobclickAgent.onEvent(FeizaoApp.a, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.a, "clickCloseBarrage");
            }
            if ("0".equals(roomState.getState())) {
                if (isChecked) {
                    chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

    private class ChatTouchListener implements LiveChatFragment.ChatTouchCallback {
        @Override
        public boolean onChatTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideChatInput();
                if (Build.VERSION.SDK_INT>=28) applyKeyboardState(false);
            }
            return false;
        }
    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                JSONObject tagInfo = (JSONObject) v.getTag();
                handleBarrageClick(tagInfo);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideChatInput();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }
}
