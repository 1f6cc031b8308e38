package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.lormedex.feizao.view.dialog.UserCardDialog;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.emoji.EmojiPanel;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.pk.LivePKView;
import com.lormedex.feizao.live.presenter.LivePresenter;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.HotRankPopup;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.LiveMenuPopup;
import com.lormedex.feizao.model.GiftEffectViewData;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.websocket.LiveSocketClient;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import io.rong.imkit.RongIM;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import org.json.JSONObject;
import tv.guojiang.core.util.ToastUtils;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity
        implements View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback,
        LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    protected static final int liveRequestCode = 528;

    public static final int MSG_CODE_513 = 513;

    public static final int MSG_BOX_UPDATE = 4627;

    protected static final int MEDAL_TYPE_UNADORN = 2;

    public static class EmptyMarker {

    }

    protected LiveRepository liveListener;

    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener;

    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        private WeakReference<LiveBaseActivity> activityRef;

        public UnreadCountListener(LiveBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessageIncreased(int count) {
            final LiveBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            Logger.d("LiveBaseActivity", "OnReceiveUnreadCountChangedListener onMessageIncreased: " + count);
            activity.conversationUnreadText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            String show = count > 99 ? "99+" : String.valueOf(count);
            activity.conversationUnreadText.setText(show);
        }
    }

    protected ImageView coverImage;

    protected TextView titleView;
    protected HotRankPopup hotRankPopup;
    protected TextView hotRankText;

    protected Button chatToggleButton;

    private EditText chatInput;
    private RelativeLayout emojiPanel;
    private ImageView emojiIcon;
    private KPSwitchPanelLinearLayout keyboardPanel;
    private EmojiPanel emojiHelper;
    private boolean emojiPanelVisible;

    /*------------------------start-----------------勋章--------------------------------*/
    private LiveFansMedalLayout fansMedalLayout;
    /*------------------------end-----------------勋章--------------------------------*/

    protected FrameLayout containerLayout;
    protected LivePresenter presenter;
    protected LiveChatFragment chatFragment;


    protected LivePKView pkView;

    private RelativeLayout boxLayout;
    private ImageView medalRedDot;

    private AlertDialog alertDialog;

    private boolean keyboardShowing;

    protected LiveSocketClient chatSocket;
    protected Map<String, String> roomParams;
    protected LiveRoomInfoBean roomInfo;

    protected String anchorUid;
    protected int roomType;
    private boolean chatConnected;
    protected boolean stateFlag;


    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onChatMessage(String name, String uid) {
            try {
                String userType;
                if (uid.equals(roomInfo.moderator.id)) {
                    userType = "2";
                } else if (managerIds.contains(uid)) {
                    userType = "3";
                } else {
                    userType = "1";
                }

                if (TextUtils.isEmpty(name)) {
                    showManagePanel(null, userType, uid);
                } else {
                    showManagePanel(Html.fromHtml(name).toString(), userType, uid);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onSystemMessage(String msg) {
            showChatNotice(msg, 4);
        }
    }

    protected List<String> managerIds;

    private Timer pingTimer;

    protected BlockingQueue<String> activityQueue;

    private int socketErrorCount;


    @Override
    public void onUnsetAdmin(String operatorId, String operatorNickname, String uid, String nickname) {
        Logger.log(TAG, "onUnsetAdmin -----operatorUid ：" + operatorId, true);
        SpannableStringBuilder content = chatFragment.buildUserMessage(uid, nickname, null, null, String.format(mActivity.getResources().getString(R.string.unsetadmin_tip), getString(R.string.anchor)));
        chatFragment.appendMessage(content);

        //移除清单
        managerIds.remove(uid);

        if (uid.equals(anchorUid)) {
            roomInfo.userType = Integer.valueOf("1");
        }
    }

    @Override
    public void onTiRoomNotice(String operatorId, String oprateName, String uid, String nickname) {
        Logger.log(TAG, "" + nickname, true);
        SpannableStringBuilder content = chatFragment.buildUserMessage(uid, nickname, null, null, String.format(mActivity.getResources().getString(R.string.ti_room), oprateName));
        chatFragment.appendMessage(content);
    }


    @Override
    public void onTiModerator(String msg) {
        Logger.log(TAG, "onTiModerator -----msg ：" + msg, true);
        SpannableString content = chatFragment.buildSystemMessage(msg);
        chatFragment.appendMessage(content);

    }

    @Override
    public void onBlockAccess(String msg) {
        Logger.log(TAG, "onBlockAccess -----msg ：" + msg, true);
        stopWebSocket();
        ToastUtils.showToast(msg);
    }

    @Override
    public void onRankRequest(JSONObject params) {
        requestHotRank();
    }


    @Override
    public void onUnPublish() {
        Logger.log(TAG, "onUnPublish ----- ", true);
        if (roomInfo != null) {
            roomInfo.isHot = false;
        }
        hotRankText.setVisibility(View.GONE);
        hotRankPopup.dismiss();
        pkView.onLiveStopped();
    }

    private void cancelTimer() {
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
    }

    @Override
    public void onOpen() {
        Logger.log(TAG, "onOpen", true);
        socketErrorCount = 0;
    }

    @Override
    public void onSocketClose(int code, String msg, int remoteCode) {
        Logger.log(TAG, "websocket onClose code:" + code + " errosMsg:" + msg, true);

        if (code == 1005 || isDisconnected() || chatConnected) {
            return;
        }
        socketErrorCount += 1;
        if (socketErrorCount >= 5) {
            if (UserInfoConfig.getInstance().id.equals(roomInfo.moderator.id)) {
                ToastUtils.showToast(getString(R.string.live_anchor_websocket_err));
            } else {
                ToastUtils.showToast(getString(R.string.live_user_websocket_err));
            }
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                chatSocket.connect(buildSocketUrl());
            }
        }, 2 * 1000);
    }


    public void confirmExit() {
        DialogUtils.showConfirmDialog(mActivity, R.string.live_exit,
                R.string.determine, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }


    private void dismissPlayChat() {
        Logger.log(TAG, "OnPlayChatListener onClick");
        alertDialog.dismiss();
        updateGuardTip();
    }


    /**
     * 关闭聊天室链接
     */
    public void closeSocket() {
        chatSocket.close();
    }


    public boolean switchRoom(String uid, String videoPlayUrl, boolean isLiving, int clickSource) {
        if (Utils.isFastDoubleClick()) {
            return false;
        }
        if (roomParams.get("").equals(uid)) {
            return false;
        }

        stopWebSocket();
        presenter.release();
        roomType = 3;
        finish();
        if (Utils.isSocialLive(uid)) {
            if (clickSource == 0) {
                UserProfileRouter.openSocialLive(mActivity, uid, true);
            } else {
                UserProfileRouter.openSocialLive((Context) mActivity, uid, true, clickSource);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("", uid);
            if (!TextUtils.isEmpty(videoPlayUrl)) {
                params.put("videoPlayUrl", videoPlayUrl);
            }
            UserProfileRouter.openLiveRoom(mActivity, params, isLiving);
        }
        mActivity.overridePendingTransition(0, 0);
        closeSocket();
        return true;
    }


    public void enterRoomFromLink(String uid) {
        switchRoom(uid, null, true, 0);
    }


    protected void openUrl(String url) {
        UrlActivity.launch(mActivity, url);
    }


    private void initKeyboardPanel() {
        KeyboardUtil.attach(this, keyboardPanel, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean shown) {
                com.e.a.j.b("onKeyboardShowing : " + shown, new Object[0]);
                if (!shown) {
                    if (!emojiPanel.isShown() && !fansMedalLayout.isShown()) {
                        com.e.a.j.a((Object) "");
                        applyKeyboardState(false);
                    }
                }
                keyboardShowing = shown;
            }
        });

        KPSwitchConflictUtil.attach(keyboardPanel, chatInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean targetPanelShown) {
                com.e.a.j.e("点击 triggerView : ");
                if (emojiHelper == null) {
                    emojiHelper = new EmojiPanel(mActivity, emojiPanel);
                    emojiHelper.setEmojiSelectListener(emojiClickListener);
                }

                switch (v.getId()) {
                    case R.id.ry_medal_open:
                        medalRedDot.setVisibility(View.GONE);
                        if (AppConfig.getInstance().isShowMedalRed) {
                            AppConfig.getInstance().updateLiveMedalRed(false);
                        }
                        break;

                }

                emojiPanelVisible = targetPanelShown;
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiPanel, emojiIcon),
                new KPSwitchConflictUtil.SubPanelAndTrigger(fansMedalLayout, boxLayout)
        );
    }


    /**
     * Chat layout UI refresh (including visibility and other state) after keyboard showed or hid.
     *
     * @param isShow indicates keyboard has shown or hid
     */
    private void applyKeyboardState(boolean isShow) {
        updateChatLayout(isShow);

        if (isShow) {
            if (activeState == 1) {
                swipeBackLayout.setScrollEnable(false);
            }

            bottomBarLayout.setVisibility(View.GONE);
            chatToggleButton.setVisibility(View.GONE);

            alertDialog.dismiss();
        } else {
            if (activeState == 1) {
                swipeBackLayout.setScrollEnable(true);
            }
            chatInputLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            chatToggleButton.setVisibility(View.VISIBLE);

            if (broadcastHintPopup != null && broadcastHintPopup.isShowing()) {
                broadcastHintPopup.dismiss();
            }
        }

        onChatLayoutChanged(isShow);
    }

    // 键盘显示隐藏
    protected void onChatLayoutChanged(boolean isKeyboardShow) {

    }


    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            refreshTitle();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    conversationContainer.startAnimation(fadeAnimation);
                    conversationContainer.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    private void showGiftSender(OnSendGifBean gif) {
        if (gif.pName == null) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity.getApplicationContext(), emojiImage, gif.fromHeadPic);
            emojiImage.setTag(R.id.tag_first, gif.fromNickName);
            emojiImage.setTag(R.id.tag_second, gif.fromUid);
            gifUserName.setText(gif.fromNickName);
            gifGiftName.setText(ToastUtils.getString(R.string.live_gif_gift_name_tip, new Object[]{}));
        }
    }


    private void showUserCard(String name, String userType, String uid, ImageView head) {
        showManagePanel(name, userType, uid);
        userCardDialog.bindAvatar(head);
    }


    private void showManagePanel(String name, String userType, String uid) {
        boolean isSelf = anchorUid.equals(uid);
        boolean isLeft = activeState == 1;
        userCardDialog = new UserCardDialog(mActivity, name, userType, uid, roomInfo.moderator.id, isLeft);
        userCardDialog.setPageSource(getPageSource());
        userCardDialog.setSelf(isSelf);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_user_manage: {
                        boolean userRole = Boolean.parseBoolean((String) v.getTag());
                        showBanDialog(uid, userRole);
                        break;
                    }
                    case R.id.item_user_report:
                        UserProfileRouter.openReport(mActivity, Constants.REPORT_LIVE_ROOM, roomParams.get(""), 0);
                        break;
                    case R.id.item_focus:
                        MobclickAgent.onEvent(FeizaoApp.appContext, "followBroadcasterInPersonalCard");
                        EventTracker.getInstance().onEvent("followBroadcasterInPersonalCard");
                        subscribeTopic(Utils.strBool((String) v.getTag()));
                        break;
                    case R.id.item_speak:
                        replyToUser(name, uid);
                        break;
                    case R.id.item_chat://私聊
                        presenter.openPrivateChat(uid, name);
                        MobclickAgent.onEvent(FeizaoApp.appContext, "privateMessageInPersonalCard");
                        break;
                    case R.id.item_person_info:
                        onUserAction(userType, uid);
                        break;
                    default:
                        break;
                }
            }
        };
        userCardDialog.setOnManageClickListener(listener);
        userCardDialog.setOnItemClickListener(listener);
        userCardDialog.showCard();
    }


    public void showPrivateMessageCard(String uid, String userName) {
        EventTracker.getInstance().onEvent("privateMessageInPersonalCard");
        if (conversationFragment.getAnchorInfo() == null) {
            conversationFragment.setAnchorInfo(roomInfo.moderator);
        }
        openPrivateConversation(uid, userName);
    }


    public void openRules() {
        UrlActivity.launch(mActivity, UrlConfig.getUrl(UrlConfig.LIVE_RULES));
    }


    private void showBanDialog(String uid, boolean userRole) {
        if (roomLayoutHelper == null) {
            roomLayoutHelper = new LiveMenuPopup(this);
        }
        roomLayoutHelper.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_tv_ti:
                        confirmTi(uid);
                        break;
                    case R.id.dialog_tv_banned:
                        confirmBanUser(uid, userRole);
                        break;
                    default:
                        break;
                }
            }
        });
        roomLayoutHelper.setBanned(userRole);
        roomLayoutHelper.setPageSource(getPageSource());
        roomLayoutHelper.showAtLocation(getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private void confirmTi(String uid) {
        new ConfirmDialog.Builder(mActivity)
                .setMessage(R.string.confirm_ti)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setOnPositiveClick(vd -> {
                    chatSocket.kickUser(uid);
                }).build().show();
    }

    private void showBanByAdminTip(boolean isBanned) {
        String msg = isBanned ? ToastUtils.getString(R.string.ban_by_admin, new Object[]{})
                : ToastUtils.getString(R.string.unban_by_admin);
        new ConfirmDialog.Builder(mActivity)
                .setMessage(msg)
                .setCancelable(false)
                .setSingleButton(true).build().show();
    }

    private void confirmBanUser(String uid, boolean isBanned) {
        String msg = isBanned ? ToastUtils.getString(R.string.unban_user)
                : ToastUtils.getString(R.string.ban_user, new Object[]{});
        new ConfirmDialog.Builder(mActivity)
                .setMessage(msg)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.confirm)
                .setOnPositiveClick(vd -> {
                    if (!isBanned) {
                        chatSocket.banUser(uid);
                    } else {
                        chatSocket.unbanUser(uid);
                    }
                }).build().show();
    }

    protected String getPageSource() {
        return null;
    }

    protected void onUserAction(String userType, String uid) {
        //do nothing;
    }

    protected void subscribeTopic(boolean isUnSubscribe) {
        if (isUnSubscribe) {
            chatSocket.sendMessage(LiveSocketClient.FOLLOW_MESSAGE);
        }
    }


    /**
     * 点击弹幕的事件
     */
    protected void handleBarrageClick(JSONObject params) {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickHeadInBarrage");
        if (params != null) {
            switch (params.optInt("btype", -1)) {
                case 3:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfAllIn");
                    EventTracker.getInstance().onEvent("clickBroadcastOfAllIn");
                case 0:
                case 7:
                case 8:
                case 9:
                case 10:
                    showLivingNowTip(params);
                    break;
                case 4:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfFeatureOne");
                    EventTracker.getInstance().onEvent("clickBroadcastOfFeatureOne");
                    showLivingNowTip(params);
                    break;
                case 5:
                    MobclickAgent.onEvent(FeizaoApp.appContext, "clickBroadcastOfDaBaoJian");
                    EventTracker.getInstance().onEvent("clickBroadcastOfDaBaoJian");
                    showLivingNowTip(params);
                    break;
            }

            if (RongConstants.JUMP_USER_CARD.equals(params.optString("jumpKey"))) {
                userCardLauncher.open(params.optString("nickname"),
                        params.optString("uid"));
            }
        }
    }

    private void showLivingNowTip(JSONObject params) {
        if (UserInfoConfig.getInstance().id.equals(roomInfo.moderator.id)
                && !params.opt("").equals(roomInfo.id) && this instanceof LiveCameraStreamActivity) {
            ToastUtils.showToastRes(R.string.you_are_living_now);
        }
    }

    private void replyToUser(String userName, String uid) {
        if (barrageCheck.isSelected()) {
            barrageCheck.setSelected(false);
        }
        showChatInput();
        replyTipLayout.setVisibility(View.VISIBLE);
        roomState.setValue(uid);
        chatInput.setHint("" + userName + "");
        chatInput.setText("");

        postDelayed(() -> KeyboardUtil.showKeyboard(chatInput), 100);
    }


    private class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                JSONObject params = (JSONObject) v.getTag();
                handleBarrageClick(params);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (barrageCheck.isSelected()) {
                    barrageCheck.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }
            if ("0".equals(roomState.getValue())) {
                if (isChecked) {
                    chatInput.setHint(R.string.live_input_danmu_tip);
                } else {
                    chatInput.setHint(R.string.live_chat_hint);
                }
            }
        }
    }


    private class DanmuModeResetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            roomState.setValue("0");
            replyTipLayout.setVisibility(View.GONE);
            if (barrageToggle.isChecked()) {
                chatInput.setHint(R.string.live_input_danmu_tip);
            } else {
                chatInput.setHint(R.string.live_chat_hint);
            }
        }
    }


    public void fillGiftEffectData(OnSendGifBean data, GiftEffectViewData viewData) {
        viewData.isVisible = true;
        viewData.giftNum = data.num;
        viewData.groupCount = data.comboNum;
        viewData.totalNum = Integer.parseInt(data.comboGiftNum);
        viewData.giftId = data.pId;
        viewData.giftName = data.pName;
        viewData.giftIcon = data.giftPic;
        viewData.uid = data.fromUid;
        viewData.nickname = data.fromNickName;
        viewData.avatar = data.fromHeadPic;
        viewData.giftPrice = Integer.parseInt(data.cost);
        viewData.bonusButtonEnabled = data.bonusButtonEnabled;
        viewData.visibleTime = 3500;
    }

    public static final int MSG_CODE_517 = 517;


    private void requestLoginForChat() {
        if (!AppLocalConfig.getInstance().isLogged) {
            Utils.requestLoginOrRegister(mActivity,
                    "\u5728\u516c\u804a\u5927\u5385\u53d1\u8a00\u9700\u8981\u767b\u5f55\uff0c\u8bf7\u767b\u5f55",
                    Constants.REQUEST_CODE_LOGIN);
            return;
        }
        chatInputPanel.open();
        chatMask.open();
    }
}
