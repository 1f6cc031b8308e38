/*
 * Drives the live room's overlay animations: combo gift banners in three fixed slots, a
 * full-screen effect player, user entry banners with optional mount effects, bonus-multiplier
 * pop-ups, a five-second bonus countdown, and like hearts. Presenter-facing methods either push
 * beans into a queue or post a message, and handleMessage is the hub that turns those into
 * animations on the handler thread. Three queues run one item at a time, each behind its own flag.
 * giftQueue waits on isGifPlaying, entryQueue on pendingCount reaching zero, and bonusTimesQueue
 * on isBonusAnimating. Every finishing path clears its flag and asks for the next item. Slot index
 * i ties giftGroups, giftViewData and the timeout message MSG_HIDE_GIFT_GROUP_1 + i together, so
 * initWidgets must fill giftGroups before initGiftData runs.
 */
package com.lormedex.feizao.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.e.a.j;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.live.social.LiveUserCardHelper;
import com.lormedex.feizao.live.contract.GiftPlayContract;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendSocialGiftBean;
import com.lormedex.feizao.live.model.OnSocialResult;
import com.lormedex.feizao.live.model.event.OnWelfareAnimFinishEvent;
import com.lormedex.feizao.live.presenter.LiveGiftPlayPresenter;
import com.lormedex.feizao.live.ui.GiftAnimationHelper;
import com.lormedex.feizao.model.GiftEffectViewData;
import com.lormedex.feizao.model.GiftEffectViewHolder;
import com.lormedex.feizao.ui.FavorLayout;
import com.lormedex.feizao.ui.RippleBackground;
import com.lormedex.feizao.ui.ShadowGradientTextView;
import com.lormedex.feizao.ui.TypeTextView;
import com.lormedex.feizao.ui.widget.CornerImageView;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.gj.effect.EffectComposition;
import com.gj.effect.EffectLoadListener;
import com.gj.effect.EffectLoadTask;
import com.gj.effect.EffectLoader;
import com.gj.effect.GJEffectView;
import com.gj.effect.element.AnimElement;
import com.gj.effect.element.BitmapElement;
import com.gj.effect.element.EffectElement;
import com.lonzh.lib.network.RxLoadTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

/**
 * Implements the gift-play contract view; its presenter is created and started in initData, and
 * the presenter-facing methods below feed the queues that handleMessage drains.
 */
