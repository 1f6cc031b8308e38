/*
 * Runs the bottom control bar of a live room. A menu row (exit, share, gift, private messages,
 * games and a more list) swaps with a chat group that holds the input field, the barrage toggle,
 * the broadcast-card button and the emoji and fans-medal panels. It talks to the rest of the
 * screen mostly over EventBus. It posts gift, share, first-charge, height and keyboard events, and
 * it subscribes to chat-target, fill-in, gift red dot, card count and hint events. sendMessage
 * picks one of three socket calls from the barrage toggle and the card icon's selected state. The
 * presenter supplies the card count and the game list. The EventBus registration made in
 * setEventsListeners is undone in onDestroy.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.e.a.j;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.MuteManager;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.emoji.EmojiPanel;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.activities.GameActivity;
import com.lormedex.feizao.live.contract.LiveBottomControlContract;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.event.BottomGiftRedShowEvent;
import com.lormedex.feizao.live.model.event.BoxToChatEvent;
import com.lormedex.feizao.live.model.event.BroadcastCartConfigEvent;
import com.lormedex.feizao.live.model.event.ChatToEvent;
import com.lormedex.feizao.live.model.event.LiveBottomMoreEvent;
import com.lormedex.feizao.live.model.event.LiveBottomUserMoreEvent;
import com.lormedex.feizao.live.model.event.LiveBottomUserMoreMessageEvent;
import com.lormedex.feizao.live.model.event.OnBottomFragmentHeightChangedEvent;
import com.lormedex.feizao.live.model.event.OnKeyboardEvent;
import com.lormedex.feizao.live.model.event.OpenFirstChargeEvent;
import com.lormedex.feizao.live.model.event.ShareLiveEvent;
import com.lormedex.feizao.live.model.event.ShowCloseEffectHintPopupEvent;
import com.lormedex.feizao.live.presenter.LiveBottomControlPresenter;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.websocket.live.LiveSocketManager;
import com.umeng.analytics.MobclickAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.util.ToastUtils;

/**
 * 直播正在播放页
 * 底部控制面板
 */
public class LiveBottomControlFragment extends BaseFragment implements LiveBottomControlContract.View {

    /**
     * Marks "no particular chat target". Public chat and barrage send it as the target, and
     * BarrageCheckedListener only rewrites the hint while targetUid still equals it.
     */
    private static final String DEFAULT_TARGET_UID = "0";
    public static final int MODE_CHAT = 0;
    public static final int DEFAULT_ROOM_TYPE = 1;

    @BindView(R.id.live_conversation_message)
    ImageView mLiveConversationMessage;                    //私信
    @BindView(R.id.live_conversation_message_layout)
    FrameLayout mLiveConversationMessageLayout;
    @BindView(R.id.live_conversation_message_unread)
    TextView mLiveConversationMessageUnread;               //未读消息数
    @BindView(R.id.live_btn_exit)
    Button mLiveBtnExit;                                   //退出直播间按钮
    @BindView(R.id.live_share)
    Button mLiveShare;                                     //直播间分享按钮
    @BindView(R.id.ivEmoji)
    ImageView mIvEmoji;                                    //表情键盘
    @BindView(R.id.playing_et_msg_content)
    EditText mPlayingEtMsgContent;                         //消息输入框
    @BindView(R.id.input_type_button)
    ToggleButton mInputTypeButton;                         //弹幕按钮
    /**
     * Tapping it opens the chat group and keyboard through showChatInput.
     */
    @BindView(R.id.live_chat)
    ImageView mLiveChat;
    @BindView(R.id.playing_iv_clear_msg_content)
    ImageView mPlayingIvClearMsgContent;                  //清除聊天对象
    @BindView(R.id.playing_rl_gift)
    ImageView mPlayingRlGift;                             //礼物
    @BindView(R.id.live_gift_btn_layout)
    FrameLayout mLiveGiftBtnLayout;
    @BindView(R.id.playing_btn_send_msg)
    Button mPlayingBtnSendMsg;                            //发送按钮
    @BindView(R.id.live_conversation_more_unread)
    TextView mLiveConversationMoreUnread;                 //显示更多消息数
    @BindView(R.id.live_conversation_more_layout)
    FrameLayout mLiveConversationMoreLayout;
    @BindView(R.id.playing_ll_edt_input)
    LinearLayout mPlayingLlEdtInput;                     //聊天条
    /**
     * Area above the bar that closes the keyboard when tapped; setBottomPanelVisible makes it
     * clickable only while the chat group is open.
     */
    @BindView(R.id.ry_live_bottom)
    RelativeLayout mRyLiveBottom;                        //可以点击关闭键盘的区域

    @BindView(R.id.groupChat)
    LinearLayout mGroupChat;                             //点击聊天后的聊天布局

