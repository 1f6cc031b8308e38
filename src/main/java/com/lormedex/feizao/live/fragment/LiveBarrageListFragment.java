/*
 * Shows incoming live barrages in two sets of scrolling channels and handles taps on them.
 * onMessage parses the JSON data object of each onNewBulletBarrage command, and dispatchBarrage
 * routes it by its btype field either to the regular channels or to the broadcast channels.
 * initData builds both DanmakuManager instances and gives all four channel views one shared click
 * listener. onDestroy releases the managers and unregisters from the message center. A tap reads
 * the JSON tag stored on the clicked view and, depending on its jumpKey, opens a user chat card,
 * another room through enterRoom, or a web page.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.danmu.DanmuBase.BroadcastDanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuManager;
import com.lormedex.feizao.danmu.DanmuBase.BarrageMessage;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.social.LiveUserCardHelper;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.model.LiveConstants;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;
import tv.guojiang.core.util.ToastUtils;

public class LiveBarrageListFragment extends BaseFragment implements MessageListener {

    /**
     * Defaults to "0" when the argument is absent; a tap uses it to decide whether the current
     * room is a social live room.
     */
    private String roomId;

    private DanmakuManager danmakuManager;
    protected DanmakuManager broadcastManager;
    private View.OnClickListener itemClickListener;
    private LiveUserCardHelper chatHelper;

    private LinearLayout container;

    @BindView(R.id.danA)
    DanmakuChannel mDanmakuChannelA;
    @BindView(R.id.danB)
    DanmakuChannel mDanmakuChannelB;

    @BindView(R.id.broadcastDanmuA)
    BroadcastDanmakuChannel mDanmakuBroastcastA;
    @BindView(R.id.broadcastDanmuB)
    BroadcastDanmakuChannel mDanmakuBroastcastB;


    /**
     * Both commands are registered, but onMessage acts only on onNewBulletBarrage.
     */
    private final String[] subscribedMessages = {
            "onNewBulletBarrage",
            "onUserAttention",
    };

    protected List<String> pendingMessages = new ArrayList<>();

    public static LiveBarrageListFragment newInstance(String rid) {
        LiveBarrageListFragment fragment = new LiveBarrageListFragment();
        Bundle b = new Bundle();
        b.putString("EXTRA_RID", rid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_barrage_list;
    }

    @Override
    protected void initMembers() {
        // getArguments must be non-null here, which holds when the fragment is built through
        // newInstance.
        roomId = getArguments().getString("EXTRA_RID", "0");
    }

    @Override
    protected void initWidgets() {
        chatHelper = new LiveUserCardHelper(mActivity, getChildFragmentManager());
    }

    @Override
    protected void setEventsListeners() {
        MessageCenter.getInstance().register(subscribedMessages, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        danmakuManager = new DanmakuManager();
        itemClickListener = new BarrageClickListener();
        // Both regular channels join one manager and share one click listener, so a tap on either
        // runs the same handler.
        danmakuManager.addChannel(mDanmakuChannelB);
        danmakuManager.addChannel(mDanmakuChannelA);
        mDanmakuChannelA.setOnClickListener(itemClickListener);
        mDanmakuChannelB.setOnClickListener(itemClickListener);

        // Broadcast barrages use a separate manager with their own channel pair, and taps on them
        // go through the same listener.
        broadcastManager = new DanmakuManager();
        broadcastManager.addChannel(mDanmakuBroastcastA);
        broadcastManager.addChannel(mDanmakuBroastcastB);
        mDanmakuBroastcastA.setOnClickListener(itemClickListener);
        mDanmakuBroastcastB.setOnClickListener(itemClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both managers are created in initData, so that step must have run before the fragment is
        // destroyed.
        danmakuManager.release();
        broadcastManager.release();
        MessageCenter.getInstance().unregister(subscribedMessages, this);
    }


    /**
     * Routes one barrage by btype, which defaults to -1. Types 0, 1, 6, 10 and 12 go to the
     * regular channels. Types 2, 3, 4, 5, 7, 8, 9 and 13 go to the broadcast channels unless
     * AppConfig status is 1 and the barrage's room is a social live room. Any other value,
     * including -1, is dropped. For example, btype 4 is shown as a broadcast when status is 0 but
     * skipped when status is 1 in a social room.
     */
    public void dispatchBarrage(JSONObject data) {
        BarrageMessage barrageMessage = new BarrageMessage(data);
        int btype = data.optInt("btype", -1);
        switch (btype) {
            case 1:
                danmakuManager.addBarrage(barrageMessage);
                break;
            case 0:
            case 10:
            case 12:
            case 6:
                danmakuManager.addBarrage(barrageMessage);
                break;
            case 2:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.rid)) {
                    broadcastManager.addBarrage(barrageMessage);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 13:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.rid)) {
                    broadcastManager.addBarrage(barrageMessage);
                }
                break;
            case 8:
                if (AppConfig.getInstance().status != 1 || !Utils.isSocialLive(barrageMessage.rid)) {
                    broadcastManager.addBarrage(barrageMessage);
                }
                break;
        }
    }

    @Override
    public void onMessage(Message2 msg) {
        if (msg == null) {
            return;
        }
        JSONObject data = null;
        // If msg.json does not parse or has no data object, the stack trace is printed and data
        // stays null; a barrage command still passes that null to dispatchBarrage.
        try {
            data = new JSONObject(msg.json).getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("onNewBulletBarrage".equals(msg.cmd)) {
            dispatchBarrage(data);
        }
    }


    /**
     * The tag is cast to JSONObject; a tag of any other type throws inside the try, the trace is
     * printed and the tap does nothing, while a null tag reaches onBarrageClicked as null.
     */
    private class BarrageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                JSONObject tag = (JSONObject) v.getTag();
                onBarrageClicked(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹幕信息点击事件
     *
     * @param obj
     */
    protected void onBarrageClicked(JSONObject obj) {
        // This analytics event is recorded on every tap, even when obj is null.
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInBarrage");
        if (obj != null) {
            String jumpKey = obj.optString("jumpKey", "");
            // For a room jump while this room is a social live room, a toast appears when the
            // current user is on a camera slot or is the host; the steps below still run
            // afterwards.
            if (!TextUtils.isEmpty(jumpKey) && jumpKey.equals("room")) {
                if (Utils.isSocialLive(roomId)) {
                    String selfMid = UserInfoConfig.getInstance().id;
                    boolean isMidPlaying = SocialCameraManager.getAnyInstance().isMidPlaying(selfMid);
                    boolean isHost = SocialCameraManager.getAnyInstance().getHostBean().mid.equals(selfMid);
                    if (isMidPlaying || isHost) {
                        ToastUtils.showToast(R.string.you_are_living_now);
                    }
                }
            }
            // Broadcast types 3, 4 and 5 each log their own click event to both MobclickAgent and
            // EventTracker; other types log nothing here.
            switch (obj.optInt("btype", -1)) {
                case 3:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfAllIn");
                    EventTracker.getInstance().trackEvent("clickBroadcastOfAllIn");
                    break;
                case 4:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfFeatureOne");
                    EventTracker.getInstance().trackEvent("clickBroadcastOfFeatureOne");
                    break;
                case 5:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfDaBaoJian");
                    EventTracker.getInstance().trackEvent("clickBroadcastOfDaBaoJian");
                    break;
            }

            // A user jumpKey opens the chat card for the barrage's nickname and uid, then returns
            // before any room or page jump.
            if (RongConstants.USER_KEY.equals(obj.optString("jumpKey"))) {
                chatHelper.handleChatMessage(obj.optString("nickname"), obj.optString("uid"));
                return;
            }

            // Room and page jumps happen only when the current user is neither this room's anchor
            // nor on a camera slot.
            if (!UserInfoConfig.getInstance().id.equals(LiveCommonInfoBean.getLiveCommonInfoBean().getAnchorId())//主播本人的弹幕点击,不跳转
                    && !SocialCameraManager.getAnyInstance().isMidPlaying(UserInfoConfig.getInstance().id)) {//连麦人弹幕点击不跳转
                if (LiveConstants.SYSTEM_MSG_TYPE_ROOM.equals(obj.optString("jumpKey"))) {//跳转直播间
                    //如果是当前房间不跳转
                    openRoom(obj.optString("rid"));
                } else if (LiveConstants.SYSTEM_MSG_TYPE_PAGE.equals(obj.optString("jumpKey"))) {//跳转url
                    openUrl(obj.optString("url"));
                }
            }
        }
    }

    /**
     * Opens the room with no play URL and marks the entry as coming from another room.
     */
    public void openRoom(String roomId) {
        enterRoom(roomId, null, true);
    }


    /**
     * Returns true only when the tap is not a fast double click and roomId differs from the
     * current room's rid; otherwise nothing happens. The current activity is finished before the
     * next room opens. A social room opens through openSocialLiveRoom; any other room gets a map
     * with rid, plus videoPlayUrl when that is non-empty. overridePendingTransition(0, 0) turns
     * off the switch animation.
     */
    public boolean enterRoom(String roomId, String videoLiveUrlInfo, boolean isFromOtherRoom) {
        boolean isEntered = false;
        if (!Utils.isFastDoubleClick()) {
            if (!LiveCommonInfoBean.getLiveCommonInfoBean().getRid().equals(roomId)) {
                getActivity().finish();
                if (Utils.isSocialLive(roomId)) {
                    UserProfileRouter.openSocialLiveRoom(mActivity, roomId, true);
                } else {
                    Map params = new HashMap<>();
                    params.put("rid", roomId);
                    if (!TextUtils.isEmpty(videoLiveUrlInfo)) {
                        params.put("videoPlayUrl", videoLiveUrlInfo);
                    }
                    UserProfileRouter.openLiveRoom(mActivity, params, isFromOtherRoom);
                }
                mActivity.overridePendingTransition(0,0);
                isEntered = true;
            }

        }
        return isEntered;
    }

    /**
     * 打开url
     *
     * @param url
     */
    protected void openUrl(String url) {
        UrlActivity.start(mActivity, url);
    }
}
