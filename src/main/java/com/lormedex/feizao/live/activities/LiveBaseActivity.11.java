package com.lormedex.feizao.live.activities;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.common.share.SocialShareDialog;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.fragment.GameContentDialog;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.fragment.LiveFullWebViewDialog;
import com.lormedex.feizao.live.model.LiveFullDialogQueue;
import com.lormedex.feizao.live.model.LiveMiniAppBean;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnBeFansBean;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.view.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import java.lang.ref.WeakReference;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import tv.guojiang.core.util.ToastUtils;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {
    protected static final int liveRequestCode = 0x210;

    protected static final int MEDAL_TYPE_ADORN = 1;  // 佩戴
    protected static final int MEDAL_TYPE_UNADORN = 2; // 不佩戴


    public static final int MSG_CHAT_NOTICE = 0x201;
    public static final int MSG_BOX_UPDATE = 0x1213;
    public static final int MSG_CODE_517 = 0x205;

    protected static final int MAX_RETRY_COUNT = 3;

    protected RelativeLayout conversationContainer;

    protected TextView statusText;
    protected TextView hotRankText;


    // 聊天窗口
    protected LiveChatFragment chatFragment;
    protected LivePresenter presenter;
    private TextView conversationUnreadText;
    private LiveFullWebViewDialog fullWebDialog;
    private EditText chatInput;
    private LiveFansMedalLayout fansMedalLayout;
    private ImageView boxImage;
    private ImageView medalRedDot;
    private TextView boxText;
    private GiftPanelView giftPanel;
    private ShareEntity shareEntity;
    private FansMedalListBean fansMedalBean;
    private LiveBoxLayout liveBoxLayout;
    private OneYuanFansTask oneYuanFansTask;
    private boolean stateFlag;
    private SocialShareDialog shareDialog;
    private LiveMiniAppBean miniAppBean;
    protected LiveSocketClient chatSocket;

    protected LiveRoomInfoBean roomInfo;
    protected String anchorUid;

    protected boolean flagS;

    protected List<String> managerIds;

    protected int activeState;

    public static class EmptyMarker {
    }

    protected void share() {
        if (roomInfo != null && shareEntity != null) {
            MobclickAgent.onEvent(FeizaoApp.appContext, "shareLiveRoom");
            EventTracker.getInstance().trackRoomEvent("ClickShareButtonOfBroadcastRoom", roomInfo.id);
            if (!AppLocalConfig.getInstance().isLogged) {
                Utils.requestLoginOrRegister(mActivity, "分享需要先登录", Constants.REQUEST_CODE_LOGIN);
            } else {
                if (!isDisconnected()) {
                    shareDialog = SocialShareDialog.newInstance(shareEntity, miniAppBean);
                    shareDialog.show(getSupportFragmentManager(), "SocialShareDialog");
                    shareDialog.setOnShareListener(new SocialShareDialog.OnShareListener() {
                        @Override
                        public void onShared() {
                            chatSocket.sendShare(LiveSocketClient.SHARE_DEFAULT);
                        }
                    });
                    shareDialog.setDismissListener(new FansTaskDismissListener());
                }
            }
        }
    }


    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        private WeakReference<LiveBaseActivity> activityRef;

        public UnreadCountListener(LiveBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessageIncreased(int count) {
            LiveBaseActivity activity = activityRef.get();
            if (activity != null) {
                Logger.d("LiveBaseActivity", "OnReceiveUnreadCountChangedListener onMessageIncreased: " + count);
                activity.conversationUnreadText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                String text = count > 99 ? "99+" : String.valueOf(count);
                activity.conversationUnreadText.setText(text);
            }
        }
    }


    // 聊天界面逻辑相关
    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onChatMessage(String content, String sendId) {
            try {
                String roleId;
                if (sendId.equals(roomInfo.moderator.id)) {
                    roleId = "2";
                } else {
                    if (managerIds.contains(sendId)) {
                        roleId = "3";
                    } else {
                        roleId = "1";
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    showManagePanel(null, roleId, sendId);
                } else {
                    showManagePanel(Html.fromHtml(content).toString(), roleId, sendId);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onSystemMessage(String linkUrl) {

            showHalfWebView(linkUrl, 4);
        }
    }


    // 标签点击事件
    private class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                JSONObject tagJson = (JSONObject) v.getTag();
                handleBarrageClick(tagJson);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    // 广播卡按钮点击
    private class BroadcastCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            boolean selected = broadcastCardButton.isSelected();
            if (selected) {
                chatInput.setHint(R.string.live_chat_hint);
            } else {
                if (barrageToggle.isChecked()) {
                    barrageToggle.setChecked(false);
                }
                sendClickListener.setMessageType("0");
                chatTypeTag.setVisibility(View.GONE);
                if (getBroadcastCardCount() <= 0) {
                    chatInput.setHint(getString(R.string.chat_tips_without_broadcast_card,
                            Integer.valueOf(broadcastPrice)));
                } else {
                    chatInput.setHint(R.string.chat_tips_with_broadcast_card);
                }
            }
            broadcastCardButton.setSelected(!selected);
        }
    }

    // 弹幕开关切换
    private class BarrageCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                if (broadcastCardButton.isSelected()) {
                    broadcastCardButton.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }
            if ("0".equals(sendClickListener.getMessageType())) {
                if (isChecked) {
                    chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

    // 发送按钮点击：弹幕、广播或普通聊天
    private class SendClickListener implements View.OnClickListener {
        private static final String DEFAULT_TYPE = "0";
        private String messageType = "0";

        private void setMessageType(String type) {
            messageType = type;
        }

        private String getMessageType() {
            return messageType;
        }

        @Override
        public void onClick(View v) {
            if (!AppLocalConfig.getInstance().isLogged) {
                Utils.requestLoginOrRegister(mActivity, "在公聊大厅发言需要登录，请登录", Constants.REQUEST_CODE_LOGIN);
            } else if (!isDisconnected()) {
                EventTracker.getInstance().trackEvent("clickSendButtonOfFreeMessageInChatPanelOfLivingRoom");
                String msg = chatInput.getText().toString();
                if (barrageToggle.isChecked()) {
                    chatSocket.sendBarrage(messageType, msg);
                    if (roomInfo != null) {
                        EventTracker.getInstance().trackRoomEvent("SendBulletMessageInBroadcastRoom", roomInfo.id);
                    }
                } else if (broadcastCardButton.isSelected()) {
                    hasBroadcastCard = getBroadcastCardCount() > 0;
                    chatSocket.sendBroadcast(msg);
                    if (roomInfo != null && roomInfo.id != null) {
                        EventTracker.getInstance().trackRoomEvent("SendBroadcastInBroadcastRoom", roomInfo.id);
                    }
                } else {
                    if (roomInfo != null && roomInfo.id != null) {
                        EventTracker.getInstance().trackRoomEvent("SendMessageInBroadcastRoom", roomInfo.id);
                    }
                    chatSocket.sendChatMessage(messageType, msg, false);
                }
                chatInput.setText("");
            }
        }
    }

    // 取消当前消息类型，恢复默认输入提示
    private class TypeCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            sendClickListener.setMessageType("0");
            chatTypeTag.setVisibility(View.GONE);
            if (barrageToggle.isChecked()) {
                chatInput.setHint(R.string.live_input_danmu_tip);
            } else {
                chatInput.setHint(R.string.live_chat_hint);
            }
        }
    }

    @Override
    public void onFansMedalListLoaded(FansMedalListBean fansMedalListBean) {
        fansMedalBean = fansMedalListBean;
        fansMedalLayout.setData(fansMedalListBean);

        if (fansMedalListBean.list == null || fansMedalListBean.list.isEmpty()) {
            boxImage.setImageResource(R.drawable.bg_live_medal_no_take);
            boxText.setVisibility(View.VISIBLE);
            boxText.setText(getString(R.string.live_fans_medal_no_have_control));
        } else if (TextUtils.isEmpty(fansMedalListBean.currentMedal)) {
            // 勋章没佩戴
            boxImage.setImageResource(R.drawable.bg_live_medal_no_take);
            boxText.setVisibility(View.VISIBLE);
            boxText.setText(getString(R.string.live_fans_medal_no_adorn_control));
        } else {
            // 勋章已佩戴
            ImageLoader.getInstance().loadImage(FeizaoApp.appContext, boxImage, AppConfig.getInstance().usermodel_base + fansMedalListBean.currentMedal, Integer.valueOf(R.drawable.bg_live_medal_no_take),
                    Integer.valueOf(R.drawable.bg_live_medal_no_take));
            boxText.setVisibility(View.GONE);
        }
        if (AppConfig.getInstance().isShowMedalRed) {
            medalRedDot.setVisibility(View.VISIBLE);
        } else {
            medalRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFansMedalAdorned(FansMedalBean bean) {
        fansMedalLayout.updateMedal(bean, MEDAL_TYPE_ADORN);
        ImageLoader.getInstance().loadImage(this, boxImage, AppConfig.getInstance().usermodel_base + bean.medalPic, Integer.valueOf(0),
                Integer.valueOf(R.drawable.bg_live_medal_no_take));
        boxText.setVisibility(View.GONE);
    }

    @Override
    public void onFansMedalTaken(FansMedalBean bean) {
        fansMedalLayout.updateMedal(bean, MEDAL_TYPE_UNADORN);
        ImageLoader.getInstance().loadImage(this, boxImage, fansMedalBean.unUseMedal, Integer.valueOf(0),
                Integer.valueOf(R.drawable.bg_live_medal_no_take));
        boxText.setVisibility(View.VISIBLE);
        setMedalTip(getString(R.string.live_fans_medal_no_adorn_control));
    }

    @Override
    public void onFansMedalUpdated(FansMedalBean bean) {
        if (bean.mid.equals(roomInfo.moderator.beautyId)) {
            // 勋章有更新
            giftPanel.setFansMedalTip(false);
        }
        fansMedalLayout.refreshMedal(bean);
    }

    private void setMedalTip(String tip) {
        boxText.setText(tip);
    }

    @Override
    public void sendRoomMessage(int uid, String msg) {
        if (roomInfo != null) {
            presenter.sendRoomMessage(uid, msg, roomInfo.id);
        }
    }

    @Override
    public void showMedalNotWorn() {
        setMedalTip(getString(R.string.live_fans_medal_no_have_control));
    }

    @Override
    public String getModeratorId() {
        if (roomInfo != null) {
            return roomInfo.moderator.id;
        }
        return null;
    }

    public class GiftButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pkView.hidePkPanel();
            MobclickAgent.onEvent(FeizaoApp.appContext, "ClickPresentButton");
            EventTracker.getInstance().trackRoomEvent("CilckGiftButtonOfBroadcastRoom", roomParams.get(""));
            if (roomInfo == null) {

            } else if (alertDialog.isShowing() && emojiPanel.getVisibility() == View.VISIBLE) {
                alertDialog.dismiss();
            } else {
                showBottomDialog();
                bottomBarLayout.setVisibility(View.INVISIBLE);
                chatToggleButton.setVisibility(View.GONE);
                giftPanel.balance = UserInfoConfig.getInstance().coin;
                giftPanel.balanceText.setText(giftPanel.balance);
            }
        }
    }

    @Override
    public void hideChatPanel() {
        hideChatPanels();
    }

    @Override
    public void showFansMedalReward(OnBeFansBean bean) {
        com.e.a.j.b("", new Object[0]);
        String strDesc = ToastUtils.getString(R.string.live_fans_medal_get_msg2);
        SpannableString spannableString = new SpannableString(strDesc);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, 6 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 21 + 6, 21 + 6 + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 21 + 25 + 7, 21 + 25 + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ConfirmDialog mDialog = new ConfirmDialog.Builder(this).setTitle(Html.fromHtml(ToastUtils.formatString(R.string.live_fans_medal_get_msg, new Object[]{}))).setContent(spannableString).setSingleButton(true).setConfirmText(ToastUtils.getString(R.string.i_know)).create();
        mDialog.show();
        mDialog.setOnDismissListener(dialog -> {

            com.e.a.j.a((Object) "dismiss 1元粉丝dialog");
            if (fullWebDialog != null && fullWebDialog.isDialogShowing()) {
                fullWebDialog.dismiss();
            }
        });
        giftPanel.setFansMedalTip(true);
        giftPanel.refresh();
        giftPanel.reloadGifts();
        mHandler.removeCallbacks(oneYuanFansTask);
    }


    // system message
    @Override
    public void onSystemMessage(OnSysMessageBean data) {
        if (data != null) {
            SpannableString spanStr = chatFragment.buildSystemMessage(data.msg);
            chatFragment.addMessage(spanStr);
        }
    }

    @Override
    public void setChatInputText(String text) {
        showChatInput();
        chatInput.setText(text);
        postDelayed(() -> cn.dreamtobe.kpswitch.b.c.a(chatInput), 100L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyMarker marker) {
        stopWebSocket();
        presenter.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameContentDialog.GameActionEvent event) {
        if (event.recharge) {
            sendEmptyMsg(4357);
        } else {
            giftPanel.refresh();
        }

    }

    @Override
    public void finish() {
        super.finish();
        stopWebSocket();
        liveBoxLayout.release();
        presenter.release();
        LiveFullDialogQueue.INSTANCE.reset();
    }

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideChatPanels();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100L);
        }
    }

    private class ChatTouchListener implements LiveChatFragment.ChatTouchCallback {

        @Override
        public boolean onChatTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 触摸抬起时检测
                hideChatPanels();
                if (Build.VERSION.SDK_INT >= 28) {
                    applyKeyboardState(false);
                }
            }
            return false;
        }
    }


    // 打开活动或游戏
    public void openUrlWithType(String url, boolean isW, int type) {
        boolean isLinking = this instanceof LiveCameraStreamActivity;
        UrlActivity.startForType(mActivity, url, isLinking, type);
    }

    public void openUrl(String url, boolean isW) {

        boolean isLinking = this instanceof LiveCameraStreamActivity;
        UrlActivity.start(mActivity, url, isLinking);
    }


    // WebView回调处理
    private class JsBridgeCallback extends com.lormedex.feizao.common.jsbridge.JsBridgeCallback {

        JsBridgeCallback() {
        }

        @Override
        public void onTicketQueried() {
            com.e.a.j.b("查询成功，清空ticketId", new Object[0]);
            driverLayout.setTicketId("0");
        }

        @Override
        public void onCoinChanged(int coin) {
            com.e.a.j.b("onCoinChanged : " + coin, new Object[0]);
            giftPanel.updateCoin(coin);
        }

        @Override
        public void onRechargeResult(int type) {
            com.e.a.j.b("", new Object[0]);
            giftPanel.refresh();
            if (type == 3) {
                welfareBoxLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 平台币刷新
         */
        @Override
        public void onBalanceRefreshed(@NotNull String balance) {
            com.e.a.j.b("refreshCoin : " + balance, new Object[0]);
            giftPanel.setBalance(balance);
        }

        @Override
        public void onPayDialogsClosed(boolean isGame, String action, String param) {
            if (gameListDialog != null) {
                gameListDialog.dismiss();
            }
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (conversationContainer.isShown()) {
                conversationContainer.setVisibility(View.INVISIBLE);
            }
            hideChatPanels();
            if ((action.contains("rechargeApp") && !action.contains("UseApplePay") && !param.equals(""))) {
                halfWebDialog.reload();
            }
        }

        @Override
        public void onPayStatusChanged(int status) {


            if (status == 2) {
                onRechargeResult(-1);
                welfareLayout.updateStatus(status);
                coverImage.setVisibility(View.GONE);
            }
        }
    }



    private class OneYuanFansTask implements Runnable {

        @Override
        public void run() {
            if (halfWebDialog != null && halfWebDialog.isDialogShowing()) {
                popupShown = true;
            } else if (gameContentDialog != null && gameContentDialog.isDialogShowing()) {
                popupShown = true;
            } else if (shareDialog != null && shareDialog.isDialogShowing()) {
                popupShown = true;
            } else {
                popupShown = false;
                if (gameListDialog != null && gameListDialog.isDialogShowing()) {
                    gameListDialog.dismiss();
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (conversationContainer.isShown()) {
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
                showFullUrlDialog(UrlConfig.getUrl(UrlConfig.URL_ONE_YUAN_FANS) + anchorId);
            }
        }
    }

    private class FansTaskDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (popupShown && mHandler != null) {
                mHandler.post(new OneYuanFansTask());
            }
        }
    }
}