    /**
     * Panel host that KPSwitchConflictUtil swaps with the soft keyboard; it holds the emoji panel
     * and the fans medal panel.
     */
    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;                //键盘Panel
    @BindView(R.id.panel_emoji)
    RelativeLayout mPanelEmoji;

    @BindView(R.id.indicator_emoji)
    LinearLayout mIndicatorEmoji;

    @BindView(R.id.face_viewpager)
    ViewPager mFaceViewpager;

    @BindView(R.id.panel_fans_medal)
    LiveFansMedalLayout mPanelFansMedal;

    @BindView(R.id.iv_medal_bg)
    ImageView mIvMedalBg;                                //粉丝勋章

    @BindView(R.id.iv_medal_point)
    ImageView mIvMedalPoint;                              //小红点

    @BindView(R.id.ry_medal_open)
    RelativeLayout mRyMedalOpen;

    @BindView(R.id.tv_medal_msg)
    TextView mTvMedalMsg;

    @BindView(R.id.rl_pao_pao)
    RelativeLayout mRlPaopao;                             //提示气泡

    /**
     * Its selected state is the broadcast-mode flag. sendMessage and setBroadcastCardCount read
     * it, toggleBroadcastCard flips it, and the barrage toggle, chatToEvent and boxToChatEvent
     * clear it.
     */
    @BindView(R.id.iv_broadcast_card)
    ImageView mIvBroadcastCard;

    @BindView(R.id.ll_broadcast_card)
    LinearLayout mLlBroadcastCard;

    /**
     * 广播卡数目
     */
    @BindView(R.id.tv_broadcast_card_count)
    TextView mTvBroadcastCardCount;

    @BindView(R.id.iv_first_charge)
    ImageView mIvFirstCharge;

    @BindView(R.id.btn_game)
    ImageView mBtnGame;
    @BindView(R.id.rl_game)
    RelativeLayout mRlGame;
    @BindView(R.id.iv_game_unread)
    ImageView mIvGameUnread;

    /**
     * 更多和底部列表切换
     */
    @BindView(R.id.live_bottom_menu_layout)
    LinearLayout mLiveBottomMenuLayout;
    @BindView(R.id.live_bottom_list)
    ImageView mLiveBottomList;
    @BindView(R.id.live_bottom_list_new)
    ImageView mLiveBottomListNew;
    @BindView(R.id.live_gift_unread)
    ImageView mLiveGiftUnread;
    @BindView(R.id.iv_unread_chat)
    ImageView mIvUnreadChat;                               //消息未读提示


    // 聊天对象的uid，默认"0"
    private String targetUid = DEFAULT_TARGET_UID;
    /**
     * Filled by initData and used only as the label of the send analytics events.
     */
    private String roomId;

    /**
     * Mvp
     */
    private LiveBottomControlPresenter presenter;

    private EmojiPanel emojiPanel;

    private LiveRongConversationDialog privateConversationDialog;

    /**
     * Updated by the KeyboardUtil callback in initKeyboardPanel; onBackPressed needs this and
     * panelShowing both true to treat back as closing the input.
     */
    private boolean keyboardShowing;
    /**
     * Updated by the KPSwitchConflictUtil callback in initKeyboardPanel.
     */
    private boolean panelShowing;

    private boolean broadcastCardUsed;//是否使用了广播卡
    /**
     * Set by showBroadcastCard and formatted into the "no card" hint so the user sees what a
     * broadcast costs.
     */
    private int broadcastCardPrice;//广播卡的原始价格

    /**
     * 广播提示的悬浮窗
     */

    private PopupWindow broadcastHintPopup;
    /**
     * 游戏列表对话框
     */
    private GameListDialog gameListDialog;

    /**
     * 游戏内容对话框
     */
    private GameContentDialog gameContentDialog;

    /**
     * Written by UnreadCountListener; onViewClicked forwards it in LiveBottomUserMoreEvent only
     * while the more-layout badge is visible.
     */
    private int unreadCount;//未读的私信数目

