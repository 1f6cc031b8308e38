package com.lormedex.feizao.live.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.adapters.ModeratorGuardAdapter;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.LiveRoomInfoMsgDataBean;
import com.lormedex.feizao.live.model.OnBroadcastMessageBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKPunish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.http.LiveAnchorGuard;
import com.lormedex.feizao.live.pk.LivePKView;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftPanelView;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.live.ui.livebox.LiveBoxLayout;
import com.lormedex.feizao.ui.FavorLayout;
import com.lormedex.feizao.ui.HorizontalListView;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.gj.effect.EffectComposition;
import com.gj.effect.EffectLoadListener;
import com.gj.effect.EffectLoader;
import com.gj.effect.GJEffectView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lonzh.lib.network.RxLoadTask;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import org.json.JSONObject;
import tv.guojiang.core.util.ToastUtils;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener,
        LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback,
        LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

    public static final int MSG_CHAT_NOTICE = 513;
    public static final int MSG_CODE_517 = 517;
    protected static final int liveRequestCode = 528;
    protected static int TYPE_ZERO = 0;
    protected static int TYPE_ONE = 1;
    protected ImageView closeImage;
    protected LiveChatFragment chatFragment;
    protected Animation fadeAnimation2;
    protected TextView onlineCountView;
    protected Button giftButton;
    protected RelativeLayout bottomLayout;
    // 主播 ID
    protected String anchorId;
    protected LivePKView pkView;
    private int onlineCount;
    private long earnCoin;
    private TextView earnCoinText;
    private FavorLayout favorLayout;
    private GJEffectView effectView;
    private ImageView guardArrow;
    private ImageView guardLogo;
    private HorizontalListView guardListView;
    private ModeratorGuardAdapter guardAdapter;
    private EditText chatInput;
    //显示礼物界面
    private GiftPanelView giftPanel;
    //主播升级界面
    private RelativeLayout levelUpLayout;
    private Dialog dialog;
    private LiveBoxLayout liveBoxLayout;

    private ImageView barrageCheck;
    // 底部弹幕“使用小喇叭”按钮上的小喇叭张数统计
    private TextView broadcastCardCountText;
    private int broadcastCardPrice;

    private int liveStatus;

    private RelativeLayout welfareBoxLayout; // 福袋布局
    /**
     * 房间信息
     */
    protected LiveRoomInfoBean roomInfo;
    protected String anchorUid;
    protected int roomType;
    protected boolean flagS;
    protected int activeState;
    /**
     * 是否正在播放礼物动画
     */
    private boolean effectPlaying;
    /**
     * 存储礼物的队列
     */
    protected BlockingQueue<OnSendGifBean> giftQueue;
    protected List<RelativeLayout> boxLayouts;
    protected BlockingQueue<String> activityQueue;
    /**
     * 存储用户进入直播间的队列
     */
    private BlockingQueue<Map<String, String>> enterQueue;
    private int counter;
    private BlockingQueue<JSONObject> jsonQueue2;
    protected ArrayList<SparseArray<String>> badgeList; // 获得徽章列表

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 4353:
                hideView(boxLayouts.get(0));
                break;
            case 4354:
                hideView(boxLayouts.get(1));
                break;
            case 4355:
                hideView(boxLayouts.get(2));
                break;
            case 4356:
                onlineCountView.setText(String.valueOf(onlineCount));
                break;
            case 4627: //弹出小喇叭余额不足提示
            case 4628: //弹出弹幕余额不足提示
            case 4629:
            case 4357: //弹出礼物余额不足提示
                if (dialog == null || !dialog.isShowing()) {
                    DialogInterface.OnClickListener rechargePositiveClick = new DialogInterface.OnClickListener() { //充值点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventTracker.getInstance().onEvent("rechargeInNotSufficientFundsBox");
                            String url = UrlConfig.getFullUrl(UrlConfig.RECHARGE_URL + "?via=room");
                            boolean fullScreen = LiveBaseActivity.this.mActivity instanceof LiveCameraStreamActivity;
                            UrlActivity.startForResult(LiveBaseActivity.this.mActivity, url, fullScreen, 513, null, false, false, 8);
                            EventTracker.getInstance().onEventWithRoom("ClickRechargeButtonOfInsufficientBalancePanel", roomInfo.id);
                        }
                    };
                    DialogInterface.OnClickListener cancelOnClickListener = new DialogInterface.OnClickListener() { //取消点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (roomInfo != null)
                                EventTracker.getInstance().onEventWithRoom("ClickCancelButtonOfInsufficientBalancePanel", roomInfo.id);
                        }
                    };
                    int resId = -1;
                    String str = "";
                    if (msg.what == 4627) {
                        resId = R.string.live_blance_lack_tip_for_broadcast;
                    } else if (msg.what == 4628) {
                        resId = R.string.live_blance_lack_tip_for_danmu;
                    } else if (msg.what == 4629) {
                        str = msg.obj.toString();
                    } else {
                        resId = R.string.live_blance_lack_tip_for_gift;
                    }
                    if(resId == -1){
                        dialog = DialogUtils.showConfirmDialog(mActivity, str, R.string.recharge, R.string.cancel, rechargePositiveClick, cancelOnClickListener);
                    }else {
                        dialog = DialogUtils.showConfirmDialog(mActivity, resId, R.string.recharge, R.string.cancel, rechargePositiveClick, cancelOnClickListener);
                    }


                }
                break;
            case 4358:
                OnSendGifBean gifBean = (OnSendGifBean) msg.obj;
                try {
                    if (gifBean.giftBonus.bonus_times != null && gifBean.giftBonus.bonus_times.length > 0
                            && gifBean.fromUid.equals(anchorUid)) {
                        for (String s : gifBean.giftBonus.bonus_times) {
                            activityQueue.offer(s);
                        }
                        playBonusTimesAnimation();
                        giftPanel.coinBalance = gifBean.leftCoin;
                        UserInfoConfig.getInstance().updateCoin(giftPanel.coinBalance);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if (!TextUtils.isEmpty(gifBean.androidSvgaEffect) && activeState == 1) {
                    for (int i = 0; i < gifBean.animationTimes; i++) {
                        giftQueue.offer(gifBean);
                        sendEmptyMsg(4359);
                    }
                }
                if (gifBean.combo) {
                    showGiftEffect(gifBean);
                }
                // 自己送礼
                if (gifBean.fromUid.equals(anchorUid)) {
                    ToastUtils.showToast("");

                    if(!TextUtils.isEmpty(gifBean.pkgItemsetId)){
                        giftPanel.updatePackageItem(gifBean.num + "", gifBean.pkgItemsetId);
                    }else {
                        giftPanel.coinBalance = gifBean.leftCoin;
                        UserInfoConfig.getInstance().updateCoin(giftPanel.coinBalance);
                        // 更新余额显示
                        giftPanel.coinText.setText(giftPanel.coinBalance);
                    }

                }
                earnCoin += Integer.parseInt(gifBean.cost);
                earnCoinText.setText(String.valueOf(earnCoin));
                /**
                 * 活动礼物
                 */
                if (!TextUtils.isEmpty(gifBean.activityId)) {
                    updateActivityGift(gifBean);
                }
                break;
            case 4359:
                if (!effectPlaying) {
                    Logger.d(TAG, "showGifEffect...MSG_SHOW_GIF_GIFT_SUCCESS");
                    final OnSendGifBean gift = giftQueue.poll();
                    if (gift != null) {
                        effectPlaying = true;
                        final AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                showGiftSender(gift);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                bottomLayout.setVisibility(View.GONE);
                                effectPlaying = false;
                                sendEmptyMsg(4359);
                                effectView.stopEffect();
                                effectView.removeAllViews();
                                effectView.setVisibility(View.GONE);
                                if(gift.isWelfareBox){
                                    welfareBoxLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                        String effect;
                        if(gift.useSkottie){
                            effect = gift.androidEffect1;
                        }else {
                            effect = gift.androidSvgaEffect == null ? gift.androidEffect1 : gift.androidSvgaEffect;
                        }
                        EffectLoader.with(mActivity).setLoadTask(new RxLoadTask()).load(effect, gift.useSkottie ? "skottie" : null, new EffectLoadListener() {
                            @Override
                            public void onEffectLoaded(EffectComposition composition) {
                                Logger.d(TAG, "showGifEffect...loading EffectComposition：" + composition);
                                if (composition != null && activeState == 1) {
                                    effectView.setConfig(composition);
                                    effectView.setVisibility(View.VISIBLE);
                                    effectView.playEffect(adapter);
                                } else {
                                    Logger.d(TAG, "showGifEffect...礼物动效播放失败，播放下一个");
                                    effectPlaying = false;
                                    sendEmptyMsg(4359);
                                }
                            }
                        });
                    }
                }
                break;
            case 4360:
                favorLayout.addFavor();
                break;
            case 4361:
                LiveRoomInfoMsgDataBean bean = (LiveRoomInfoMsgDataBean) msg.obj;
                SpannableString spanText = chatFragment.parseMessage(bean.msg);
                if (bean.url != null) {
                    SpannableString spannableString = chatFragment.appendLink(spanText, bean.url);
                    chatFragment.addMessage(spannableString);
                } else {
                    chatFragment.addMessage(spanText);
                }
                liveStatus++;
                flushPendingMessages();
                break;
            case 4368:
                giftPanel.changePackage(msg.arg1);
                break;
            case 4369:
                LiveAnchorGuard guard = (LiveAnchorGuard) msg.obj;
                earnCoin += Integer.parseInt(guard.cost);
                earnCoinText.setText(String.valueOf(earnCoin));
                List<LiveAnchorGuard> guardList = guardAdapter.getData();
                Iterator<LiveAnchorGuard> iterator = guardList.iterator();
                while (iterator.hasNext()) {
                    LiveAnchorGuard item = iterator.next();
                    if (item.uid.equals(guard.uid) && item.type.equals(guard.type)) {
                        iterator.remove();
                        break;
                    }
                }
                int index = 0;
                for (int i = 0; i < guardList.size(); i++) {
                    if (guardList.get(i).timeType.equals(guard.timeType)) {
                        index = i;
                        break;
                    }
                }
                guardList.add(index, guard);
                ViewGroup.LayoutParams layout = guardListView.getLayoutParams();
                layout.width = Utils.dip2px(44) * guardList.size();
                guardListView.setLayoutParams(layout);
                guardArrow.setVisibility(guardAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                guardLogo.setVisibility(guardAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                guardAdapter.notifyDataSetChanged();
                if(guard.uid.equals(anchorUid)){
                    roomInfo.isGuard = true;
                    giftPanel.onGuardBought(Integer.valueOf(guard.cost));
                }
                break;
            case 4384:
                if (counter == 0) {
                    Map<String, String> data3 = enterQueue.poll();
                    if (data3 != null) {
                        showUserEntry(data3);
                        int mountId = Utils.getInteger(data3.get("mountId"), 0);
                        if (mountId > 0) {
                            boolean useSkottie = Boolean.valueOf(data3.get("useSkottie"));
                            if (!TextUtils.isEmpty(data3.get("androidSvgaMount")) && !useSkottie) {
                                playSkottieEffect(data3.get("androidSvgaMount"), useSkottie);
                            } else if (!TextUtils.isEmpty(data3.get("androidMount"))){
                                playSkottieEffect(data3.get("androidMount"), useSkottie);
                            }
                        }
                    }
                }
                break;
            case 4370:
                earnCoin = earnCoin + (int) msg.obj;
                earnCoinText.setText(String.valueOf(earnCoin));
                break;
            case 4385:
                if (levelUpLayout.getVisibility() != View.VISIBLE) {
                    JSONObject json2 = jsonQueue2.poll();
                    if (json2 != null) {
                        showAnchorLevelUp(json2.optString("nickname"), json2.optString("moderatorLevel"), json2.optString("moderatorLevelName"));
                    }
                }
                break;
            case 12289:
                if (badgeList.size() > 0) {
                    closeImage.setVisibility(View.VISIBLE);
                    SparseArray<String> sparseArray = badgeList.get(badgeList.size() - 1);
                    closeImage.setTag(R.id.tag_second, sparseArray.get(TYPE_ZERO));
                    closeImage.setTag(R.id.tag_first, sparseArray.get(TYPE_ONE));
                    ImageLoader.getInstance().loadImage(mActivity.getApplicationContext(), closeImage, sparseArray.get(2));
                } else {
                    closeImage.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    public static class EmptyMarker {

    }

    /**
     * reset多个宝箱
     *
     * @param boxList
     */
    public void resetBoxList(List<LiveBoxBean> boxList) {
        this.liveBoxLayout.clearBoxes();
        this.liveBoxLayout.addBoxes(boxList);
    }

    public void appendBoxList(List<LiveBoxBean> boxList) {
        this.liveBoxLayout.addBoxes(boxList);
    }

    public void removeBoxList(List<LiveBoxBean> boxList) {
        this.liveBoxLayout.removeBoxes(boxList);
    }

    public void setBroadcastCard(LiveBroadcastCard broadcastCard) {
        broadcastCardPrice = broadcastCard.price;
        setBroadcastCardCount(broadcastCard.cardNum);
    }

    private int getBroadcastCardCount() {
        int bCount = 0;
        try {
            bCount = Integer.parseInt(broadcastCardCountText.getText().toString().trim());
            if (bCount <= 0) bCount = 0;
        } catch (NumberFormatException ignored) {}
        return bCount;
    }

    public void setBroadcastCardCount(int cardCount) {
        broadcastCardCountText.setText("" + cardCount);
        broadcastCardCountText.setVisibility(cardCount > 0 ? View.VISIBLE : View.INVISIBLE);
        if (barrageCheck.isSelected()) {
            if (cardCount <= 0) {
                chatInput.setHint(getString(R.string.chat_tips_without_broadcast_card, broadcastCardPrice));
            } else {
                chatInput.setHint(R.string.chat_tips_with_broadcast_card);
            }
        }
    }

    public void onBroadcastMessage(OnBroadcastMessageBean broadcastMessage) {
        setBroadcastCardCount(broadcastMessage.cardNum);
    }

    public void onInvitePK(OnInvitePK data) {
        pkView.onInvitePK(data);
    }

    public void onRefusePK(OnRefusePK data) {
        pkView.onRefusePK(data);
    }

    public void onPKStart(OnPKStart data) {
        pkView.onPKStart(data);
    }

    public void onPKResult(OnPKResult data) {
        pkView.onPKResult(data);
        if (data.showPunish && !data.winner.equals(anchorId)) { //主持人失败
            if (!"0".equals(data.winner)) {
                pkView.attachPunishButton(giftButton);
                pkView.showPunish(data.punishPic, false);
            }
        }
    }

    public void onPKEnd(final OnPKEnd data) {
        pkView.onPKEnd(data);
        if (data.showPunish && data.type == 2) {
            if (data.endMid != null && data.endMid.equals(anchorId)) {
                postDelayed(() -> pkView.attachPunishButton(giftButton), 100);
                pkView.showPunish(data.punishPic, true);
            } else {
                pkView.hidePunish();
            }
        } else {
            pkView.hidePunish();
        }
    }

    public void onPKGift(OnPKGift data) {
        pkView.onPKGift(data);
    }

    public void onPKFail(OnPKFail data) {
        pkView.onPKFail(data);
    }

    public void onPKClose(OnPKClose data) {
        pkView.onPKClose(data);
    }

    public void onPKPublish(OnPKPublish data) {
        pkView.onPKPublish(data);
    }

    public void onPKPunish(OnPKPunish data) {
        if (data.type == 2) {
            OnPlayAnimationBean onPlayAnimationBean = new OnPlayAnimationBean();
            onPlayAnimationBean.androidEffect = data.punishBoom;
            playAnimation(onPlayAnimationBean);
        } else if (data.type == 1) {
            SpannableString str = chatFragment.parseMessage(data.msg);
            chatFragment.addMessage(str);
        }
        pkView.onPKPunish(data);
    }

    public void onPKConfig(LivePKConfig configEntity) {
        if (configEntity.isPk != null && configEntity.isPk) {
            pkView.showPkView();
        }
        if(this instanceof LiveCameraStreamActivity){
            roomInfo.isPlaying = true;
        }
        pkView.init((configEntity.isPk != null && configEntity.isPk), anchorId, configEntity, roomInfo.isPlaying);
    }

    public void showExtraGifts(List<LiveGiftNum> list) {
        giftPanel.setExtraGiftNumbers(list);
    }

    public void playAnimation(OnPlayAnimationBean onPlayAnimationBean) {
        final OnSendGifBean gift = new OnSendGifBean();
        gift.androidSvgaEffect = onPlayAnimationBean.androidEffect;
        gift.isWelfareBox = onPlayAnimationBean.isWelfareBox;
        giftQueue.offer(gift);
        sendEmptyMsg(4359);
    }

    class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

        @Override
        public void onChatMessage(String msg, String clickUid) {
            try {
                //被点击用户的身份 1普通用户 2主播 3管理员
                String userLevel;
                if (clickUid.equals(roomInfo.moderator.id)) {
                    userLevel = "2";
                } else if (managerIds.contains(clickUid)) {
                    userLevel = "3";
                } else {
                    userLevel = "1";
                }
                if (TextUtils.isEmpty(msg)) {
                    showManagePanel(null, userLevel, clickUid);
                } else {
                    showManagePanel(Html.fromHtml(msg).toString(), userLevel, clickUid);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onSystemMessage(String action) {
            showHalfWebView(action, 4);

        }
    }

    private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (barrageCheck.isSelected()) {
                    barrageCheck.setSelected(false);
                }
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenBarrage");
            } else {
                MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseBarrage");
            }
            if ("0".equals(roomState.getDanmuMode())) {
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
                JSONObject object = (JSONObject) view.getTag();
                handleBarrageClick(object);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private class DanmuModeResetListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            roomState.setDanmuMode("0");
            clearMsgIcon.setVisibility(View.GONE);
            if (barrageToggle.isChecked()) {
                chatInput.setHint(R.string.live_input_danmu_tip);
            } else {
                chatInput.setHint(R.string.live_chat_hint);
            }
        }
    }

    private class GiftPanelCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideGiftPanel();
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
