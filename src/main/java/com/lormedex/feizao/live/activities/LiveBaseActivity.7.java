package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.ModeratorGuardAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.fragment.LiveFullWebViewDialog;
import com.lormedex.feizao.live.model.LiveDialogShowTask;
import com.lormedex.feizao.live.model.LiveFullDialogQueue;
import com.lormedex.feizao.live.model.LiveHotRank;
import com.lormedex.feizao.live.model.LiveMiniAppBean;
import com.lormedex.feizao.live.model.LiveRoomActivityBean;
import com.lormedex.feizao.live.model.LiveRoomConfig;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.LiveRoomInfoMessageBean;
import com.lormedex.feizao.live.model.LiveRoomInfoMsgDataBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveActivityLayout;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.model.GiftEffectViewData;
import com.lormedex.feizao.ui.HorizontalListView;
import com.lormedex.feizao.ui.RippleBackground;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.lonzh.lib.network.ApiObserver;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.z;
import io.rong.imkit.RongIM;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONObject;
import tv.guojiang.core.util.ToastUtils;

/**
 * 直播基类
 */
@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback,
        LiveSocketCallback {
    protected static final int MSG_CODE_528 = 528;
    public static final int MSG_CHAT_NOTICE = 0x0201;
    public static final int MSG_CODE_517 = 0x0205;

    protected RelativeLayout bottomLayout;
    protected TextView onlineCountText;
    protected ImageView closeImage;
    private ImageView anchorAvatar;
    private TextView uidText;

    protected TextView hotRankText;

    public static final int MSG_BOX_UPDATE = 4627; //0x1213

    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener;


    protected List<RelativeLayout> boxLayouts;

    protected LiveRepository liveListener;

    protected RelativeLayout guardLayout;

    protected LiveActivityLayout activityLayout;

    private ModeratorGuardAdapter guardAdapter;


    protected HotRankPopup hotRankPopup;

    protected Animation fadeAnimation;

    private List<GiftEffectViewData> giftEffectData;


    private ImageView guardLogo, guardArrow;

    protected ChatFragmentListener chatListener;


    protected ImageView coverImage;

    protected BlockingQueue<String> activityQueue;

    protected BlockingQueue<OnSendGifBean> giftQueue;

    protected ConcurrentLinkedQueue<JSONObject> jsonQueue;


    /**
     * 直播间房间属性
     */
    protected Map<String, String> roomParams;

    protected LiveRoomInfoBean roomInfo;

    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        private WeakReference<LiveBaseActivity> activityRef;

        public UnreadCountListener(LiveBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessageIncreased(int count) {
            LiveBaseActivity activity = activityRef.get();
            if (activity != null) {
                Logger.d("LiveBaseActivity",
                        "OnReceiveUnreadCountChangedListener onMessageIncreased: " + count);
                activity.unreadCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                String countText = count > 99 ? "99+" : String.valueOf(count);
                activity.unreadCountText.setText(countText);
            }
        }
    }

    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onChatMessage(String content, String uid) {
            String showContent = content;
            try {
                String roleId = "";
                boolean isAnchor = uid.equals(roomInfo.moderator.id);
                roleId = isAnchor ? "2" : managerIds.contains(uid) ? "3" : "1";
                if (TextUtils.isEmpty(content)) {
                    showManagePanel(null, roleId, uid);
                } else {
                    showContent = Html.fromHtml(content).toString();
                    showManagePanel(showContent, roleId, uid);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSystemMessage(String url) {
            showHalfWebView(url, 4);
        }
    }

    private class BarrageCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                if (barrageSwitchImage.isSelected()) {
                    barrageSwitchImage.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }
            if ("0".equals(roomState.getChatMode())) {
                if (isChecked) {
                    chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                JSONObject tag = (JSONObject) view.getTag();
                handleTagClick(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class ChatCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            hideConversation();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100L);
        }
    }

    protected String anchorUid;

    /**
     * 观众人数
     */
    private int onlineCount;
    /**
     * 主播获得嘟币数
     */
    private long earnCoin;

    private ImageView giftUnreadIcon;


    private HorizontalListView guardListView;

    private TextView earnCoinText, anchorNameText;


    protected int roomType;

    /**
     * 对接礼物面板
     */
    private GiftPanelView giftPanel;


    private ShareEntity shareEntity;
    private LiveMiniAppBean miniAppBean;



    private ImageView anchorVipIcon;



    private RelativeLayout bonusLayout;
    private RippleBackground bonusRipple;



    public void requestHotRank() {
        liveListener.getHotRank(roomInfo.moderator.id)
                .a(com.uber.autodispose.c.b(com.uber.autodispose.android.lifecycle.a_2.a(this,
                        Lifecycle.Event.ON_DESTROY)))
                .a(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        onHotRank((LiveHotRank) response);
                    }

                    public void onHotRank(LiveHotRank rank) {
                        updateHotRank(rank);
                    }
                });
    }

    private void setupShareInfo(LiveRoomConfig cfg) {
        shareEntity = new ShareEntity();
        miniAppBean = cfg.shareMp;
        if (!TextUtils.isEmpty(cfg.shareTitle)) {
            shareEntity.title = cfg.shareTitle;
            shareEntity.content = cfg.shareContent;
            shareEntity.url = cfg.shareUrl;
            shareEntity.imageUrl = cfg.sharePic;
        } else {
            shareEntity.title = ToastUtils.getString(R.string.live_share_title);
            shareEntity.content = ToastUtils.getString(R.string.live_share_content, new Object[]{});
            shareEntity.url = UrlConfig.getUrl(UrlConfig.URL_LIVE_SHARE) + roomInfo.moderator.id;
            shareEntity.imageUrl = cfg.sharePic;
        }
    }


    /**
     * @param list 显示活动入口
     */
    private void showActivityEntries(List<LiveRoomActivityBean> list) {
        // 如果主播设置私密房间，则活动入口必须隐藏
        if (Utils.strBool(roomParams.get("anchor_private"))) {
            return;
        }
        if (list == null || list.size() == 0) {
            activityLayout.setVisibility(View.GONE);
            return;
        }
        activityLayout.setVisibility(View.VISIBLE);
        activityLayout.setData(list);

        activityLayout.setOnItemClickListener((item) -> {
            if (!TextUtils.isEmpty(item.logoJumpKey) && !Utils.isFastDoubleClick()) {
                showHalfWebView(item.logoJumpUrl, 4);
            }
        });
    }

    private void initGuardViews() {
        guardLayout = findViewById(R.id.guard_layout);
        guardArrow = findViewById(R.id.guard_arrow);
        guardLogo = findViewById(R.id.guard_logo);
        guardListView = findViewById(R.id.guard_listview);
        closeImage = findViewById(R.id.private_user_logo);

        guardAdapter = new ModeratorGuardAdapter(mActivity);
        if (AppConfig.getInstance().showGuard) {
            guardLayout.setVisibility(View.VISIBLE);
            guardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LiveAnchorGuard item = (LiveAnchorGuard) guardAdapter.getItem(position);
                    chatListener.onChatMessage(item.nickname, item.uid);
                }
            });
            guardListView.setAdapter(guardAdapter);
        } else {
            // 占位
            guardLayout.setVisibility(View.INVISIBLE);
        }

        // 守护按钮标签变化通知
        giftPanel.setGuardVisible(AppConfig.getInstance().showGuard);
    }

    /**
     * @param url 显示全屏类型的URL网页
     */
    private void showFullUrlDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                fullWebDialog = LiveFullWebViewDialog.newInstance(url, 1);
                fullWebDialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
                fullWebDialog.setCallback(new JsBridgeCallback());
            } catch (Exception e) {
                LiveFullDialogQueue.INSTANCE.push(new LiveDialogShowTask(1, url));
            }
        }
    }

    private LiveFullWebViewDialog fullWebDialog;

    LiveFullWebViewDialog activityWebDialog;

    private void showFullWebDialog(String url) {
        if (!TextUtils.isEmpty(url)) {
            LiveFullWebViewDialog dialog = LiveFullWebViewDialog.newInstance(url, 3);
            dialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
            dialog.setCallback(new JsBridgeCallback());
        }
    }

    private void showWebviewDialog(String url) {

        try {
            com.e.a.j.b("", new Object[]{});
            if ((activityWebDialog != null && activityWebDialog.isShowing())) {
                if (activityWebDialog.isShowing() && activityWebDialog.isPageLoaded()) {
                    com.e.a.j.c("", new Object[]{});

                    while (!jsonQueue.isEmpty()) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("javascript:");
                        buffer.append("showWebviewAnimation");
                        // 以转义后的字符串字面量传入，避免消息内容破坏脚本
                        buffer.append("(" + JSONObject.quote(String.valueOf(jsonQueue.poll())) + ")");
                        activityWebDialog.loadUrl(buffer.toString());
                    }
                }
            } else {
                com.e.a.j.b("空的Dialog 或者Dialog 未展示", new Object[]{});
                activityWebDialog = LiveFullWebViewDialog.newInstance(url, -1);
                activityWebDialog.show(getSupportFragmentManager(), "LiveFullUrlDialog");
                activityWebDialog.setCallback(new LiveFullWebViewDialog.WebDialogCallback() {
                    @Override
                    public void onShowFullScreenWebView(final String url) {
                        try {
                            onlyShowWebFragment(url);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPurchaseVip() {
                        jumpVip(false);
                    }

                    @Override
                    public void onKeepConversation(String s) {
                        roomState.setChatMode("2");
                        chatInput.setText(s);
                        conversationContainer.setVisibility(View.VISIBLE);
                        showSoftKeyboard(mActivity, chatInput);
                    }
                });

            }
        } catch (Exception e) {
            LiveDialogShowTask task1 = new LiveDialogShowTask(2, url);
            if (!LiveFullDialogQueue.INSTANCE.contains(task1)) {
                LiveFullDialogQueue.INSTANCE.push(task1);
            }
        }


    }



    private void scheduleInfoMessages(LiveRoomInfoMessageBean model) {
        try {
            Map<Integer, LiveRoomInfoMsgDataBean> infoList = model.loadList();
            Set<Map.Entry<Integer, LiveRoomInfoMsgDataBean>> entrySet = infoList.entrySet();

            for (Map.Entry<Integer, LiveRoomInfoMsgDataBean> item : entrySet) {
                int interval = item.getKey() * 1000;
                Message msg = new Message();
                msg.what = 4361;
                msg.obj = item.getValue();
                sendMsg(msg, interval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGuardList() {
        z.c((Callable<String>) () -> roomInfo.moderator.id)
                .j(liveListener::getGuardList)
                .a(com.uber.autodispose.c.b(com.uber.autodispose.android.lifecycle.a_2.a(this,
                        Lifecycle.Event.ON_DESTROY)))
                .a(new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        onGuardList((List<LiveAnchorGuard>) response);
                    }

                    public void onGuardList(List<LiveAnchorGuard> list) {
                        updateGuardList(list);
                    }
                });
    }

    protected void updateHotRank(LiveHotRank rank) {
        if(roomInfo != null) {
            if ("-1".equals(rank.rank)) {
                roomInfo.isHot = false;
            } else {
                roomInfo.isHot = true;
                hotRankText.setText(rank.rank);
                try {
                    hotRankPopup.update(rank, roomParams.get(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 观众端：刷新守护列表
     */
    private void updateGuardList(List<LiveAnchorGuard> list) {
        if (list == null) {
            return;
        }
        guardAdapter.clearData();
        ViewGroup.LayoutParams lp = guardListView.getLayoutParams();
        lp.width = Utils.dip2px(44) * list.size();
        guardListView.setLayoutParams(lp);
        guardArrow.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        guardLogo.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        guardAdapter.addData(list);
    }

    public void updateActivityGift(OnSendGifBean giftBean) {
        /**
         * 判断是否有活动数据
         */
        if (giftBean.activityTotalGiftNum == 0) return;
        boolean isBreaksUp = giftBean.activityType == 4;
        LiveRoomActivityBean bean = new LiveRoomActivityBean();
        bean.activityId = giftBean.activityId;
        bean.activityPropertyCount = isBreaksUp ? giftBean.stBoCurNum : giftBean.activityTotalGiftNum;
        bean.targetNum = isBreaksUp ? giftBean.stBoCurTarNum : -1;
        bean.pairInfos = giftBean.pairInfos;
        activityLayout.updateActivity(bean);
    }

    /**
     * 不统计礼物数目
     */
    public void updateActivityGiftNoCount(OnSendGifBean giftBean) {
        LiveRoomActivityBean bean = new LiveRoomActivityBean();
        bean.activityId = giftBean.activityId;
        bean.pairInfos = giftBean.pairInfos;
        activityLayout.updateActivity(bean);
    }


    /**
     * 初始化主播相关信息
     */
    private void bindAnchorInfo() {
        if (roomInfo.moderator == null || roomInfo.moderator.id == null) {
            return;
        }
        Logger.log(TAG, "initRoomAnchorInfo ---moderator id : " + roomInfo.moderator.id, true);
        if (com.b.a.a.b_2.a().g == 4) {
            ImageLoader.getInstance().displayImage(mActivity, anchorAvatar, roomInfo.moderator.headPic);
        } else {
            ImageLoader.getInstance().loadImage(mActivity, anchorAvatar, roomInfo.moderator.headPic);
        }

        earnCoin = roomInfo.moderator.earnCoin;
        earnCoinText.setText(roomInfo.moderator.earnCoin + "");
        anchorVipIcon.setVisibility(Constants.VERIFIED.equals(roomInfo.moderator.verified) ? View.VISIBLE : View.GONE);
        if (!Utils.isStrEmpty(roomInfo.moderator.trueName)) {
            anchorNameText.setText(roomInfo.moderator.trueName);
        }
        uidText.setText(ToastUtils.getString(R.string.live_current_uid, new Object[]{}));
        onlineCountText.setText(String.valueOf(onlineCount));
    }


    /**
     * 更新礼物图标新标签提示
     */
    private void updateGuardTip() {
        if (AppConfig.getInstance().sp_guard_new_tip) {
            giftUnreadIcon.setVisibility(View.VISIBLE);
            giftPanel.guardNewTip.setVisibility(View.VISIBLE);
        } else {
            giftUnreadIcon.setVisibility(View.GONE);
            giftPanel.guardNewTip.setVisibility(View.GONE);
        }
    }

    private void showGiftEffect(OnSendGifBean giftInfo) {
        int minIndex = boxLayouts.size() - 1, minPrice = Integer.MAX_VALUE;

        if (anchorUid.equals(giftInfo.fromUid) && Utils.getBooleanFlag(giftInfo.bonusButtonEnabled) && !bonusRipple.isShown()) {
            bonusLayout.setVisibility(View.VISIBLE);
            bonusRipple.setVisibility(View.VISIBLE);

            dismissPlayChat();
            startBonusCountdown();
        }
        for (int i = 0; i < boxLayouts.size(); ++i) {
            final RelativeLayout boxView = boxLayouts.get(i);
            if (boxView.getVisibility() == View.VISIBLE) {
                GiftEffectViewData view = giftEffectData.get(i);
                if (view.giftPrice <= minPrice) {
                    minPrice = view.giftPrice;
                    minIndex = i;
                }
                if (giftInfo.fromUid.equals(view.uid) && giftInfo.pId.equals(view.giftId)) {
                    fillGiftEffectData(giftInfo, view);
                    playGiftEffect(boxLayouts.get(i), view);
                    return;
                }
            }
        }
        for (int i = boxLayouts.size() - 1; i >= 0; --i) {
            final RelativeLayout boxView = boxLayouts.get(i);
            if (boxView.getVisibility() != View.VISIBLE) {
                GiftEffectViewData view = giftEffectData.get(i);
                fillGiftEffectData(giftInfo, view);
                playGiftEffect(boxLayouts.get(i), view);
                return;
            }
        }
        // 没有空闲的礼物框时，替换价格最低的那一个
        GiftEffectViewData view = giftEffectData.get(minIndex);
        if (mHandler != null) {
            mHandler.removeMessages(view.msgWhat);
        }
        boxLayouts.get(minIndex).setVisibility(View.INVISIBLE);
        fillGiftEffectData(giftInfo, view);
        playGiftEffect(boxLayouts.get(minIndex), view);
    }
}