    /**
     * The room id travels in the arguments under "EXTRA_RID", the same key initData reads back.
     */
    public static LiveBottomControlFragment newInstance(String roomId) {
        LiveBottomControlFragment fragment = new LiveBottomControlFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_RID", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of setEventsListeners so no subscriber method
        // runs on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @return true 消耗了返回键按钮事件
     */
    @Override
    public boolean onBackPressed() {
        // Three cases. If both keyboard and panel are flagged showing, it hides them, collapses
        // the chat group, clears both flags and consumes the key. If the menu row is not shown, so
        // the chat group is open, it collapses it and returns false so the activity also handles
        // back. If the menu row is visible, it returns true and the key is consumed with no
        // action.
        boolean result = false;
        if (keyboardShowing && panelShowing) {//键盘正在显示，隐藏键盘
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            setBottomPanelVisible(false);
            keyboardShowing = false;
            panelShowing = false;
            result = true;
        } else if (!mLiveBottomMenuLayout.isShown()) {
            setBottomPanelVisible(false);
        }else{
            result = true;
        }
        return result;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_live_bottom_control;
    }

    @Override
    protected void initMembers() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initWidgets() {
        // Starts collapsed, which also posts OnKeyboardEvent(false) and a height event with the
        // menu row height plus 10dp.
        setBottomPanelVisible(false);

        mRyLiveBottom.setClickable(false);

        // The first-charge icon is made visible only when the user config carries that info with
        // isShow set; otherwise it keeps its layout default.
        if(UserInfoConfig.getInstance().encourageFirstRechargeInfo != null && UserInfoConfig.getInstance().encourageFirstRechargeInfo.isShow) {
            mIvFirstCharge.setVisibility(View.VISIBLE);
        }

        mRyMedalOpen.setVisibility(View.GONE);
        mPlayingIvClearMsgContent.setOnClickListener(new ClearMessageClickListener());
        // Each relayout of the chat group reports its height (bottom minus top), so listeners can
        // follow the bar while the input grows; setBottomPanelVisible(false) posts the collapsed
        // height separately.
        mGroupChat.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            EventBus.getDefault().post(new OnBottomFragmentHeightChangedEvent(bottom - top));
        });
    }

    @Override
    protected void setEventsListeners() {
        mInputTypeButton.setOnCheckedChangeListener(new BarrageCheckedListener());
        // Returns true only for an Enter key event, consuming it without sending; IME actions that
        // arrive with a null event fall through to default handling.
        mPlayingEtMsgContent.setOnEditorActionListener((v, actionId, event) -> event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        // Assigned before the delayed task below so the lambda reads a non-null listener when it
        // runs.
        unreadCountListener = new UnreadCountListener(this);

        // 注册未读的监听器
        if (RongIM.getInstance() != null) {
            // Registration waits 500 ms and counts the first three conversation types in
            // RongConstants; RongIM.getInstance() is checked for null only when scheduling, and is
            // called again inside the task.
            ToastUtils.postDelayed(() -> {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(unreadCountListener,
                                RongConstants.CONVERSATION_TYPES[0],
                                RongConstants.CONVERSATION_TYPES[1],
                                RongConstants.CONVERSATION_TYPES[2]
                        );
            },500L);
        }

        // Keyboard and panel callbacks are attached before subscribing, so events that open the
        // chat group find them ready.
        initKeyboardPanel();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle data) {
        // Reads the room id under the same key that newInstance writes.
        roomId = data.getString("EXTRA_RID");

        // setPresenter also starts the presenter, so loading begins as soon as data is set.
        setPresenter(LiveBottomControlPresenter.create(this));
    }

    /**
     * 设置聊天对象的uid
     */
    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    //监听事件
    @OnClick({2131756131, 2131756133, 2131756136, 2131756140, 2131756143, 2131756145, 2131756146, 2131756124,
            2131756157, 2131756150, 2131757124, 2131755892, 2131757121})
    public void onViewClicked(View view) {
        // Each case maps one view to one action; several forward the request over EventBus rather
        // than opening UI themselves.
        switch (view.getId()) {
            case R.id.iv_first_charge:
                EventBus.getDefault().post(new OpenFirstChargeEvent());
                break;
            case R.id.playing_btn_send_msg:
                sendMessage();
                break;
            case R.id.live_btn_exit:
                // Exit goes through the activity's back handling, the same path as the hardware
                // back key.
                getActivity().onBackPressed();
                break;
            case R.id.live_chat:
                // Hides the close-effect bubble first so it does not float over the opened input.
                hideChatHint();
                //打开聊天输入框
                showChatInput();
                break;
            case R.id.playing_rl_gift:
                EventBus.getDefault().post(new LiveGiftBottomFragment.OpenGiftEvent());
                break;
            case R.id.live_conversation_message:
                MobclickAgent.onEvent(FeizaoApp.mContext, "privateMessageInButtomButton");
                //打开消息列表
                showPrivateMessage();
                break;
            case R.id.live_share:
                //分享
                EventBus.getDefault().post(new ShareLiveEvent());
                break;
            case R.id.live_bottom_list:
                //显示列表
                EventBus.getDefault().post(new LiveBottomMoreEvent());
                break;
            case R.id.iv_broadcast_card:
                //使用广播卡
                toggleBroadcastCard();
                break;
            case R.id.live_conversation_more_layout:
                // Passes the count only while the more-layout badge is visible; otherwise the
                // event carries 0.
                int unread = 0;
                if (mLiveConversationMoreUnread.getVisibility() == View.VISIBLE) {
                    unread = unreadCount;
                }
                EventBus.getDefault().post(new LiveBottomUserMoreEvent(unread));
                break;
            case R.id.ry_live_bottom:
                // Reached only while the chat group is open, since the area is not clickable
                // otherwise.
                hideKeyboard();
                break;
        }
    }

    /**
     * 显示聊天输入框
     */
    private void showChatInput() {
        // Persists that chat was opened and hides the unread dot on the chat button.
        UserInfoConfig.getInstance().updateIsReadLiveChat(true);
        mIvUnreadChat.setVisibility(View.GONE);
        // The chat group is shown before the keyboard is requested, so the input field is visible
        // when it takes focus.
        setBottomPanelVisible(true);

        KeyboardUtil.showKeyboard(mPlayingEtMsgContent);
        // The card hint appears once per user: showBroadcastHint persists isShowUseBroadcast right
        // after showing it.
        if(!UserInfoConfig.getInstance().isShowUseBroadcast) {//未使用过
            showBroadcastHint();
        }
    }

//----------------------------------------广播卡提示相关---------------------------------------/

    /**
     * 显示广播卡使用提示
     */
    private void showBroadcastHint() {
        // A new popup is built on each call and positioned over the card icon, shifted 50dp left
        // and 80dp up from its drop-down anchor point.
        broadcastHintPopup = new PopupWindow();
        broadcastHintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        broadcastHintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = View.inflate(ToastUtils.getContext(), R.layout.dialog_broadcast_hint,null);
        broadcastHintPopup.setContentView(contentView);
        broadcastHintPopup.showAsDropDown(mIvBroadcastCard, -ToastUtils.dp2px(50), -ToastUtils.dp2px(80));
        UserInfoConfig.getInstance().updateIsShowUseBroadcast(true);

        // Dismisses after 5 s if still showing. AutoDispose drops the timer at ON_DESTROY, and
        // collapsing the chat group dismisses the popup sooner.
        Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(tick -> {
                    if(broadcastHintPopup.isShowing()){
                        broadcastHintPopup.dismiss();
                    }
                });
    }

    /**
     * 显示关闭特效的提示气泡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseEffectHintPopupWindow(ShowCloseEffectHintPopupEvent event){
        // Runs in a post on the root view, so the visibilities read here are the ones the
        // preceding layout applied.
        mRootView.post(() -> {
            // The bubble's right margin depends on which buttons sit at the right. With the more
            // layout and share both visible it is 87dp; in every other case it is 35dp, for
            // example in message mode, where setBottomMenuMode hides the more layout.
            if(mLiveConversationMoreLayout.getVisibility() == View.VISIBLE) {
                if(mLiveShare.getVisibility() == View.VISIBLE) {
                    ((ViewGroup.MarginLayoutParams)mRlPaopao.getLayoutParams()).rightMargin = ToastUtils.dp2px(87);
                }else {
                    ((ViewGroup.MarginLayoutParams)mRlPaopao.getLayoutParams()).rightMargin = ToastUtils.dp2px(35);
                }
            }else{
                ((ViewGroup.MarginLayoutParams)mRlPaopao.getLayoutParams()).rightMargin = ToastUtils.dp2px(35);
            }
            // The margin was changed on the existing params object, so a new layout pass must be
            // requested for it to apply.
            mRlPaopao.requestLayout();
            mRlPaopao.setVisibility(View.VISIBLE);
            //5秒后隐藏提示
            Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(tick -> {
                        // Auto-hides after 5 s. Tapping the chat button hides it sooner, and
                        // AutoDispose cancels the timer at ON_DESTROY.
                        hideChatHint();
                    });
        });

    }

    /**
     * 隐藏提示气泡
     */
    private void hideChatHint() {
        if(mRlPaopao.getVisibility() == View.VISIBLE){
            mRlPaopao.setVisibility(View.GONE);
        }
    }

//----------------------------------------发送消息相关---------------------------------------/

    /**
     * 从聊天框或输入框发送消息
     */
    public void sendMessage() {
        // A logged-out user gets the login prompt; nothing is sent and the typed text stays.
        if (!AppLocalConfig.getInstance().isLogged) {//未登录
            Utils.requestLoginOrRegister(mActivity, "在公聊大厅发言需要登录，请登录", Constants.REQUEST_CODE_LOGIN);
            return;
        }
        // Muted users return silently with their text kept.
        if (MuteManager.getInstance(mActivity).isMuted()) return;

        EventTracker.getInstance().onEvent("clickSendButtonOfFreeMessageInChatPanelOfLivingRoom");
        String msg = mPlayingEtMsgContent.getText().toString();
        // The barrage toggle is checked before the card icon. The two listeners keep them
        // exclusive: checking barrage deselects the card, and selecting the card unchecks barrage.
        if (mInputTypeButton.isChecked()) {
            // 发送弹幕消息
            LiveSocketManager.getInstance().sendBarrage(targetUid, msg);

            EventTracker.getInstance().onEventWithLabel("SendBulletMessageInBroadcastRoom", roomId);
        } else if (mIvBroadcastCard.isSelected()) { // 发送广播消息
            // Records from the count label, before sending, whether a card was available. The
            // presenter then refetches the count, which comes back through showBroadcastCard.
            broadcastCardUsed = getBroadcastCardCount() > 0 ? true : false;
            LiveSocketManager.getInstance().sendBroadcast(msg);
            presenter.loadBroadcastCard();// 重新获取广播卡数目

            EventTracker.getInstance().onEventWithLabel("SendBroadcastInBroadcastRoom", roomId);
        } else {
            EventTracker.getInstance().onEventWithLabel("SendMessageInBroadcastRoom", roomId);
            // 发送聊天消息
            LiveSocketManager.getInstance().sendChatMessage(targetUid, msg, false);
        }
        // The input is cleared only after one of the three sends; the early returns above keep the
        // text.
        mPlayingEtMsgContent.setText("");
    }

//----------------------------------------Panel相关---------------------------------------/

    /**
     * 输入键盘相关操作
     */
    private void initKeyboardPanel() {

        // Collapses the chat group only when the keyboard hides and neither the emoji nor the
        // medal panel is shown. That way, switching from the keyboard to a panel keeps the chat
        // open.
        KeyboardUtil.attach(mActivity, mPanelRoot, showing -> {
            j.b("onKeyboardShowing : " + showing + "" + mPanelEmoji.isShown() + "  mPanelFansMedal.isShown():"+ mPanelFansMedal.isShown(),new Object[0]);
            if (!showing && !mPanelEmoji.isShown() && !mPanelFansMedal.isShown()) { // 键盘和emoji面板都关闭
                j.a("");
                setBottomPanelVisible(false);
            }
            keyboardShowing = showing;
        });
        // Builds the emoji panel once and reuses it if this method runs again.
        if (emojiPanel == null) {
            emojiPanel = new EmojiPanel(mActivity, mPanelEmoji);
            emojiPanel.setEmojiSelectListener(faceSelectionListener);
        }

        // When the medal entry triggers the panel, it hides the medal red dot and clears the
        // persisted flag; every trigger records whether the panel is now showing.
        KPSwitchConflictUtil.attach(mPanelRoot, mPlayingEtMsgContent, (view, showing) -> {
            j.e("点击 triggerView : " + mGroupChat.getHeight());
            switch (view.getId()) {
                case R.id.ry_medal_open:      // 点击勋章入口后隐藏小红点
                    mIvMedalPoint.setVisibility(View.GONE);
                    if(AppConfig.getInstance().isShowMedalRed) {
                        AppConfig.getInstance().updateLiveMedalRed(false);
                    }
                    break;
            }
            panelShowing = showing;
        });
    }


    /**
     * Bridges emoji panel picks and deletes into the message field at the cursor; a null span
     * inserts nothing.
     */
    EmojiPanel.EmojiSelectListener faceSelectionListener = new EmojiPanel.EmojiSelectListener() {
        @Override
        public void onFaceSelected(SpannableString spanstring) {

            if (spanstring != null)
                mPlayingEtMsgContent.getText().insert(mPlayingEtMsgContent.getSelectionStart(), spanstring);
        }

        @Override
        public void onFaceDeleted() {
            // Deletes the character before the cursor, or a whole bracketed emoji tag. substring
            // runs from selection-1 to the end, so the tag case fires only when the cursor is at
            // the end and the text ends in "]". Example: "hi[smile]" with the cursor at 9 gives
            // substring "]" and start 2, which leaves "hi". With the cursor mid-text only one
            // character goes, and at position 0 nothing changes.
            int selection = mPlayingEtMsgContent.getSelectionStart();

            String text = mPlayingEtMsgContent.getText().toString();
            if (selection > 0) {
                String lastChar = text.substring(selection - 1);
                if ("]".equals(lastChar)) {
                    int start = text.lastIndexOf("[");
                    if (start >= 0) {
                        mPlayingEtMsgContent.getText().delete(start, selection);
                        return;
                    }
                }
                mPlayingEtMsgContent.getText().delete(selection - 1, selection);
            }

        }
    };

    /**
     * 是否显示聊天输入面板
     *
     * @param isVisible true显示
     */
    private void setBottomPanelVisible(boolean isVisible) {
        // Opening moves focus to the input bar, shows the chat group, makes the menu row INVISIBLE
        // (so it keeps its space) and removes the exit button. Closing reverses this and dismisses
        // the card hint popup.
        if (isVisible) {//需要隐藏其他输入面板
            mPlayingLlEdtInput.requestFocus();
            mGroupChat.setVisibility(View.VISIBLE);
            mLiveBottomMenuLayout.setVisibility(View.INVISIBLE);
            mLiveBtnExit.setVisibility(View.GONE);
        } else {
            mGroupChat.setVisibility(View.GONE);
            mLiveBottomMenuLayout.setVisibility(View.VISIBLE);
            mLiveBtnExit.setVisibility(View.VISIBLE);
            if(broadcastHintPopup!= null && broadcastHintPopup.isShowing()){
                broadcastHintPopup.dismiss();
            }
            // Reports the collapsed bar height as the menu row plus 10dp. For example, a 120 px
            // row at density 3 gives 120 + 30 = 150.
            EventBus.getDefault().post(new OnBottomFragmentHeightChangedEvent(mLiveBottomMenuLayout.getHeight() + ToastUtils.dp2px(10)));
        }

        // The tap-to-close area is clickable only while the chat group is open, so closed-state
        // taps reach the views behind it.
        if(isVisible) {
            mRyLiveBottom.setClickable(true);
        } else {
            mRyLiveBottom.setClickable(false);
        }

        // Posted on both opening and closing so other parts of the screen can follow the input
        // state.
        EventBus.getDefault().post(new OnKeyboardEvent(isVisible));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(mPlayingEtMsgContent);
    }

    @Override
    public void setPresenter(LiveBottomControlContract.Presenter p) {
        // Cast to the concrete presenter type; any other Contract.Presenter implementation would
        // throw ClassCastException. The presenter is started immediately.
        presenter = (LiveBottomControlPresenter) p;
        presenter.start();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The fragment's own lifecycle scopes the AutoDispose timers in this class.
        return this;
    }

    @Override
    public void showBroadcastCard(LiveBroadcastCard entity) {
        // The price is stored before the count, so the "no card" hint that setBroadcastCardCount
        // may build uses the new price.
        broadcastCardPrice = entity.price;
        setBroadcastCardCount(entity.cardNum);
    }

    /**
     * 获取当前广播数目
     */
    private int getBroadcastCardCount() {
        // The count label doubles as the stored count. Blank or non-numeric text yields 0, and
        // negative values are also returned as 0.
        int cardCount = 0;
        try {
            cardCount = Integer.parseInt(mTvBroadcastCardCount.getText().toString().trim());
        } catch (NumberFormatException e) {
        }

        if (cardCount > 0) {
            return cardCount;
        } else {
            return 0;
        }
    }

    /**
     * 设置使用广播卡的数目
     */
    public void setBroadcastCardCount(final int cardCount) {
        // A count of 0 or less hides the number but keeps its space. The hint is refreshed only
        // while broadcast mode is on, choosing the with-card text or the priced without-card text.
        mTvBroadcastCardCount.setText(cardCount + "");
        mTvBroadcastCardCount.setVisibility(cardCount > 0 ? View.VISIBLE : View.INVISIBLE);
        if (mIvBroadcastCard.isSelected()) {
            if (cardCount <= 0) {    // 广播卡数量为0
                mPlayingEtMsgContent.setHint(getString(R.string.chat_tips_without_broadcast_card, broadcastCardPrice));
            } else {
                mPlayingEtMsgContent.setHint(R.string.chat_tips_with_broadcast_card);
            }
        }
    }

    /**
     * 切换广播模式
     */
    public void toggleBroadcastCard() {
        // Turning the mode on unchecks barrage, resets the target to public, hides the clear
        // button and sets a hint by card count. Turning it off restores the plain chat hint.
        // Unchecking barrage fires BarrageCheckedListener, whose hint is then overwritten by the
        // card hint here.
        boolean broadcastModeOn = mIvBroadcastCard.isSelected();

        if (broadcastModeOn) {
            mPlayingEtMsgContent.setHint(R.string.live_chat_hint);
        } else {
            if (mInputTypeButton.isChecked()) {
                mInputTypeButton.setChecked(false);
            }
            targetUid = DEFAULT_TARGET_UID;
            mPlayingIvClearMsgContent.setVisibility(View.GONE);

            if (getBroadcastCardCount() <= 0) {
                mPlayingEtMsgContent.setHint(getString(R.string.chat_tips_without_broadcast_card, broadcastCardPrice));
            } else {
                mPlayingEtMsgContent.setHint(R.string.chat_tips_with_broadcast_card);
            }
        }
        // The selected state is flipped last, so the checks above read the state from before the
        // tap.
        mIvBroadcastCard.setSelected(broadcastModeOn ? false : true);
    }

//----------------------------------------游戏相关---------------------------------------/

    /**
     * 展示游戏列表
     */
    @Override
    public void  showGames(List<LiveGame> games){
        // A null or empty list hides the whole game entry.
        if(games == null || games.size() == 0) {//设置游戏列表为空，隐藏游戏按钮
            mRlGame.setVisibility(View.GONE);
            return;
        }

        // The unread dot shows if the user never opened games or if any game is unread; it is
        // never hidden here, only in the click handlers.
        if(!UserInfoConfig.getInstance().isOpenGame || GameListDialog.hasUnreadGames(games) ) {
            mIvGameUnread.setVisibility(View.VISIBLE);
        }

        mRlGame.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so clicks always use the latest list.
        mRlGame.setOnClickListener(view -> {
            // Ignores rapid repeat taps so the dialog is not shown twice.
            if(Utils.isFastDoubleClick()) {
                return;
            }

            EventTracker.getInstance().reportEvent("ClickBroadcastRoom_GameButton");
            UserInfoConfig.getInstance().updateIsOpenGame(true);

            if(!GameListDialog.hasUnreadGames(games)) {
                mIvGameUnread.setVisibility(View.GONE);
            }
            // The list is cast to ArrayList; a List of another type would throw ClassCastException
            // here.
            gameListDialog = GameListDialog.newInstance((ArrayList<LiveGame>) games);
            gameListDialog.show(getChildFragmentManager(), "GameListDialogFragment");
            gameListDialog.setGameClickListener(game -> {
                // The list closes before the double-click check, so it closes even when the pick
                // is then ignored.
                gameListDialog.dismiss();
                if(Utils.isFastDoubleClick()) {
                    return;
                }

                if(game != null) {
                    if(!GameListDialog.hasUnreadGames(games) && mIvGameUnread.isShown()) {
                        mIvGameUnread.setVisibility(View.GONE);
                    }

                    // A game with no url does nothing. widthHeight 0 opens a full GameActivity;
                    // any other value shows the game in a dialog.
                    if (game.url != null ) {
                        EventTracker.getInstance().reportEvent("ClickBroadcastRoom_Game_" + game.type);
                        if(game.widthHeight == 0) {
                            GameActivity.start(mActivity, game);
                        } else {
                            gameContentDialog = GameContentDialog.newInstance(game);
                            gameContentDialog.show(getChildFragmentManager(), "GameContentDialogFragment");
                        }
                    }
                }
            });
        });

    }

//----------------------------------------私信相关---------------------------------------/

    /**
     * 监听未读消息数
     */
    public RongIM.OnReceiveUnreadCountChangedListener unreadCountListener;

    /**
     * Static and holding the fragment weakly, so RongIM keeping the listener does not keep the
     * fragment alive. Callbacks do nothing once the fragment is gone or its views are unbound.
     */
    public static class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
        private WeakReference<LiveBottomControlFragment> fragmentRef;

        public UnreadCountListener(LiveBottomControlFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onMessageIncreased(int i) {
            LiveBottomControlFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.mLiveConversationMoreLayout == null) {
                return;
            }

            Logger.d("LiveBottomControlFragment", "OnReceiveUnreadCountChangedListener onMessageIncreased: " + i);
            // The raw count is kept for LiveBottomUserMoreEvent, while the label caps at "99+".
            // For example, 150 shows "99+", and 0 hides the badge.
            fragment.unreadCount = i;

            String unread = String.valueOf(fragment.unreadCount);

            if (fragment.unreadCount > 99) {
                unread = "99+";
            }

            //如果展开的时候更新消息
            if (fragment.mLiveConversationMoreLayout.getVisibility() == View.VISIBLE) {
                // Which badge is updated depends on setBottomMenuMode: the more-layout badge
                // outside message mode, the message-icon badge in it.
                fragment.mLiveConversationMoreUnread.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                fragment.mLiveConversationMoreUnread.setText(unread);
            } else {
                fragment.mLiveConversationMessageUnread.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                fragment.mLiveConversationMessageUnread.setText(unread);
            }
        }

    }

    /**
     * 点击私信入口时打开私信列表
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageItemClickEvent(LiveBottomUserMoreMessageEvent event) {
        // Lets other views open the same private message dialog as the bottom button.
        showPrivateMessage();
    }


    /**
     * The dialog is created lazily and reused; each call shows it with the class simple name as
     * tag and reports an analytics event.
     */
    public void showPrivateMessage() {
        if (privateConversationDialog == null) {
            privateConversationDialog = new LiveRongConversationDialog();
        }

        EventTracker.getInstance().onEvent("privateMessageInPersonalCard");
        privateConversationDialog.show(getChildFragmentManager(), LiveBottomControlFragment.class.getSimpleName());
    }

    /**
     * 设置menu模式
     */
    public void setBottomMenuMode(boolean isInMessageMode) {
        // Message mode shows the list button and the private message icon; the other mode shows
        // share and the more layout. This choice also decides which unread badge
        // UnreadCountListener fills.
        if (isInMessageMode) {
            mLiveBottomList.setVisibility(View.VISIBLE);
            mLiveShare.setVisibility(View.GONE);
            mLiveConversationMoreLayout.setVisibility(View.GONE);
            mLiveConversationMessageLayout.setVisibility(View.VISIBLE);
        } else {
            mLiveBottomList.setVisibility(View.GONE);
            mLiveShare.setVisibility(View.VISIBLE);
            mLiveConversationMoreLayout.setVisibility(View.VISIBLE);
            mLiveConversationMessageLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 是否显示分享按钮
     */
    public void setShareButtonVisible(boolean isVisible) {
        // Toggles share visibility on its own; setBottomMenuMode also sets it, so whichever call
        // runs last wins.
        if (isVisible) {
            mLiveShare.setVisibility(View.VISIBLE);
        } else {
            mLiveShare.setVisibility(View.GONE);
        }
    }

//----------------------------------------与聊天相关的交互事件监听---------------------------------------/

    /**
     * 与指定用户聊天
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatToEvent(ChatToEvent event) {
        // Leaves broadcast mode, opens the chat group, targets the given user with their name as
        // hint and clears the text. The keyboard is requested 100 ms later.
        if (mIvBroadcastCard.isSelected())
            mIvBroadcastCard.setSelected(false);

        setBottomPanelVisible(true);
        mPlayingIvClearMsgContent.setVisibility(View.VISIBLE);
        targetUid = event.getUid();
        mPlayingEtMsgContent.setHint("" + event.getUserName() + "");
        mPlayingEtMsgContent.setText("");

        ToastUtils.postDelayed(() -> {
            KeyboardUtil.showKeyboard(mPlayingEtMsgContent);
        }, 100L);
    }

    /**
     * 将指定内容填入聊天输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxToChatEvent(BoxToChatEvent event) {
        if (mIvBroadcastCard.isSelected())
            mIvBroadcastCard.setSelected(false);

        // Unlike chatToEvent, the target uid and hint are left as they are; only the text is
        // replaced and the clear button shown.
        setBottomPanelVisible(true);
        mPlayingIvClearMsgContent.setVisibility(View.VISIBLE);
        mPlayingEtMsgContent.setText(event.getContent());

        ToastUtils.postDelayed(() -> {
            KeyboardUtil.showKeyboard(mPlayingEtMsgContent);
        }, 100L);
    }

    /**
     * 底部礼物按钮红点显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowGiftRedEvent(BottomGiftRedShowEvent event) {
        // Shows or hides the gift button's red dot as the event says.
        mLiveGiftUnread.setVisibility((event.isShow() ? View.VISIBLE : View.GONE));
    }

//----------------------------------------广播卡---------------------------------------/
    /**
     * 广播卡数值变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BroadcastCartConfigEvent event) {
        // A positive count is shown as text; otherwise the label is hidden with GONE. The price
        // and the input hint are not touched here.
        if(event.getConfig().cardNum > 0) {
            mTvBroadcastCardCount.setVisibility(View.VISIBLE);
            mTvBroadcastCardCount.setText("" + event.getConfig().cardNum);
        } else {
            mTvBroadcastCardCount.setVisibility(View.GONE);
        }

    }

//----------------------------------------弹幕开启---------------------------------------/
    private class ClearMessageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Returns to public chat and restores the hint matching the barrage toggle.
            targetUid = DEFAULT_TARGET_UID;
            mPlayingIvClearMsgContent.setVisibility(View.GONE);
            if (mInputTypeButton.isChecked()) {
                mPlayingEtMsgContent.setHint(R.string.live_input_danmu_tip);
            } else {
                mPlayingEtMsgContent.setHint(R.string.live_chat_hint);
            }
        }
    }

    private class BarrageCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking barrage leaves broadcast mode. The hint changes only while the target is
            // public, so a private target's name stays as the hint.
            if (isChecked) {
                if(mIvBroadcastCard.isSelected()) {
                    mIvBroadcastCard.setSelected(false);
                }

                MobclickAgent.onEvent(FeizaoApp.mContext, "clickOpenBarrage");
            }else{
                MobclickAgent.onEvent(FeizaoApp.mContext, "clickCloseBarrage");
            }
            if (DEFAULT_TARGET_UID.equals(targetUid)) {
                if (isChecked) {
                    mPlayingEtMsgContent.setHint(R.string.live_input_danmu_tip);
                } else {
                    mPlayingEtMsgContent.setHint(R.string.live_chat_hint);
                }
            }
        }
    }

//----------------------------------------广播卡---------------------------------------/

    public void reloadData() {
        // Asks the presenter to refetch the card count, which returns through showBroadcastCard.
        presenter.loadBroadcastCard();
    }
}
