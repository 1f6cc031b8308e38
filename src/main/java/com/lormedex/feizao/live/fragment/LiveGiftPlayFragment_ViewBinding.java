/*
 * Binds a LiveGiftPlayFragment's views to its fields through ButterKnife's Utils, and unbind
 * undoes the binding. The constructor looks up each view by id in the source view and stores it in
 * the matching target field. Five of these views also get a debounced click listener that calls
 * target.onViewClicked with the clicked view. This class keeps those five views itself so unbind
 * can remove their listeners. Build one binding per inflated view and call unbind once; the target
 * field marks whether the binding is still live.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.FavorLayout;
import com.lormedex.feizao.ui.RippleBackground;
import com.lormedex.feizao.ui.ShadowGradientTextView;
import com.lormedex.feizao.ui.TypeTextView;
import com.lormedex.feizao.ui.widget.CornerImageView;
import com.gj.effect.GJEffectView;

public class LiveGiftPlayFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private LiveGiftPlayFragment target;

    /**
     * These are the five clickable views, held apart from target's fields so their listeners can
     * still be detached in unbind after those fields are cleared.
     */
    private View viewBonusTimesTvCountTime;
    private View viewBonusTimesBtnCountTime;
    private View viewRlBonusTimesCountTime;
    private View viewRlCountBonusTimes;
    private View viewFavorLayout;

    /**
     * Must run on the main thread. A missing id stops binding with an exception whose message
     * carries the description string, and any fields assigned before that point stay set.
     */
    @UiThread
    public LiveGiftPlayFragment_ViewBinding(final LiveGiftPlayFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step, so a view of another class fails
        // here at bind time rather than later where it is used.
        target.mItemEffectBackground = Utils.findRequiredViewAsType(source, R.id.item_effect_background, "field 'mItemEffectBackground'", ImageView.class);
        target.mItemUserGuardEntryText = Utils.findRequiredViewAsType(source, R.id.item_user_guard_entry_text, "field 'mItemUserGuardEntryText'", TextView.class);
        target.mItemLevel = Utils.findRequiredViewAsType(source, R.id.item_level, "field 'mItemLevel'", ImageView.class);
        target.mItemUserEntryText = Utils.findRequiredViewAsType(source, R.id.item_user_entry_text, "field 'mItemUserEntryText'", TypeTextView.class);
        target.mItemUserEntryBg = Utils.findRequiredViewAsType(source, R.id.item_user_entry_bg, "field 'mItemUserEntryBg'", FrameLayout.class);
        target.mLiveEntryEffect = Utils.findRequiredViewAsType(source, R.id.live_entry_effect, "field 'mLiveEntryEffect'", GJEffectView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CornerImageView.class);
        // Plain findRequiredView with no class argument, so whatever View type the layout has for
        // this id is accepted.
        target.mIvActivityIcon = Utils.findRequiredView(source, R.id.iv_activity_icon, "field 'mIvActivityIcon'");
        target.mBgHighLight = Utils.findRequiredView(source, R.id.bg_high_light, "field 'mBgHighLight'");
        target.mRlBgGift = Utils.findRequiredViewAsType(source, R.id.rl_bg_gift, "field 'mRlBgGift'", RelativeLayout.class);
        target.mIvGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'mIvGiftIcon'", ImageView.class);
        target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", ShadowGradientTextView.class);
        target.mTvGiftGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_group_count, "field 'mTvGiftGroupCount'", ShadowGradientTextView.class);
        target.mIvStars = Utils.findRequiredViewAsType(source, R.id.iv_stars, "field 'mIvStars'", LottieAnimationView.class);
        target.mTvGroupGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_group_gift_num, "field 'mTvGroupGiftNum'", TextView.class);
        target.mLiveBatterEffectLayout = Utils.findRequiredViewAsType(source, R.id.live_batter_effect_layout, "field 'mLiveBatterEffectLayout'", LinearLayout.class);
        target.mLiveGiftEffect = Utils.findRequiredViewAsType(source, R.id.live_gift_effect, "field 'mLiveGiftEffect'", GJEffectView.class);
        target.mItemGifUserPhoto = Utils.findRequiredViewAsType(source, R.id.item_gif_user_photo, "field 'mItemGifUserPhoto'", CornerImageView.class);
        target.mItemGifUserName = Utils.findRequiredViewAsType(source, R.id.item_gif_user_name, "field 'mItemGifUserName'", TextView.class);
        target.mItemGifGiftName = Utils.findRequiredViewAsType(source, R.id.item_gif_gift_name, "field 'mItemGifGiftName'", TextView.class);
        target.mLiveGiftGifviewInfo = Utils.findRequiredViewAsType(source, R.id.live_gift_gifview_info, "field 'mLiveGiftGifviewInfo'", RelativeLayout.class);
        target.mLiveGiftBonusTimesNumBg = Utils.findRequiredViewAsType(source, R.id.live_gift_bonus_times_num_bg, "field 'mLiveGiftBonusTimesNumBg'", ImageView.class);
        target.mLiveGiftBonusTimesNum = Utils.findRequiredViewAsType(source, R.id.live_gift_bonus_times_num, "field 'mLiveGiftBonusTimesNum'", ImageView.class);
        target.mLiveGiftRlBonusTimes = Utils.findRequiredViewAsType(source, R.id.live_gift_rl_bonus_times, "field 'mLiveGiftRlBonusTimes'", RelativeLayout.class);
        // For clickable views the lookup and the cast are split. The view is found once, cast for
        // the field, remembered for unbind and then given a listener. The description names both
        // the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.live_gift_bonus_times_btn_count_time, "field 'mLiveGiftBonusTimesBtnCountTime' and method 'onViewClicked'");
        target.mLiveGiftBonusTimesBtnCountTime = Utils.castView(view, R.id.live_gift_bonus_times_btn_count_time, "field 'mLiveGiftBonusTimesBtnCountTime'", Button.class);
        viewBonusTimesBtnCountTime = view;
        // All five listeners call the same onViewClicked, so the target has to tell them apart
        // using the v it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Reusing the local view is fine only because the previous view was already saved in its
        // own field just above.
        view = Utils.findRequiredView(source, R.id.live_gift_bonus_times_tv_count_time, "field 'mLiveGiftBonusTimesTvCountTime' and method 'onViewClicked'");
        target.mLiveGiftBonusTimesTvCountTime = Utils.castView(view, R.id.live_gift_bonus_times_tv_count_time, "field 'mLiveGiftBonusTimesTvCountTime'", TextView.class);
        viewBonusTimesTvCountTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_gift_rl_bonus_times_count_time, "field 'mLiveGiftRlBonusTimesCountTime' and method 'onViewClicked'");
        // Cast to RippleBackground, so the layout must declare that class for this id or binding
        // fails.
        target.mLiveGiftRlBonusTimesCountTime = Utils.castView(view, R.id.live_gift_rl_bonus_times_count_time, "field 'mLiveGiftRlBonusTimesCountTime'", RippleBackground.class);
        viewRlBonusTimesCountTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_gift_rl_count_bonus_times, "field 'mLiveGiftRlCountBonusTimes' and method 'onViewClicked'");
        target.mLiveGiftRlCountBonusTimes = Utils.castView(view, R.id.live_gift_rl_count_bonus_times, "field 'mLiveGiftRlCountBonusTimes'", RelativeLayout.class);
        viewRlCountBonusTimes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Lookups resume after the clickable ones; the order only decides which missing id gets
        // reported first.
        target.mUserEntryLayout = Utils.findRequiredViewAsType(source, R.id.item_user_entry_layout, "field 'mUserEntryLayout'", FrameLayout.class);
        target.mItemGiftGroup1 = Utils.findRequiredViewAsType(source, R.id.item_gift_group1, "field 'mItemGiftGroup1'", RelativeLayout.class);
        target.mItemGiftGroup2 = Utils.findRequiredViewAsType(source, R.id.item_gift_group2, "field 'mItemGiftGroup2'", RelativeLayout.class);
        target.mItemGiftGroup3 = Utils.findRequiredViewAsType(source, R.id.item_gift_group3, "field 'mItemGiftGroup3'", RelativeLayout.class);
        // The favor layout is the fifth click source and goes to the same onViewClicked as the
        // bonus-times views.
        view = Utils.findRequiredView(source, R.id.favorLayout, "field 'mFavorLayout' and method 'onViewClicked'");
        target.mFavorLayout = Utils.castView(view, R.id.favorLayout, "field 'mFavorLayout'", FavorLayout.class);
        viewFavorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvSocialResultNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_social_result_nickname_1, "field 'mTvSocialResultNickname1'", TextView.class);
        target.mTvSocialResultNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_social_result_nickname_2, "field 'mTvSocialResultNickname2'", TextView.class);
        target.mTvSocialResultAnd = Utils.findRequiredViewAsType(source, R.id.tv_social_result_and, "field 'mTvSocialResultAnd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local and clears the field first, so a repeated unbind fails at the
        // null check instead of touching cleared views.
        LiveGiftPlayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is nulled here, so the fragment no longer references any
        // bound view.
        target.mItemEffectBackground = null;
        target.mItemUserGuardEntryText = null;
        target.mItemLevel = null;
        target.mItemUserEntryText = null;
        target.mItemUserEntryBg = null;
        target.mLiveEntryEffect = null;
        target.mTvNickname = null;
        target.mTvGiftName = null;
        target.mIvAvatar = null;
        target.mIvActivityIcon = null;
        target.mBgHighLight = null;
        target.mRlBgGift = null;
        target.mIvGiftIcon = null;
        target.mTvContinue = null;
        target.mTvGiftGroupCount = null;
        target.mIvStars = null;
        target.mTvGroupGiftNum = null;
        target.mLiveBatterEffectLayout = null;
        target.mLiveGiftEffect = null;
        target.mItemGifUserPhoto = null;
        target.mItemGifUserName = null;
        target.mItemGifGiftName = null;
        target.mLiveGiftGifviewInfo = null;
        target.mLiveGiftBonusTimesNumBg = null;
        target.mLiveGiftBonusTimesNum = null;
        target.mLiveGiftRlBonusTimes = null;
        target.mLiveGiftBonusTimesBtnCountTime = null;
        target.mLiveGiftBonusTimesTvCountTime = null;
        target.mLiveGiftRlBonusTimesCountTime = null;
        target.mLiveGiftRlCountBonusTimes = null;
        target.mUserEntryLayout = null;
        target.mItemGiftGroup1 = null;
        target.mItemGiftGroup2 = null;
        target.mItemGiftGroup3 = null;
        target.mFavorLayout = null;
        target.mTvSocialResultNickname1 = null;
        target.mTvSocialResultNickname2 = null;
        target.mTvSocialResultAnd = null;

        // Listeners are removed through the views kept in this class, because target's copies were
        // nulled above. Each anonymous listener captures target, so leaving one attached would
        // keep the fragment reachable from its view.
        viewBonusTimesBtnCountTime.setOnClickListener(null);
        viewBonusTimesBtnCountTime = null;
        viewBonusTimesTvCountTime.setOnClickListener(null);
        viewBonusTimesTvCountTime = null;
        viewRlBonusTimesCountTime.setOnClickListener(null);
        viewRlBonusTimesCountTime = null;
        viewRlCountBonusTimes.setOnClickListener(null);
        viewRlCountBonusTimes = null;
        viewFavorLayout.setOnClickListener(null);
        viewFavorLayout = null;
    }
}