public class LiveGiftPlayFragment extends BaseFragment implements GiftPlayContract.View {
    /**
     * Message code posted by playSendGift; its obj carries the OnSendGifBean, so all per-gift
     * processing happens inside handleMessage rather than on the caller's thread.
     */
    private static final int MSG_SEND_GIFT = 0x1106;// 发送礼物
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_group_gift_num)
    TextView mTvGroupGiftNum;
    @BindView(R.id.tv_gift_group_count)
    ShadowGradientTextView mTvGiftGroupCount;
    @BindView(R.id.iv_avatar)
    CornerImageView mIvAvatar;
    @BindView(R.id.iv_gift_icon)
    ImageView mIvGiftIcon;
    @BindView(R.id.rl_bg_gift)
    RelativeLayout mRlBgGift;
    @BindView(R.id.tv_continue)
    ShadowGradientTextView mTvContinue;
    @BindView(R.id.bg_high_light)
    View mBgHighLight;
    View mIvActivityIcon;
    @BindView(R.id.iv_stars)
    LottieAnimationView mIvStars;
    @BindView(R.id.item_gift_group1)
    RelativeLayout mItemGiftGroup1;
    @BindView(R.id.item_gift_group2)
    RelativeLayout mItemGiftGroup2;
    @BindView(R.id.item_gift_group3)
    RelativeLayout mItemGiftGroup3;
    @BindView(R.id.favorLayout)
    FavorLayout mFavorLayout;
    @BindView(R.id.live_entry_effect)
    GJEffectView mLiveEntryEffect;
    @BindView(R.id.live_gift_effect)
    GJEffectView mLiveGiftEffect;
    @BindView(R.id.live_batter_effect_layout)
    LinearLayout mLiveBatterEffectLayout;
    @BindView(R.id.live_gift_gifview_info)
    RelativeLayout mLiveGiftGifviewInfo;
    @BindView(R.id.item_gif_user_name)
    TextView mItemGifUserName;
    @BindView(R.id.item_gif_gift_name)
    TextView mItemGifGiftName;
    @BindView(R.id.item_gif_user_photo)
    CornerImageView mItemGifUserPhoto;
    @BindView(R.id.item_user_entry_text)
    TypeTextView mItemUserEntryText;
    @BindView(R.id.item_level)
    ImageView mItemLevel;
    @BindView(R.id.item_user_guard_entry_text)
    TextView mItemUserGuardEntryText;
    @BindView(R.id.item_user_entry_layout)
    FrameLayout mUserEntryLayout;
    @BindView(R.id.item_user_entry_bg)
    FrameLayout mItemUserEntryBg;
    @BindView(R.id.item_effect_background)
    ImageView mItemEffectBackground;
    @BindView(R.id.tv_social_result_and)
    TextView mTvSocialResultAnd;
    @BindView(R.id.tv_social_result_nickname_2)
    TextView mTvSocialResultNickname2;
    @BindView(R.id.tv_social_result_nickname_1)
    TextView mTvSocialResultNickname1;
    @BindView(R.id.live_gift_bonus_times_num)
    ImageView mLiveGiftBonusTimesNum;
    @BindView(R.id.live_gift_bonus_times_num_bg)
    ImageView mLiveGiftBonusTimesNumBg;
    @BindView(R.id.live_gift_rl_bonus_times_count_time)
    RippleBackground mLiveGiftRlBonusTimesCountTime;
    @BindView(R.id.live_gift_bonus_times_tv_count_time)
    TextView mLiveGiftBonusTimesTvCountTime;
    @BindView(R.id.live_gift_bonus_times_btn_count_time)
    Button mLiveGiftBonusTimesBtnCountTime;
    @BindView(R.id.live_gift_rl_bonus_times)
    RelativeLayout mLiveGiftRlBonusTimes;
    @BindView(R.id.live_gift_rl_count_bonus_times)
    RelativeLayout mLiveGiftRlCountBonusTimes;
    /**
     * Asks handleMessage to start the next queued full-screen effect. Extra copies are harmless:
     * while one effect plays, the handler returns early and the bean stays queued.
     */
    private static final int MSG_PLAY_GIF = 0x1107;// 播放礼物动画
    private static final int MAX_VISIBLE_GROUPS = 5;
    //礼物组超时消息
    private static final int MSG_HIDE_GIFT_GROUP_1 = 0x1101;
    /**
     * The three timeout codes are consecutive, so slot i's timeout is MSG_HIDE_GIFT_GROUP_1 + i.
     * initGiftData relies on this, and handleMessage maps each code back to giftGroups index 0, 1
     * or 2.
     */
    private static final int MSG_HIDE_GIFT_GROUP_2 = 0x1101 + 1;
    private static final int MSG_HIDE_GIFT_GROUP_3 = 0x1101 + 1 + 1;
    /**
     * Shared blank text used to clear the typed entry line and as the last argument when
     * formatting the countdown.
     */
    private final String emptyText = "";
    /**
     * Number of entry presentations still running. showUserEntry and playEntryEffect each add one,
     * and each of their exit paths removes one. playNextEntry dequeues only when this is zero, so
     * a banner and its mount effect finish together before the next user.
     */
    private int pendingCount = 0;
    /**
     * Threshold compared in showUserEntry against the level's decimal text with String.compareTo,
     * choosing between the low and high non-guard entry styles.
     */
    protected static final String HIGH_ENTRY_LEVEL = "17";

    // 礼物动画队列
    protected BlockingQueue<OnSendGifBean> giftQueue = new LinkedBlockingQueue<OnSendGifBean>();
    // 用户进场动画列队
    private BlockingQueue<OnLoginBean> entryQueue = new LinkedBlockingQueue<OnLoginBean>();
    // 展示礼物的容器， 最多支持三组
    protected List<RelativeLayout> giftGroups = new ArrayList();
    // 礼物展示各个状态顺序
    private List<GiftEffectViewData> giftViewData = new ArrayList<>();
    // 礼物组展示的超时时间, 如果3.5秒动画没有再次出现，就恢复初始状态
    private final int visibleDuration = 3500;
    /**
     * Scale animation for the bonus-multiplier image. playNextBonusTimes hangs its listener on the
     * set's last child, so that child's start and end drive the rotation and the hand-off to the
     * next multiplier.
     */
    private AnimationSet giftNumScaleAnim;
    /**
     * Spin for the multiplier's background. playNextBonusTimes makes its first child repeat
     * forever, so it only stops when the background's animation is cleared.
     */
    private AnimationSet rotateAnim;
    /**
     * Opens the user card for a nickname/uid pair. Set in initData, so every avatar or entry-bar
     * click handler depends on initData having run.
     */
    private LiveUserCardHelper clickHandler;
    /**
     * Per-uid time of the last shown entry, in elapsed seconds. Created lazily by isMountThrottled
     * and never pruned.
     */
    private ArrayMap<String, Long> lastShowTimes;
    /**
     * The three entry animations are built once and reused. showUserEntry replaces their listeners
     * on every call, so each listener captures the current bean.
     */
    private Animation entryAlphaAnim;
    private Animation userEffectAnim;
    private Animation userEntryAnim;
    /**
     * Gift counts that carry an activity badge. hasActivityNum treats a null list as "no activity"
     * for every count.
     */
    private List<LiveGiftNum> giftNums;
    private LiveGiftPlayPresenter presenter;
    /**
     * True from the moment a gift effect is committed, before its asynchronous load finishes,
     * until hideGifEffect, the local-animation end or a failed load clears it. While it is true,
     * MSG_PLAY_GIF returns without polling.
     */
    private boolean isGifPlaying = false;//  判断gif组件是否正在显示
    /**
     * True while a local (social result) or welfare-box effect plays. setSocialEffectEnabled then
     * leaves the current effect running when effects are switched off.
     */
    private boolean isPlayingNecessaryAnim = false;
    /**
     * Remaining countdown in milliseconds. startBonusCountdown resets it to 5000, and each 10 ms
     * tick subtracts 10, so about 500 ticks reach zero.
     */
    private long bonusCountdown = 5000;//抢红包显示的时间
    /**
     * Timer driving the countdown ticks. Only startBonusCountdown creates it, and
     * stopBonusCountdown cancels it and sets it to null.
     */
    private Timer bonusTimer = null;
    //获得倍数动画相关
    protected BlockingQueue<String> bonusTimesQueue = new LinkedBlockingQueue<>();
    /**
     * Guards bonusTimesQueue so only one multiplier animation runs at a time. The last child's end
     * listener clears it and pulls the next value.
     */
    private boolean isBonusAnimating = false;
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_gift_play;
    }
    public static LiveGiftPlayFragment newInstance() {
        return new LiveGiftPlayFragment();
    }
    @Override
    protected void initMembers() {
    }
    @Override
    protected void initWidgets() {
        //放入容器里
        giftGroups.add(mItemGiftGroup1);
        // Insertion order fixes the slot index. Group 1 is index 0, and showGiftInSlot fills free
        // slots from the highest index down.
        giftGroups.add(mItemGiftGroup2);
        giftGroups.add(mItemGiftGroup3);
        // Caches each slot's child views in the container's tag. showGiftView reads that tag back,
        // so a slot without a holder would fail there.
        bindViewHolder(mItemGiftGroup1);
        bindViewHolder(mItemGiftGroup2);
        // Both animation sets are inflated once here and reused for every multiplier.
        bindViewHolder(mItemGiftGroup3);
        //放大缩小动画
        giftNumScaleAnim = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_gift_num_times_scale);
        //旋转动画
        rotateAnim = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.rotate_0_360_anim);
    }
    /**
     * The full-screen gift info avatar reads the nickname and uid that showGifInfo stored in its
     * tags.
     */
    @Override
    protected void setEventsListeners() {
        mItemGifUserPhoto.setOnClickListener(v -> {
            MobclickAgent.onEvent(FeizaoApp.mContext, "clickHeadInGift");
            clickHandler.handleChatMessage((String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second));
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before the presenter starts, so avatar and entry-bar clicks always have a
        // handler once data is initialised.
        clickHandler = new LiveUserCardHelper(mActivity, getChildFragmentManager());
        // setPresenter also calls start on the presenter.
        setPresenter(LiveGiftPlayPresenter.create(this));
        // Needs giftGroups already filled by initWidgets, because it creates one
        // GiftEffectViewData per slot.
        initGiftData();//三组礼物动画初始化
    }
    /**
     * Runs on the fragment's handler. It owns the slot timeouts, the per-gift fan-out (bonus
     * multipliers, repeated full-screen effects, combo banner) and the single-consumer loop for
     * giftQueue.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //礼物一个展示超时，恢复初始状态
            case MSG_HIDE_GIFT_GROUP_1:
                // A timed-out slot only turns invisible; its GiftEffectViewData keeps the old
                // values. showGiftInSlot then treats the slot as free and rebinds it before
                // showing it again.
                resetView(giftGroups.get(0));
                break;
            //礼物组2展示超时，恢复初始状态
            case MSG_HIDE_GIFT_GROUP_2:
                resetView(giftGroups.get(1));
                break;
            case MSG_HIDE_GIFT_GROUP_3:
                resetView(giftGroups.get(2));
                break;
            case MSG_SEND_GIFT:
                OnSendGifBean sendGifBean = (OnSendGifBean) msg.obj;
                // Multiplier handling applies only to gifts the current user sent. Any exception
                // here, for example a null giftBonus, is logged and swallowed, so the effect and
                // banner steps below still run.
                try {
                    if (sendGifBean.giftBonus.bonus_times != null && sendGifBean.giftBonus.bonus_times.length > 0 && sendGifBean.fromUid.equals(UserInfoConfig.getInstance().id)) {
                        for (String bonusStr : sendGifBean.giftBonus.bonus_times) {
                            // Every multiplier value is queued in order. playNextBonusTimes starts
                            // the first one only if none is already animating.
                            bonusTimesQueue.offer(bonusStr);
                        }
                        playNextBonusTimes();
                        // Also syncs the user's coin balance from the server's remaining-coin
                        // value.
                        UserInfoConfig.getInstance().updateCoin(sendGifBean.leftCoin);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A full-screen effect is queued only when an SVGA url exists and effects are
                // switched on. It is offered animationTimes times, for example 3 gives three plays
                // back to back, and 0 or less queues nothing.
                if (!TextUtils.isEmpty(sendGifBean.androidSvgaEffect)&& UserInfoConfig.getInstance().isSocialLiveEffectOpen) {//使用svga动画
                    for (int i = 0; i < sendGifBean.animationTimes; i++) {
                        giftQueue.offer(sendGifBean);
                        sendEmptyMsg(MSG_PLAY_GIF);
                    }
                }
                // Only combo gifts get a banner in one of the three slots.
                if (sendGifBean.combo)//连击动画
                    showGiftInSlot(sendGifBean);
                if (sendGifBean.fromUid.equals(UserInfoConfig.getInstance().id))//show toast to user
                    ToastUtils.showToast("");
                break;
            case MSG_PLAY_GIF:
                //发送礼物动画
                j.b("动画是否正在显示：" + isGifPlaying + ", size : " + giftQueue.size(), new Object[0]);
                if (isGifPlaying) {
                    return;
                }
                Logger.d(TAG, "showGifEffect...MSG_SHOW_GIF_GIFT_SUCCESS");
                // A null poll means the queue is empty. The loop then idles until a producer
                // offers a bean and sends another MSG_PLAY_GIF.
                final OnSendGifBean gift = giftQueue.poll();
                if (gift == null) return;
                j.a("即将要播放的动画：" + gift.toString());
                // Social-result beans carry a local asset path and go through playLocalGiftAnim,
                // which sets and clears the playing flags itself.
                if (gift.locGift != null) {
                    playLocalGiftAnim(gift.locGift, gift);
                    return;
                }
                // Set before the asynchronous load so MSG_PLAY_GIF messages that arrive meanwhile
                // return instead of starting a second effect.
                isGifPlaying = true;
                Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        j.a("网络下载的动画开始");
                        // Welfare-box effects mark themselves necessary so turning effects off
                        // mid-play does not cut them.
                        if (gift.isWelfareBox)
                            isPlayingNecessaryAnim = true;
                        showGifInfo(gift);//展示当前礼物信息
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //移除 展示的内容
                        j.a("网络下载的动画结束");
                        // Clears isGifPlaying and requests the next effect. A welfare box then
                        // notifies listeners through EventBus that its animation finished.
                        hideGifEffect();
                        if (gift.isWelfareBox) {
                            isPlayingNecessaryAnim = false;
                            EventBus.getDefault().post(new OnWelfareAnimFinishEvent());
                        }
                    }
                };
                // With useSkottie the url is androidEffect1. Otherwise it is androidSvgaEffect,
                // falling back to androidEffect1 when that is null. For example, useSkottie false
                // with a null SVGA url plays androidEffect1.
                String effectUrl = gift.useSkottie ? gift.androidEffect1 : gift.androidSvgaEffect == null ?gift.androidEffect1 : gift.androidSvgaEffect;
                // The "skottie" type hint is passed only for skottie effects; other effects pass
                // null.
                EffectLoader.with(mActivity).setLoadTask(new RxLoadTask()).load(effectUrl, gift.useSkottie ? "skottie" : null, new EffectLoadListener() {
                    @Override
                    public void onLoaded(EffectComposition result) {
                        Logger.d(TAG, "showGifEffect...loading EffectComposition：" + result);
                        // Ordinary effects play only when the load succeeded, the effect view
                        // still exists and the effect switch is on.
                        boolean effectOpen = result != null && mLiveGiftEffect != null && UserInfoConfig.getInstance().isSocialLiveEffectOpen;
                        // 本地动画和福利宝箱动画不受特效开关影响
                        boolean necessary = result != null && mLiveGiftEffect != null && (gift.locGift != null || gift.isWelfareBox);
                        if (necessary || effectOpen) {
                            mLiveGiftEffect.setConfig(result);
                            mLiveGiftEffect.setVisibility(View.VISIBLE);
                            mLiveGiftEffect.playEffect(animatorListener);//注册监听
                        } else {
                            Logger.d(TAG, "showGifEffect...礼物动效播放失败，播放下一个");
                            isGifPlaying = false;
                            sendEmptyMsg(MSG_PLAY_GIF);
                        }
                    }
                });
                break;
        }
    }
    /** 隐藏礼物动画*/
    private void hideGifEffect() {
        // Skipped once the info view field is null. The flag then stays set and no next effect is
        // requested.
        if (mLiveGiftGifviewInfo != null) {
            // Hides the gold-bordered sender panel that showGifInfo opened.
            mLiveGiftGifviewInfo.setVisibility(View.GONE);//礼物金边详情
            isGifPlaying = false;//动画
            mLiveGiftEffect.stopEffect();
            mLiveGiftEffect.removeAllViews();
            mLiveGiftEffect.setVisibility(View.GONE);
            j.b("", new Object[0]);
            sendEmptyMsg(MSG_PLAY_GIF);
        }
    }
    /**
     * Called from the entry effect's end listener and from setSocialEffectEnabled. It releases the
     * effect's share of pendingCount and tries the next queued entry.
     */
    private void hideEntryEffect() {
        // Only a shown entry effect holds a pending count; hidden first, so the end callback that
        // stopping it fires finds nothing left to release.
        if (mLiveEntryEffect != null && mLiveEntryEffect.getVisibility() == View.VISIBLE) {
            mLiveEntryEffect.setVisibility(View.GONE);
            mLiveEntryEffect.stopEffect();
            mLiveEntryEffect.removeAllViews();
            pendingCount--;
            playNextEntry();
        }
    }
    /**
     * 播放进场进场效果
     *
     * @param loginBean
     */
    private void playEntryEffect(final OnLoginBean loginBean) {
        // The url that the branch will use must be non-empty. These early returns leave
        // pendingCount untouched.
        if (loginBean.useSkottie && TextUtils.isEmpty(loginBean.androidMount)) {
            return;
        } else if (!loginBean.useSkottie && TextUtils.isEmpty(loginBean.androidSvgaMount)) {
            return;
        }
        // Counted before the asynchronous load. Every path of the load callback either releases
        // the count directly or plays an effect whose end listener releases it through
        // hideEntryEffect.
        pendingCount++;
        final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideEntryEffect();
            }
        };
        // Same choice as the gift path: androidMount for skottie, otherwise the SVGA mount url,
        // falling back to androidMount when that is null.
        String url = loginBean.useSkottie ? loginBean.androidMount : loginBean.androidSvgaMount == null ? loginBean.androidMount : loginBean.androidSvgaMount;
        // 6. 临时的进场特效;
        EffectLoader.with(mActivity).setLoadTask(new RxLoadTask()).load(url, loginBean.useSkottie ? "skottie" : null, result -> {
            // Load failure, effects switched off during loading, or a destroyed view all release
            // the count at once and move to the next entry.
            if (result == null || !UserInfoConfig.getInstance().isSocialLiveEffectOpen||mLiveEntryEffect==null) {
                pendingCount--;
                playNextEntry();
            } else {
                // Reading the first element can throw, for example on an empty element list. The
                // catch restores the default placement and the effect still plays below.
                try {
                    j.c("", new Object[0]);
                    // 特殊处理6类进场特效
                    EffectElement firstBitmap = (EffectElement) result.getElements().get(0);
                    int gModel;
                    boolean isGift;
                    if (firstBitmap instanceof AnimElement) {
                        // 动画贴图
                        gModel = ((AnimElement) firstBitmap).getModel();
                        isGift = true;
                    } else if (firstBitmap instanceof BitmapElement) {
                        // bitmap贴图
                        gModel = ((BitmapElement) firstBitmap).getModel();
                        isGift = false;
                    } else {
                        gModel = 0;
                        isGift = false;
                    }
                    // Model 6 is not played on the entry view. It is handed to the gift queue as a
                    // full-screen effect, and the entry count is released immediately so the entry
                    // queue does not wait for it.
                    if (6 == gModel) {
                        // 播放svga的组件
                        OnPlayAnimationBean animationBean = new OnPlayAnimationBean();
                        animationBean.androidEffect = loginBean.useSkottie?loginBean.androidMount:loginBean.androidSvgaMount;
                        playWelfareGift(animationBean);
                        pendingCount--;
                        playNextEntry();
                        return;
                    }
                    // 特殊处理顶部显示问题
                    RelativeLayout.LayoutParams vlp = ((RelativeLayout.LayoutParams) mLiveEntryEffect.getLayoutParams());
                    if (isGift) {
                        // 对于动画贴图,显示在进场条上方
                        vlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        // An anchor id of 0 passed to addRule clears the ABOVE rule in
                        // RelativeLayout.
                        vlp.addRule(RelativeLayout.ABOVE, R.id.item_user_entry_layout);
                    } else {
                        vlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        vlp.addRule(RelativeLayout.ABOVE, 0);
                    }
                    mLiveEntryEffect.setLayoutParams(vlp);
                } catch (Exception e) {
                    RelativeLayout.LayoutParams vlp = ((RelativeLayout.LayoutParams) mLiveEntryEffect.getLayoutParams());
                    // 还原之前的播放效果
                    vlp.addRule(RelativeLayout.ABOVE, 0);
                    vlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mLiveEntryEffect.setLayoutParams(vlp);
                }
                // Play-once makes the effect end and fire onAnimationEnd, which calls
                // hideEntryEffect and releases the count.
                result.setPlayOnce(true);
                mLiveEntryEffect.setConfig(result);
                mLiveEntryEffect.setVisibility(View.VISIBLE);
                mLiveEntryEffect.playEffect(animatorListener);
            }
        });
    }
    //进场动画
    private void showUserEntry(final OnLoginBean bean) {
        // One count covers the whole banner chain. The bar slides in, then the guard tag and level
        // icon fade in, then the text types out. 500 ms later the glow sweeps, then the glow
        // hides, and after 1 s the bar hides and the count is released.
        pendingCount++;
        // Counts as a mount entry only when mountId parses to a positive integer. That choice
        // switches the text, background and glow image below.
        final boolean hasMount = Utils.getInteger(bean.mountId, 0) > 0;//座驾
        // A 200 ms fade from transparent to opaque, shared by the level icon.
        if (entryAlphaAnim == null) {
            entryAlphaAnim = new AlphaAnimation(0f, 1f);
            entryAlphaAnim.setDuration(200);
        }
        //Animation 监听
        entryAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Stages return early once their views are null, which stops the chain after the
                // view is destroyed.
                if (mItemUserEntryText == null) {
                    return;
                }
                SpannableStringBuilder stringBuilder;
                // Mount text is nickname, a space, the mount action, the mount name coloured
                // 0xfffff000, then the localized entry suffix.
                if (hasMount) {
                    SpannableString mountNameBuilder = new SpannableString(bean.mountName);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xfffff000);
                    mountNameBuilder.setSpan(foregroundColorSpan, 0, mountNameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder = SpannableStringBuilder.valueOf(bean.nickName).append(" ").append(bean.mountAction).append(mountNameBuilder).append(mActivity.getResources().getString(R.string.live_user_entry_text));
                } else {
                    SpannableString enterBuilder = new SpannableString(mActivity.getResources().getString(R.string.live_user_entry_text));
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(""));
                    enterBuilder.setSpan(foregroundColorSpan, 0, enterBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder = SpannableStringBuilder.valueOf(bean.nickName).append(" ").append(enterBuilder);
                }
                // Typing the text animates it. TypeTextView's onTypeEnd callback, set below,
                // starts the glow stage.
                mItemUserEntryText.setTypeText(stringBuilder);
                mItemUserEntryText.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (userEffectAnim == null) {
            userEffectAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_user_effect_trans);
        }
        // The glow's end is the last stage: it hides the glow, waits 1 s, hides the bar, then
        // releases the count.
        userEffectAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mItemEffectBackground == null) {
                    return;
                }
                mItemEffectBackground.setVisibility(View.INVISIBLE);
                // The 1 s delay keeps the finished bar on screen briefly before the next entry can
                // replace it.
                mHandler.postDelayed(() -> {
                    if (mUserEntryLayout == null) {
                        return;
                    }
                    mUserEntryLayout.setVisibility(View.INVISIBLE);
                    pendingCount--;
                    playNextEntry();
                }, 1000);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //进场动画
        if (userEntryAnim == null) {
            // Slide-in for the whole entry bar. Its end reveals the guard tag and level icon.
            userEntryAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_user_entry_trans);
        }
        // The guard tag shows only for guards without a mount. Mount entries carry their own
        // styling instead.
        userEntryAnim.setAnimationListener(new Animation.AnimationListener() {// Animation 监听
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mItemUserGuardEntryText == null) {
                    return;
                }
                if (Boolean.valueOf(bean.isGuard) && !hasMount) {
                    if (mItemUserGuardEntryText != null)
                        mItemUserGuardEntryText.setVisibility(View.VISIBLE);
                }
                if (mItemLevel != null) {
                    mItemLevel.setVisibility(View.VISIBLE);
                    mItemLevel.startAnimation(entryAlphaAnim);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Style priority is mount first, then guard, then level. Only the lower-level branch
        // leaves the glow image unchanged.
        if (hasMount) {//座驾
            mItemUserEntryText.setTextColor(Color.WHITE);
            mItemUserEntryBg.setBackgroundResource(R.drawable.bg_car_user_entry);
            mItemEffectBackground.setImageResource(R.drawable.effect_user_entry_car);
        } else {
            if (Boolean.valueOf(bean.isGuard)) {
                mItemUserEntryText.setTextColor(Color.WHITE);
                // guardTimeType "1" picks the yearly guard background; any other value picks the
                // monthly one.
                if ("1".equals(bean.guardTimeType)) {
                    mItemUserEntryBg.setBackgroundResource(R.drawable.bg_guard_user_entry_year);
                } else {
                    mItemUserEntryBg.setBackgroundResource(R.drawable.bg_guard_user_entry_month);
                }
                mItemEffectBackground.setImageResource(R.drawable.effect_user_entry_guard);
            } else {
                // Positive when HIGH_ENTRY_LEVEL sorts after the level's text. That selects the
                // low style with no glow image; otherwise the high style and level glow apply.
                if (HIGH_ENTRY_LEVEL.compareTo("" + bean.level) > 0) {
                    mItemUserEntryText.setTextColor(0xFFFDEAD5);
                    mItemUserEntryBg.setBackgroundResource(R.drawable.bg_user_entry_low);
                } else {//等级信息
                    mItemUserEntryText.setTextColor(0xFFB0F1FF);
                    mItemUserEntryBg.setBackgroundResource(R.drawable.bg_user_entry_high);
                    mItemEffectBackground.setImageResource(R.drawable.effect_user_entry_level);
                }
            }
        }
        // Resets the bar's children before animating so leftovers from the previous entry are
        // hidden and the typed text starts empty.
        mItemEffectBackground.setVisibility(View.INVISIBLE);
        // The level badge is loaded now but stays invisible until the slide-in ends and the fade
        // starts.
        ImageLoader.getInstance().loadImage(mActivity, mItemLevel, Utils.getLevelImageResourceUri("userlevel_", "" + bean.level));
        mItemLevel.setVisibility(View.INVISIBLE);
        mItemUserGuardEntryText.setVisibility(View.GONE);
        mItemUserEntryText.setVisibility(View.INVISIBLE);
        mItemUserEntryText.setText(emptyText);
        // Starting the slide-in triggers every later stage through the listeners set above.
        mUserEntryLayout.startAnimation(userEntryAnim);
        mUserEntryLayout.setVisibility(View.VISIBLE);
        // Tapping the bar opens this entrant's user card.
        mUserEntryLayout.setOnClickListener(v -> {
            MobclickAgent.onEvent(FeizaoApp.mContext, "clickHeadInSpecialEffectOfEnterBroadcast");
            clickHandler.handleChatMessage(bean.nickName, bean.uId);
        });
        mItemUserEntryText.setOnTypeViewListener(new TypeTextView.OnTypeListener() {
            @Override
            public void onTypeStart() {
            }
            @Override
            public void onTypeEnd() {
                // The 500 ms pause after typing finishes comes before the glow sweep starts.
                ToastUtils.postDelayed(() -> {
                    if (mItemEffectBackground != null) {
                        mItemEffectBackground.setVisibility(View.VISIBLE);
                        mItemEffectBackground.startAnimation(userEffectAnim);
                    }
                }, 500);
            }
        });
    }
    /**
     * svga 或者gift商城的
     *
     * @param svgaEffect
     */
    @Override
    public void playWelfareGift(OnPlayAnimationBean svgaEffect) {
        // Wraps the effect url and welfare flag in a bare bean. pName stays null, so showGifInfo
        // hides the sender panel for it.
        OnSendGifBean gift = new OnSendGifBean();
        gift.androidSvgaEffect = svgaEffect.androidEffect;
        gift.isWelfareBox = svgaEffect.isWelfareBox;
        giftQueue.offer(gift);//添加
        sendEmptyMsg(MSG_PLAY_GIF);
    }
    // 播放进场
    public void playNextEntry() {
        // Runs on the UI thread because it reads pendingCount and touches views. When both the
        // banner and mount effect start, pendingCount becomes 2 and the next entry waits for both.
        ToastUtils.runOnUiThread(() -> {
            if (pendingCount == 0) {
                OnLoginBean userBean = entryQueue.poll();
                if (userBean != null) {
                    showUserEntry(userBean);
                    // A mount effect is added only for mount entries with a non-empty androidMount
                    // url and effects switched on.
                    if (Utils.getInteger(userBean.mountId, 0) > 0 && !TextUtils.isEmpty(userBean.androidMount)&&UserInfoConfig.getInstance().isSocialLiveEffectOpen) {
                        //可观看   如果没开启则不显示
                        playEntryEffect(userBean);
                    }
                }
            }
        });
    }
    // 未超过显示频率间隔不弹出
    private boolean isMountThrottled(String uid) {
        // 时间单位：秒
        if (lastShowTimes == null) {
            // Throttling covers every qualifying entry, not just mounts, because showLoginEffect
            // calls it for all of them.
            lastShowTimes = new ArrayMap<>();
        }
        Long lastShowTime = lastShowTimes.get(uid);
        // Elapsed realtime is monotonic, so wall-clock changes do not shorten or stretch the
        // interval.
        long nowSeconds = SystemClock.elapsedRealtime() / 1000;
        if (lastShowTime == null) {
            // 记录第一次时间
            lastShowTimes.put(uid, nowSeconds);
            return false;
        }
        // 上次距离现在的时间间隔
        long gap = nowSeconds - lastShowTime;
        // 小于频率的过滤
        if (gap <= AppConfig.getInstance().mountDisplayFreq) {
            // A throttled call does not store the time, so the window counts from the last shown
            // entry. With a frequency of 60, shows at 100 and 161 pass, while 150 is filtered.
            return true;
        }
        // 记录本次时间
        lastShowTimes.put(uid, nowSeconds);
        // Passing entries store the current time as the new window start.
        return false;
    }
    // 绑定ui
    private void bindViewHolder(View view) {
        // Looks each child up inside the given slot, so the three slots keep separate holders even
        // though their views share ids.
        GiftEffectViewHolder viewHolder = new GiftEffectViewHolder();
        viewHolder.tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        viewHolder.tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        viewHolder.tvGroupGiftNum = (TextView) view.findViewById(R.id.tv_group_gift_num);
        viewHolder.tvGiftGroupCount = (ShadowGradientTextView) view.findViewById(R.id.tv_gift_group_count);
        viewHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        // The avatar tags that this click reads are written by showGiftView when a slot is bound.
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FeizaoApp.mContext, "clickHeadInGift");
                clickHandler.handleChatMessage((String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second));
            }
        });
        viewHolder.ivGiftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        viewHolder.background = view.findViewById(R.id.rl_bg_gift);
        viewHolder.tvContinue = view.findViewById(R.id.tv_continue);
        viewHolder.bgHighLight = view.findViewById(R.id.bg_high_light);
        viewHolder.starsImg = (LottieAnimationView) view.findViewById(R.id.iv_stars);
        viewHolder.ivActivityIcon = view.findViewById(R.id.iv_activity_icon);
        viewHolder.content = view;
        // showGiftView gets this holder back through getTag.
        view.setTag(viewHolder);
    }
    /**
     * 初始化三套礼物容器
     */
    private void initGiftData() {
        for (int i = 0; i < giftGroups.size(); i++) {
            // Each slot's data records its own timeout code. For example, index 2 gets
            // MSG_HIDE_GIFT_GROUP_1 + 2, which is MSG_HIDE_GIFT_GROUP_3.
            giftViewData.add(new GiftEffectViewData(MSG_HIDE_GIFT_GROUP_1 + i));
        }
    }
    /**
     * 发送礼物成功之后的操作
     *
     * @param onSendGifBean
     */
    private void showGiftInSlot(OnSendGifBean onSendGifBean) {
        // 如果是我自己 ，开启抢红包
        int minGiftIndex = giftGroups.size() - 1;
        // The countdown starts only for the current user's own gift with the bonus button enabled,
        // and not while it is already showing.
        if (UserInfoConfig.getInstance().id.equals(onSendGifBean.fromUid) && Utils.getBooleanFlag(onSendGifBean.bonusButtonEnabled) && !mLiveGiftRlBonusTimesCountTime.isShown()) {
            mLiveGiftRlBonusTimesCountTime.setVisibility(View.VISIBLE);
            mLiveGiftBonusTimesBtnCountTime.setVisibility(View.VISIBLE);
            startBonusCountdown();
        }
        // Tracks the cheapest visible slot for replacement. minGiftIndex starts at the last index,
        // but it is only used when every slot is visible, and then the loop always sets it.
        int minGiftPrice = Integer.MAX_VALUE;
        for (int i = 0; i < giftGroups.size(); i++) {
            if (giftGroups.get(i).getVisibility() == View.VISIBLE) {
                GiftEffectViewData data = giftViewData.get(i);
                // Using <= lets ties go to the later index. With prices 100, 50 and 50 in all
                // three slots, index 2 is replaced.
                if (data.giftPrice <= minGiftPrice) {
                    minGiftPrice = data.giftPrice;
                    minGiftIndex = i;
                }
                // 取出当前是否走过这条礼物信息
                if (onSendGifBean.fromUid.equals(data.uid) && onSendGifBean.pId.equals(data.giftId)) {
                    bindGiftData(onSendGifBean, data);//绑定
                    showGiftView(giftGroups.get(i), data);//展示界面礼物信息
                    return;
                }
            }
        }
        // 从后往前找一个不显示的槽
        for (int i = giftGroups.size() - 1; i >= 0; i--) {
            // Free slots are taken from the highest index down, so the first banner lands in the
            // third group.
            if (giftGroups.get(i).getVisibility() != View.VISIBLE) {
                GiftEffectViewData data = giftViewData.get(i);
                bindGiftData(onSendGifBean, data);
                showGiftView(giftGroups.get(i), data);
                return;
            }
        }
        // 没有空槽时替换价格最低的礼物
        GiftEffectViewData data = giftViewData.get(minGiftIndex);
        // 删除消息
        if (mHandler != null) {
            // Cancels the old banner's pending timeout so it cannot hide the new one that reuses
            // this slot.
            mHandler.removeMessages(data.msgWhat);
        }
        // Marking the slot invisible makes showGiftView take the entrance path, which reloads the
        // avatar and plays the slide-in for the new sender.
        giftGroups.get(minGiftIndex).setVisibility(View.INVISIBLE);
        bindGiftData(onSendGifBean, data);
        showGiftView(giftGroups.get(minGiftIndex), data);
    }
    /**
     * 容器,对应拼装礼物信息,超时后重置
     *
     * @param rlContainer
     * @param model
     */
    public void showGiftView(RelativeLayout rlContainer, GiftEffectViewData model) {
        // Visible slots only refresh counts and pulse; hidden slots get full binding and an
        // entrance. Both paths rearm the 3.5 s timeout at the end.
        GiftEffectViewHolder viewHolder = (GiftEffectViewHolder) rlContainer.getTag();
        // The activity badge flag is recomputed from the current gift count each time the slot is
        // shown.
        model.isActivityFlag = hasActivityNum(model.giftNum);
        if (rlContainer.getVisibility() == View.VISIBLE) {
            viewHolder.tvGiftGroupCount.setText(ToastUtils.formatString(R.string.group_gift_num));
            viewHolder.tvGroupGiftNum.setVisibility(model.giftNum == 1 ? View.GONE : View.VISIBLE);
            viewHolder.tvGroupGiftNum.setText(ToastUtils.formatString(R.string.group_gift_num));
            viewHolder.ivActivityIcon.setVisibility(model.isActivityFlag ? View.VISIBLE : View.GONE);
            viewHolder.background.setBackgroundResource(GiftAnimationHelper.resolveBackground(model));//背景资源
            // The "continue" label shows only when both the combo count and the gift count are
            // above 1.
            final boolean isContinueShow = model.groupCount > 1 && model.giftNum > 1;
            viewHolder.tvContinue.setVisibility(isContinueShow ? View.VISIBLE : View.GONE);
            AnimatorSet animatorSet = new AnimatorSet();
            // 66 or more adds the highlight glow and the star Lottie. For example, 66 gets both,
            // while 65 gets only the count pulse.
            final boolean isBig = model.giftNum >= 66;
            final ObjectAnimator numPluseAnimator = GiftAnimationHelper.pulseAnimator(viewHolder.tvGiftGroupCount);
            ObjectAnimator backgroundAlphaAnimator = null;
            if (!isBig) {
                animatorSet.play(numPluseAnimator);
            } else {
                backgroundAlphaAnimator = GiftAnimationHelper.glowAnimator(viewHolder.bgHighLight);
                animatorSet.play(numPluseAnimator).with(backgroundAlphaAnimator);
            }
            animatorSet.start();
            if (isBig) {
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewHolder.starsImg.playAnimation();
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (viewHolder != null) {
                            viewHolder.starsImg.cancelAnimation();
                            animatorSet.removeAllListeners();
                        }
                    }
                });
            }
        } else {
            ImageLoader.getInstance().loadImage(mActivity, viewHolder.ivAvatar, model.avatar, R.drawable.bg_user_default, R.drawable.bg_user_default);
            ImageLoader.getInstance().loadImage(mActivity, viewHolder.ivGiftIcon, model.giftIcon, R.drawable.bg_user_default, R.drawable.bg_user_default);
            viewHolder.ivAvatar.setTag(R.id.tag_first, model.nickname);
            viewHolder.ivAvatar.setTag(R.id.tag_second, model.uid);
            viewHolder.tvNickname.setText(model.nickname);
            viewHolder.tvGiftName.setText(ToastUtils.formatString(R.string.send_gift));
            viewHolder.tvGroupGiftNum.setVisibility(model.giftNum == 1 ? View.GONE : View.VISIBLE);
            viewHolder.tvGroupGiftNum.setText(ToastUtils.formatString(R.string.group_gift_num));
            viewHolder.tvGiftGroupCount.setText(ToastUtils.formatString(R.string.group_gift_num));
            viewHolder.ivActivityIcon.setVisibility(model.isActivityFlag ? View.VISIBLE : View.GONE);
            viewHolder.background.setBackgroundResource(GiftAnimationHelper.resolveBackground(model));
            int highLightRes = GiftAnimationHelper.resolveHighlightRes(model);
            // -1 means no highlight drawable for this gift, so the previous background is kept.
            if (highLightRes != -1) {
                viewHolder.bgHighLight.setBackgroundResource(highLightRes);
            }
            // Each slot's animators come from GiftAnimationHelper, which uses the holder's views
            // as targets.
            ObjectAnimator translateAnim = GiftAnimationHelper.slideInAnimator(viewHolder.content);
            ObjectAnimator nicknameFadeIn = GiftAnimationHelper.fadeInAnimator(viewHolder.tvNickname);
            ObjectAnimator giftNameFadeIn = GiftAnimationHelper.fadeInAnimator(viewHolder.tvGiftName);
            ObjectAnimator giftIconFadeIn = GiftAnimationHelper.fadeInAnimator(viewHolder.ivGiftIcon);
            ObjectAnimator groupCountFadeIn = GiftAnimationHelper.fadeInAnimator(viewHolder.tvGiftGroupCount);
            ObjectAnimator avatarFadeIn = GiftAnimationHelper.fadeInAnimator(viewHolder.ivAvatar);
            ObjectAnimator numPluseAnimator = GiftAnimationHelper.pulseAnimator(viewHolder.tvGiftGroupCount);
            ObjectAnimator backgroundAlphaAnimator = null;
            final AnimatorSet animatorSet = new AnimatorSet();
            final boolean isContinueShow = model.groupCount > 1 && model.giftNum > 1;
            viewHolder.tvContinue.setVisibility(isContinueShow ? View.VISIBLE : View.GONE);
            final boolean isBig = model.giftNum >= 66;
            if (!isBig) {
                // Per AnimatorSet.Builder, the slide-in runs first. The count pulse, and the glow
                // for big gifts, then start together with every fade.
                animatorSet.play(numPluseAnimator).after(translateAnim).with(nicknameFadeIn).with(giftNameFadeIn).with(giftIconFadeIn).with(groupCountFadeIn).with(avatarFadeIn);
            } else {
                backgroundAlphaAnimator = GiftAnimationHelper.glowAnimator(viewHolder.bgHighLight);
                animatorSet.play(numPluseAnimator).with(backgroundAlphaAnimator).after(translateAnim).with(nicknameFadeIn).with(giftNameFadeIn).with(giftIconFadeIn).with(groupCountFadeIn).with(avatarFadeIn);
            }
            animatorSet.start();
            if (isBig) {
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewHolder.starsImg.playAnimation();
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (viewHolder != null) {
                            viewHolder.starsImg.cancelAnimation();
                            animatorSet.removeAllListeners();
                        }
                    }
                });
            }
            // Marked visible after the animators start, which sends later combos to the update
            // path above.
            rlContainer.setVisibility(View.VISIBLE);
        }
        // Each show pushes the hide back: the pending timeout is removed and a new one posted for
        // 3500 ms, so combos keep the banner up.
        if (mHandler != null) {
            mHandler.removeMessages(model.msgWhat);
        }
        // 3.5s后自动恢复
        sendEmptyMsgDelay(model.msgWhat, visibleDuration);
    }
    // 开启抢红包倒数
    private void startBonusCountdown() {
        // Restarting cancels any running timer first, so only one timer ticks at a time.
        stopBonusCountdown();
        bonusCountdown = 5 * 1000;//5秒钟
        // A fresh Timer is needed because a cancelled Timer cannot schedule again.
        bonusTimer = new Timer();
        mLiveGiftBonusTimesTvCountTime.setText(com.lormedex.feizao.library.util.DateUtils.formatTime(bonusCountdown, 0, emptyText));
        // Ticks run on the Timer's thread every 10 ms after a 10 ms delay, and each tick posts its
        // UI work to the handler.
        bonusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(() -> {
                    // Subtracts the nominal 10 ms per tick. The display therefore follows tick
                    // count, not measured time.
                    bonusCountdown -= 10;//10ms
                    mLiveGiftBonusTimesTvCountTime.setText(com.lormedex.feizao.library.util.DateUtils.formatTime(bonusCountdown, 0, emptyText));
                    // At zero or below the countdown views hide and the timer stops.
                    if (bonusCountdown <= 0) {
                        mLiveGiftRlBonusTimesCountTime.setVisibility(View.GONE);
                        mLiveGiftRlCountBonusTimes.setVisibility(View.GONE);
                        stopBonusCountdown();
                    }
                });
            }
        }, 10, 10);
    }
    @OnClick({R.id.favorLayout, R.id.live_gift_rl_bonus_times_count_time, R.id.live_gift_bonus_times_btn_count_time
            , R.id.live_gift_rl_count_bonus_times, R.id.live_gift_bonus_times_num_bg})
    public void onViewClicked(View view) {
        // Of the bound click ids only favorLayout has a branch; the others fall through the
        // switch.
        switch (view.getId()) {
            case R.id.favorLayout:
                handleFavorClick();
                break;
        }
    }
    /**
     * 点赞点击事件
     */
    private void handleFavorClick() {
        // Logged-out users get the login prompt and no heart is added or sent.
        if (!AppLocalConfig.getInstance().isLogged) {
            Utils.requestLoginOrRegister(mActivity, mActivity.getString(R.string.live_chat_nead_login), Constants.REQUEST_CODE_LOGIN);
            return;
        }
        // The heart shows locally first; the like is then sent over the live socket.
        mFavorLayout.addFavor();
        LiveSocketManager.getInstance().sendFavor();
    }
    @Override
    public void onDestroy() {
        // Stopping the timer here prevents ticks from posting after the fragment is destroyed.
        stopBonusCountdown();
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        // Clears running effects and animations so their end listeners do not run against released
        // views.
        mFavorLayout.removeAllViews();
        mLiveGiftEffect.stopEffect();
        mLiveGiftEffect.clearAnimation();
        mItemEffectBackground.clearAnimation();
        mUserEntryLayout.clearAnimation();
        mItemLevel.clearAnimation();
        mLiveGiftBonusTimesNum.clearAnimation();
        mLiveGiftBonusTimesNumBg.clearAnimation();
        if (userEffectAnim != null) {
            userEffectAnim.cancel();
        }
        if (userEntryAnim != null) {
            userEntryAnim.cancel();
        }
        if (entryAlphaAnim != null) {
            entryAlphaAnim.cancel();
        }
        if (giftNumScaleAnim != null) {
            giftNumScaleAnim.cancel();
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        super.onDestroyView();
        // Drops pending slot timeouts, queued MSG_PLAY_GIF requests and delayed entry steps posted
        // to this handler.
        mHandler.removeCallbacksAndMessages(null);
    }
    private void stopBonusCountdown() {
        // Safe to call repeatedly: a null timer is skipped, and the field is cleared after
        // cancelling.
        if (bonusTimer != null) {
            bonusTimer.cancel();
            bonusTimer = null;
        }
    }
    /**
     * 绑定数据到view上
     *
     * @param model
     * @param data
     */
    public void bindGiftData(OnSendGifBean model, GiftEffectViewData data) {
        // Copies one send event into slot data that showGiftView renders and showGiftInSlot
        // matches on uid, gift id and price.
        data.isVisible = true;
        data.giftNum = model.num;
        data.groupCount = model.comboNum;
        // Integer.parseInt throws NumberFormatException on a null or non-numeric comboGiftNum or
        // cost. Nothing in this method catches it.
        data.totalNum = Integer.parseInt(model.comboGiftNum);
        data.giftId = model.pId;
        data.giftName = model.pName;
        data.giftIcon = model.giftPic;
        data.uid = model.fromUid;
        data.nickname = model.fromNickName;
        data.avatar = model.fromHeadPic;
        // The price field is what showGiftInSlot uses to pick which banner to evict.
        data.giftPrice = Integer.parseInt(model.cost);
        data.bonusButtonEnabled = model.bonusButtonEnabled;
        data.visibleTime = visibleDuration;
    }
    /**
     * 对应数量 是否有活动
     *
     * @param checkNum
     * @return
     */
    private boolean hasActivityNum(int checkNum) {
        // True when some entry has a targetPid that is non-null and not "0", and whose num parses
        // to checkNum. For example, num "520" with targetPid "7" matches 520.
        if (giftNums != null) {
            for (LiveGiftNum num : giftNums) {
                try {
                    // Entries whose num does not parse are skipped by the empty catch, and the
                    // loop continues.
                    if (num.targetPid != null && !num.targetPid.equals("0")) {
                        int giftNum = Integer.parseInt(num.num);
                        if (giftNum == checkNum) {
                            return true;
                        }
                    }
                } catch (Exception e) {//防止 报错
                }
            }
            return false;
        } else {
            return false;
        }
    }
    private void playNextBonusTimes() {
        // Runs one multiplier at a time. The end listener re-enters here to chain the rest.
        if (!isBonusAnimating) {
            String nextGet = bonusTimesQueue.poll();
            // An empty poll, or an empty value, clears the queue and ends the chain.
            if (TextUtils.isEmpty(nextGet)) {
                bonusTimesQueue.clear();
            } else {
                isBonusAnimating = true;
                // The image resource is looked up by name from the "ic_icon_bonus_times_" prefix
                // plus the multiplier text.
                int bonusNumRes = Utils.getFiledDrawable("ic_icon_bonus_times_", nextGet);
                mLiveGiftBonusTimesNum.setBackgroundResource(bonusNumRes);
                // The listener goes on the set's last child, so the spin starts when that child
                // starts and the hand-off happens when it ends.
                Animation lastAnim = giftNumScaleAnim.getAnimations().get(giftNumScaleAnim.getAnimations().size() - 1);
                lastAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Animation anim = rotateAnim.getAnimations().get(0);
                        // Repeat is set to infinite, so the spin continues until clearAnimation in
                        // the end listener.
                        anim.setRepeatCount(Animation.INFINITE);
                        mLiveGiftBonusTimesNumBg.setVisibility(View.VISIBLE);
                        mLiveGiftBonusTimesNumBg.startAnimation(rotateAnim);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the view is destroyed the field is null, so the flag stays set and
                        // the chain stops.
                        if (mLiveGiftBonusTimesNum != null) {
                            mLiveGiftBonusTimesNum.clearAnimation();
                            mLiveGiftBonusTimesNumBg.clearAnimation();
                            mLiveGiftBonusTimesNum.setVisibility(View.GONE);
                            mLiveGiftBonusTimesNumBg.setVisibility(View.GONE);
                            mLiveGiftRlBonusTimes.setVisibility(View.GONE);//相关 UI
                            isBonusAnimating = false;
                            // Recursion pulls the next queued multiplier, or clears the queue when
                            // none remain.
                            playNextBonusTimes();
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The container must be visible before the number's scale animation starts.
                mLiveGiftRlBonusTimes.setVisibility(View.VISIBLE);//一系列动画
                mLiveGiftBonusTimesNum.setVisibility(View.VISIBLE);
                mLiveGiftBonusTimesNum.startAnimation(giftNumScaleAnim);
            }
        }
    }
    /**
     * 重置text和view的动画,以及visible
     *
     * @param view
     */
    private void resetView(View view) {
        // Clears any running animation so the slot can be re-entered cleanly; the bound data is
        // left as it was.
        view.clearAnimation();
        view.setVisibility(View.INVISIBLE);
    }
    /**
     * 显示礼物的动画打赏面板的动画
     *
     * @param model
     */
    private void showGifInfo(OnSendGifBean model) {
        // Beans without pName, such as welfare and entry-derived effects, hide the sender panel.
        if (model.pName == null) {
            mLiveGiftGifviewInfo.setVisibility(View.GONE);
        } else {
            mLiveGiftGifviewInfo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mActivity.getApplicationContext(), mItemGifUserPhoto, model.fromHeadPic);
            mItemGifUserPhoto.setTag(R.id.tag_first, model.fromNickName);
            mItemGifUserPhoto.setTag(R.id.tag_second, model.fromUid);
            mItemGifUserName.setText(model.fromNickName);
            // Any bean that reaches here with a pName is cast to OnSendSocialGiftBean, and that
            // cast throws for any other type.
            OnSendSocialGiftBean socialBean = (OnSendSocialGiftBean) model;
            if (socialBean.pos == null) {
                mItemGifGiftName.setText(ToastUtils.formatString(R.string.live_gif_gift_name_tip));
            } else {
                mItemGifGiftName.setText(ToastUtils.formatString(R.string.live_gif_gift_name_tip));
            }
        }
    }
    /**
     * 进场
     *
     * @param model
     */
    @Override
    public void showLoginEffect(OnLoginBean model) {
        //以前隐匿登录动作类型type值非-1（移动端不需要处理这种type值的消息）
        if ("-1".equals(model.type))  return;//隐身
        // Type "-1" (hidden users) and low-key entries are dropped before queueing.
        if (Utils.getBooleanFlag(model.lowKeyEnter))   return;//低调进场
        // 只有vip、座驾、守护才播放进场;
        if ((Utils.getInteger(model.mountId, 0) > 0 || model.level >= 10 || model.isGuard) && !isMountThrottled(model.uId)) {
            // Queued only for users with a mount, level 10 or higher, or guard status who are not
            // within the throttle window. Throttle time is recorded only for such users.
            entryQueue.offer(model);
            playNextEntry();
        }
    }
    /**
     * 礼物
     *
     * @param model
     */
    @Override
    public void playSendGift(OnSendGifBean model) {
        // Hands the bean to handleMessage through MSG_SEND_GIFT; the latency tracking below runs
        // at once on the calling thread.
        Logger.log(TAG, "onSendGift-------androidEffect : " + model.androidSvgaEffect, true);
        Message message = Message.obtain();
        message.what = MSG_SEND_GIFT;
        message.obj = model;
        sendMsg(message);
        // msgId is read as "uid_sendMillis". For "42_1000" the uid is "42" and the send time is
        // 1000.
        if (!StringUtils.isEmpty(model.msgId)) {
            // An msgId without an underscore makes indexOf return -1, so this substring throws
            // outside the try below.
            String userId = model.msgId.substring(0, model.msgId.indexOf("_"));
            Logger.d(TAG, "onChatMsg  uid :" + userId);
            if (userId.equals(UserInfoConfig.getInstance().id)) {
                try {
                    // Latency is tracked only for the current user's own gifts. A non-numeric time
                    // part is swallowed by the empty catch.
                    long sendTime = Long.valueOf(model.msgId.substring(model.msgId.indexOf("_") + 1, model.msgId.length()));
                    Logger.d(TAG, "onChatMsg  time :" + sendTime);
                    EventTracker.getInstance().trackTime(System.currentTimeMillis() - sendTime, "sendGift", "messageLatency");
                } catch (Exception ex) {
                }
            }
        }
    }
    /**
     * 点赞
     */
    @Override
    public void playFlower() {
        // Posted so the heart is added on the handler thread, and skipped if the view is gone by
        // then.
        mHandler.post(() -> {
            if (mFavorLayout != null) {
                mFavorLayout.addFavor();
            }
        });
    }
    /**
     * 显示特效礼物互动抽奖结果
     */
    @Override
    public void playSocialResult(List<OnSocialResult.User> userList) {
        // Builds three column strings, one line per winner, under localized headers. Each name
        // over 7 characters is cut to 7 and gets "...", so "abcdefghij" shows as "abcdefg...".
        j.a("将结果动画加入了队列");
        StringBuilder anchorNicknameBuilder = new StringBuilder();
        StringBuilder andBuilder = new StringBuilder();
        StringBuilder userNicknameBuilder = new StringBuilder();
        anchorNicknameBuilder.append(ToastUtils.getString(R.string.anchor_winner));
        anchorNicknameBuilder.append("\n");
        andBuilder.append(" ");
        andBuilder.append("\n");
        userNicknameBuilder.append(ToastUtils.getString(R.string.user_winner));
        userNicknameBuilder.append("\n");
        // The middle column holds one "&" per winner, so the three columns' lines stay aligned.
        for (int i = 0; i < userList.size(); i++) {
            OnSocialResult.User user = userList.get(i);
            if (user.nickname.length() > 7) {
                anchorNicknameBuilder.append(user.nickname, 0, 7);
                anchorNicknameBuilder.append("...");
            } else {
                anchorNicknameBuilder.append(user.nickname);
            }
            andBuilder.append("&");
            if (user.userNickname.length() > 7) {
                userNicknameBuilder.append(user.userNickname, 0, 7);
                userNicknameBuilder.append("...");
            } else {
                userNicknameBuilder.append(user.userNickname);
            }
            // Newlines go only between winners, so no column ends with a blank line.
            if (i != userList.size() - 1) {
                anchorNicknameBuilder.append("\n");
                andBuilder.append("\n");
                userNicknameBuilder.append("\n");
            }
        }
        // The columns are carried in pName, and and fromNickName. playLocalGiftAnim later writes
        // them into the three result text views.
        OnSendGifBean gift = new OnSendGifBean();
        // A non-null locGift routes this bean to playLocalGiftAnim, and setSocialEffectEnabled
        // keeps it when effects are switched off.
        gift.locGift = "/gift/chat_gift.zip";
        gift.pName = anchorNicknameBuilder.toString();
        gift.and = andBuilder.toString();
        gift.fromNickName = userNicknameBuilder.toString();
        giftQueue.offer(gift);//队列添加
        sendEmptyMsg(MSG_PLAY_GIF);
    }
    /**
     * 开关开启或者关闭的时候
     */
    @Override
    public void setSocialEffectEnabled(boolean isOpen) {
        // Only switching off acts here; switching on changes nothing until new events arrive.
        if (!isOpen) {
            //停止queue
            hideEntryEffect();
            // The size is snapshotted, so each bean present at the start is polled once and kept
            // ones re-offered at the tail. This keeps their relative order and never revisits
            // them.
            final int giftSize = giftQueue.size();
            for (int i = 0; i < giftSize; i++) {
                final OnSendGifBean polled = giftQueue.poll();
                // Local social-result and welfare-box beans survive the switch; every other queued
                // effect is discarded.
                if (polled != null && (polled.locGift != null||polled.isWelfareBox)) {
                    giftQueue.offer(polled);//保留
                }
            }
            // After filtering, the current effect is hidden unless a necessary one is playing.
            // Hiding also requests the next kept effect.
            j.c("关闭开关后，动画队列还有几个动画：" + giftQueue.size() + "" + giftQueue.toString() + " mIsPlayingNecessaryGiftAnim：" + isPlayingNecessaryAnim, new Object[0]);
            //除去动画
            if (!isPlayingNecessaryAnim)   hideGifEffect();
        }
    }
    /**
     * The argument must be a LiveGiftPlayPresenter, or the cast throws. start is called straight
     * away.
     */
    public void setPresenter(GiftPlayContract.Presenter presenter) {
        this.presenter = (LiveGiftPlayPresenter) presenter;
        // initData calls this after clickHandler is set, so presenter callbacks can already use
        // the user card.
        this.presenter.start();
    }
    @Override
    public android.arch.lifecycle.LifecycleOwner getLifecycleOwner() {
        return this;
    }
    protected void playLocalGiftAnim(String gift, final OnSendGifBean bean) {
        // Set before loading, mirroring the network path, so MSG_PLAY_GIF waits until this local
        // effect finishes.
        isGifPlaying = true;
        // The presenter resolves the bean's asset path to the file that EffectLoadTask loads.
        String assetPath = presenter.getAssetFile(gift);
        Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Necessary while playing, so switching effects off does not hide this animation.
                isPlayingNecessaryAnim = true;
                j.c("本地动画开始执行。。。", new Object[0]);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                j.c("本地动画开始 cancel", new Object[0]);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画一定要播完
                isPlayingNecessaryAnim = false;
                // When the info view is gone this cleanup and the next-effect request are both
                // skipped.
                if (mLiveGiftGifviewInfo != null) {
                    j.c("本地动画播放结束了...  ", new Object[0]);
                    //礼物金边详情
                    mLiveGiftGifviewInfo.setVisibility(View.GONE);
                    //动画
                    isGifPlaying = false;
                    mLiveGiftEffect.stopEffect();
                    mLiveGiftEffect.removeAllViews();
                    mLiveGiftEffect.setVisibility(View.GONE);
                    mTvSocialResultNickname1.setVisibility(View.GONE);
                    mTvSocialResultNickname2.setVisibility(View.GONE);
                    mTvSocialResultAnd.setVisibility(View.GONE);
                    // Requests the next queued effect once the result texts and effect view are
                    // hidden.
                    sendEmptyMsg(MSG_PLAY_GIF);
                }
            }
        };
        EffectLoadListener loadListener = new EffectLoadListener() {
            @Override
            public void onLoaded(EffectComposition result) {
                // On success the effect plays and the three result columns built by
                // playSocialResult are shown over it.
                if (result != null) {
                    j.e("当前本地动画的时长：" + result.getDuration());
                    // If the effect view is gone, nothing plays and isGifPlaying stays set.
                    if (mLiveGiftEffect != null) {
                        mLiveGiftEffect.setConfig(result);
                        mLiveGiftEffect.setVisibility(View.VISIBLE);
                        mLiveGiftEffect.playEffect(animatorListener);
                        mTvSocialResultNickname1.setVisibility(View.VISIBLE);
                        mTvSocialResultNickname1.setText(bean.pName);
                        mTvSocialResultNickname2.setVisibility(View.VISIBLE);
                        mTvSocialResultNickname2.setText(bean.fromNickName);
                        mTvSocialResultAnd.setVisibility(View.VISIBLE);
                        mTvSocialResultAnd.setText(bean.and);
                    }
                } else {
                    // A failed load clears the flag and moves on, so a missing asset does not
                    // stall the gift queue.
                    Logger.d(TAG, "showGifEffect...礼物动效播放失败，播放下一个");
                    isGifPlaying = false;
                    sendEmptyMsg(MSG_PLAY_GIF);
                }
            }
        };
        // Loading runs through EffectLoadTask, which reports back through loadListener.
        EffectLoadTask loadTask = new EffectLoadTask(mActivity, loadListener);
        loadTask.execute(assetPath);
    }
}
