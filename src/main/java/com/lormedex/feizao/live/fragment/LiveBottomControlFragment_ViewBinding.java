/*
 * Connects LiveBottomControlFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required id under the given root, casts it to the declared widget type
 * and stores it in a field of the fragment. For thirteen of those views it also installs a
 * debouncing click listener that forwards to the fragment's single onViewClicked(View) handler.
 * The clickable views are kept in this object's own fields so that unbind(), after nulling every
 * fragment field, can detach their listeners. Construct it on the UI thread once the layout
 * exists, and call unbind() exactly once, because a second call throws.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;

public class LiveBottomControlFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled. It is set to null by unbind(), and that null is how a
     * repeated unbind() is detected.
     */
    private LiveBottomControlFragment target;
    /**
     * These thirteen fields keep each view that received a click listener, typed only as View.
     * unbind() needs them to clear the listeners after the fragment's own typed fields are already
     * null.
     */
    private View btnExitView;
    private View liveChatView;
    private View firstChargeView;
    private View gameView;
    private View giftView;
    private View conversationMessageView;
    private View conversationMoreView;
    private View shareView;
    private View bottomListView;
    private View broadcastCardView;
    private View sendMsgView;
    private View fansMedalView;
    private View liveBottomView;

    /**
     * Must run on the main thread, since it reads and modifies views. source must be the root that
     * contains every id below; the fragment must not be null.
     */
    @UiThread
    public LiveBottomControlFragment_ViewBinding(final LiveBottomControlFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this description when the id is absent.
        // The text names both the field and the click method, because a missing view breaks both
        // bindings.
        view = Utils.findRequiredView(source, R.id.live_btn_exit, "field 'mLiveBtnExit' and method 'onViewClicked'");
        // castView checks the view against Button and throws if the layout declares another widget
        // type for this id. A type mismatch therefore fails here at bind time rather than later
        // inside the fragment.
        target.mLiveBtnExit = Utils.castView(view, R.id.live_btn_exit, "field 'mLiveBtnExit'", Button.class);
        // The untyped reference is kept separately so that unbind() can still reach the view after
        // it has nulled mLiveBtnExit.
        btnExitView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been released on the main thread. Two rapid taps, even on two different buttons here,
        // then produce one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding goes to this same method, so the fragment
                // has to tell the source apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_chat, "field 'mLiveChat' and method 'onViewClicked'");
        target.mLiveChat = Utils.castView(view, R.id.live_chat, "field 'mLiveChat'", ImageView.class);
        liveChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The unread marker only needs a typed field and gets no listener, so it is looked up and
        // cast in one step.
        target.mIvUnreadChat = Utils.findRequiredViewAsType(source, R.id.iv_unread_chat, "field 'mIvUnreadChat'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_first_charge, "field 'mIvFirstCharge' and method 'onViewClicked'");
        target.mIvFirstCharge = Utils.castView(view, R.id.iv_first_charge, "field 'mIvFirstCharge'", ImageView.class);
        firstChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The game icon and its unread marker are not clickable themselves; taps on the game entry
        // are handled by the enclosing rl_game container bound below.
        target.mBtnGame = Utils.findRequiredViewAsType(source, R.id.btn_game, "field 'mBtnGame'", ImageView.class);
        target.mIvGameUnread = Utils.findRequiredViewAsType(source, R.id.iv_game_unread, "field 'mIvGameUnread'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_game, "field 'mRlGame' and method 'onViewClicked'");
        target.mRlGame = Utils.castView(view, R.id.rl_game, "field 'mRlGame'", RelativeLayout.class);
        gameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout must declare playing_rl_gift as an ImageView, otherwise castView throws.
        view = Utils.findRequiredView(source, R.id.playing_rl_gift, "field 'mPlayingRlGift' and method 'onViewClicked'");
        target.mPlayingRlGift = Utils.castView(view, R.id.playing_rl_gift, "field 'mPlayingRlGift'", ImageView.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLiveGiftUnread = Utils.findRequiredViewAsType(source, R.id.live_gift_unread, "field 'mLiveGiftUnread'", ImageView.class);
        target.mLiveGiftBtnLayout = Utils.findRequiredViewAsType(source, R.id.live_gift_btn_layout, "field 'mLiveGiftBtnLayout'", FrameLayout.class);
        // In the conversation area only the message icon is clickable, while the wrapping message
        // layout bound below is not. On the "more" side the reverse holds: the layout takes the
        // click.
        view = Utils.findRequiredView(source, R.id.live_conversation_message, "field 'mLiveConversationMessage' and method 'onViewClicked'");
        target.mLiveConversationMessage = Utils.castView(view, R.id.live_conversation_message, "field 'mLiveConversationMessage'", ImageView.class);
        conversationMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both conversation unread markers are TextViews, unlike the ImageView markers bound
        // elsewhere in this constructor.
        target.mLiveConversationMessageUnread = Utils.findRequiredViewAsType(source, R.id.live_conversation_message_unread, "field 'mLiveConversationMessageUnread'", TextView.class);
        target.mLiveConversationMoreUnread = Utils.findRequiredViewAsType(source, R.id.live_conversation_more_unread, "field 'mLiveConversationMoreUnread'", TextView.class);
        target.mLiveConversationMessageLayout = Utils.findRequiredViewAsType(source, R.id.live_conversation_message_layout, "field 'mLiveConversationMessageLayout'", FrameLayout.class);
        // This FrameLayout is clickable as a whole, so a tap anywhere inside the "more" area
        // reaches onViewClicked with this layout as v.
        view = Utils.findRequiredView(source, R.id.live_conversation_more_layout, "field 'mLiveConversationMoreLayout' and method 'onViewClicked'");
        target.mLiveConversationMoreLayout = Utils.castView(view, R.id.live_conversation_more_layout, "field 'mLiveConversationMoreLayout'", FrameLayout.class);
        conversationMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_share, "field 'mLiveShare' and method 'onViewClicked'");
        target.mLiveShare = Utils.castView(view, R.id.live_share, "field 'mLiveShare'", Button.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlPaopao = Utils.findRequiredViewAsType(source, R.id.rl_pao_pao, "field 'mRlPaopao'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.live_bottom_list, "field 'mLiveBottomList' and method 'onViewClicked'");
        target.mLiveBottomList = Utils.castView(view, R.id.live_bottom_list, "field 'mLiveBottomList'", ImageView.class);
        bottomListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLiveBottomListNew = Utils.findRequiredViewAsType(source, R.id.live_bottom_list_new, "field 'mLiveBottomListNew'", ImageView.class);
        target.mLiveBottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.live_bottom_menu_layout, "field 'mLiveBottomMenuLayout'", LinearLayout.class);
        // The toggle button is bound without a click listener, so any state handling is left to
        // code inside the fragment.
        target.mInputTypeButton = Utils.findRequiredViewAsType(source, R.id.input_type_button, "field 'mInputTypeButton'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.iv_broadcast_card, "field 'mIvBroadcastCard' and method 'onViewClicked'");
        target.mIvBroadcastCard = Utils.castView(view, R.id.iv_broadcast_card, "field 'mIvBroadcastCard'", ImageView.class);
        broadcastCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBroadcastCardCount = Utils.findRequiredViewAsType(source, R.id.tv_broadcast_card_count, "field 'mTvBroadcastCardCount'", TextView.class);
        target.mLlBroadcastCard = Utils.findRequiredViewAsType(source, R.id.ll_broadcast_card, "field 'mLlBroadcastCard'", LinearLayout.class);
        target.mIvMedalBg = Utils.findRequiredViewAsType(source, R.id.iv_medal_bg, "field 'mIvMedalBg'", ImageView.class);
        target.mTvMedalMsg = Utils.findRequiredViewAsType(source, R.id.tv_medal_msg, "field 'mTvMedalMsg'", TextView.class);
        target.mIvMedalPoint = Utils.findRequiredViewAsType(source, R.id.iv_medal_point, "field 'mIvMedalPoint'", ImageView.class);
        target.mRyMedalOpen = Utils.findRequiredViewAsType(source, R.id.ry_medal_open, "field 'mRyMedalOpen'", RelativeLayout.class);
        target.mPlayingIvClearMsgContent = Utils.findRequiredViewAsType(source, R.id.playing_iv_clear_msg_content, "field 'mPlayingIvClearMsgContent'", ImageView.class);
        // The message EditText and its clear icon get fields only; sending is driven by the click
        // listener on playing_btn_send_msg below.
        target.mPlayingEtMsgContent = Utils.findRequiredViewAsType(source, R.id.playing_et_msg_content, "field 'mPlayingEtMsgContent'", EditText.class);
        target.mIvEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'mIvEmoji'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.playing_btn_send_msg, "field 'mPlayingBtnSendMsg' and method 'onViewClicked'");
        target.mPlayingBtnSendMsg = Utils.castView(view, R.id.playing_btn_send_msg, "field 'mPlayingBtnSendMsg'", Button.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPlayingLlEdtInput = Utils.findRequiredViewAsType(source, R.id.playing_ll_edt_input, "field 'mPlayingLlEdtInput'", LinearLayout.class);
        target.mIndicatorEmoji = Utils.findRequiredViewAsType(source, R.id.indicator_emoji, "field 'mIndicatorEmoji'", LinearLayout.class);
        // ViewPager here comes from the support library, so the layout must use the support
        // ViewPager class, or castView rejects it.
        target.mFaceViewpager = Utils.findRequiredViewAsType(source, R.id.face_viewpager, "field 'mFaceViewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.panel_fans_medal, "field 'mPanelFansMedal' and method 'onViewClicked'");
        // LiveFansMedalLayout is a custom view type. The id panel_fans_medal must resolve to that
        // exact class or one derived from it.
        target.mPanelFansMedal = Utils.castView(view, R.id.panel_fans_medal, "field 'mPanelFansMedal'", LiveFansMedalLayout.class);
        fansMedalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // KPSwitchPanelLinearLayout is the panel widget from the kpswitch library; this field
        // receives the root of that panel.
        target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
        target.mGroupChat = Utils.findRequiredViewAsType(source, R.id.groupChat, "field 'mGroupChat'", LinearLayout.class);
        target.mPanelEmoji = Utils.findRequiredViewAsType(source, R.id.panel_emoji, "field 'mPanelEmoji'", RelativeLayout.class);
        // The bottom container itself is clickable, so taps that land on it outside any child that
        // consumes them also reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.ry_live_bottom, "field 'mRyLiveBottom' and method 'onViewClicked'");
        target.mRyLiveBottom = Utils.castView(view, R.id.ry_live_bottom, "field 'mRyLiveBottom'", RelativeLayout.class);
        liveBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the fragment into a local before clearing the field, so the nulling below still
        // has a target to work on.
        LiveBottomControlFragment target = this.target;
        // A second unbind() finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later call takes the exception path above.
        this.target = null;

        // Nulling the fragment's view fields drops its references to the layout. Fragment code
        // that reads them after this point sees null.
        target.mLiveBtnExit = null;
        target.mLiveChat = null;
        target.mIvUnreadChat = null;
        target.mIvFirstCharge = null;
        target.mBtnGame = null;
        target.mIvGameUnread = null;
        target.mRlGame = null;
        target.mPlayingRlGift = null;
        target.mLiveGiftUnread = null;
        target.mLiveGiftBtnLayout = null;
        target.mLiveConversationMessage = null;
        target.mLiveConversationMessageUnread = null;
        target.mLiveConversationMoreUnread = null;
        target.mLiveConversationMessageLayout = null;
        target.mLiveConversationMoreLayout = null;
        target.mLiveShare = null;
        target.mRlPaopao = null;
        target.mLiveBottomList = null;
        target.mLiveBottomListNew = null;
        target.mLiveBottomMenuLayout = null;
        target.mInputTypeButton = null;
        target.mIvBroadcastCard = null;
        target.mTvBroadcastCardCount = null;
        target.mLlBroadcastCard = null;
        target.mIvMedalBg = null;
        target.mTvMedalMsg = null;
        target.mIvMedalPoint = null;
        target.mRyMedalOpen = null;
        target.mPlayingIvClearMsgContent = null;
        target.mPlayingEtMsgContent = null;
        target.mIvEmoji = null;
        target.mPlayingBtnSendMsg = null;
        target.mPlayingLlEdtInput = null;
        target.mIndicatorEmoji = null;
        target.mFaceViewpager = null;
        target.mPanelFansMedal = null;
        target.mPanelRoot = null;
        target.mGroupChat = null;
        target.mPanelEmoji = null;
        target.mRyLiveBottom = null;

        // Each listener holds the fragment through the final constructor parameter. Setting it to
        // null breaks that link from the view back to the fragment; the stored reference is then
        // dropped.
        btnExitView.setOnClickListener(null);
        btnExitView = null;
        liveChatView.setOnClickListener(null);
        liveChatView = null;
        firstChargeView.setOnClickListener(null);
        firstChargeView = null;
        gameView.setOnClickListener(null);
        gameView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        conversationMessageView.setOnClickListener(null);
        conversationMessageView = null;
        conversationMoreView.setOnClickListener(null);
        conversationMoreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        bottomListView.setOnClickListener(null);
        bottomListView = null;
        broadcastCardView.setOnClickListener(null);
        broadcastCardView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        fansMedalView.setOnClickListener(null);
        fansMedalView = null;
        // The last of the thirteen clickable views. A view added to the constructor with a
        // listener also needs its own pair of lines here.
        liveBottomView.setOnClickListener(null);
        liveBottomView = null;
    }
}
