/*
 * Hosts the live room's chat list as a child fragment and feeds it from three sources: the message
 * center's first-flower command, EventBus events for system text and private-chat requests, and
 * direct calls from the parent layer such as sendChatText. Every message path writes through
 * chatFragment, so initWidgets must run before any of them. After re-creation it reuses a chat
 * fragment already in the container and builds a new one only when none exists. Listeners are
 * registered in setEventsListeners and dropped in onDestroy, and bottom-panel height events lift
 * the chat area by setting its bottom margin.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.live.social.LiveUserCardHelper;
import com.lormedex.feizao.live.model.OnSendFirstFlowerBean;
import com.lormedex.feizao.live.model.event.OnBottomFragmentHeightChangedEvent;
import com.lormedex.feizao.live.model.event.StartChatIM;
import com.lormedex.feizao.live.model.event.SysMessageToChatEvent;
import com.lormedex.feizao.model.ResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;
import com.lormedex.feizao.common.analytics.EventTracker;

public class LiveBarrageChatFragment extends BaseFragment implements MessageListener {

    private LiveChatFragment chatFragment;
    private LiveUserCardHelper chatHelper;
    LiveRongConversationDialog liveRongConversationDialog;

    /**
     * Commands this fragment takes from MessageCenter; the same array is passed to register and to
     * unregister, so both use identical keys.
     */
    private final String[] subscribedMessages = {
            "onFirstSendFlower"
    };
    @BindView(R.id.fy_live_chat)
    FrameLayout mFrameLayout;


    /**
     * Stores the room id under EXTRA_RID in the arguments; nothing in this class reads it back.
     */
    public static LiveBarrageChatFragment newInstance(String rid) {
        LiveBarrageChatFragment fragment = new LiveBarrageChatFragment();
        Bundle b = new Bundle();
        b.putString("EXTRA_RID", rid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_barrage_chat;
    }

    @Override
    protected void initMembers() {
    }

    @Override
    protected void initWidgets() {
        // The helper supplies the chat listener handed to a new chat fragment, so it has to be
        // built first.
        chatHelper = new LiveUserCardHelper(mActivity, getChildFragmentManager());
        // Looking the child up first keeps the one the fragment manager restores after re-creation
        // instead of adding a second copy to the same container.
        chatFragment = (LiveChatFragment) getChildFragmentManager().findFragmentById(R.id.fy_live_chat);
        if (chatFragment == null) {
            chatFragment = LiveChatFragment.newInstance(chatHelper.getChatListener());
            FragmentHelper.addFragment(getChildFragmentManager(), chatFragment, R.id.fy_live_chat);
            chatFragment.setPresenter(null);
        }
    }

    @Override
    protected void setEventsListeners() {
        MessageCenter.getInstance().register(subscribedMessages, this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same keys and listener that setEventsListeners registered, so
        // neither bus keeps a reference to this fragment after it is destroyed.
        MessageCenter.getInstance().unregister(subscribedMessages, this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessage(Message2 msg) {
        // The casts require an onFirstSendFlower message to carry a ResultBean whose data is an
        // OnSendFirstFlowerBean.
        if (msg != null && "onFirstSendFlower".equals(msg.cmd)) {
            showFirstFlowerMessage((OnSendFirstFlowerBean) ((ResultBean) msg.result).data);
        }
    }

    /**
     * Creates the conversation dialog once and reuses it on later calls; each call logs an
     * analytics event before it opens the conversation for the given user.
     */
    public void startPrivateChat(String userId, String userName) {
        if (liveRongConversationDialog == null) {
            liveRongConversationDialog = new LiveRongConversationDialog();
        }
        EventTracker.getInstance().trackEvent("privateMessageInPersonalCard");
        liveRongConversationDialog.openPrivateConversation(userId, userName, getChildFragmentManager());
    }

    /**
     * EventBus delivers this on the main thread, so the dialog can be opened directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startChatImEvent(StartChatIM startChatIM) {
        startPrivateChat(startChatIM.getUid(), startChatIM.getUserName());
    }

    /**
     * 发送聊天消息
     *
     * @param msg 消息
     */
    public void sendChatText(CharSequence msg) {
        // Every caller reaches addChatMessage with 0 as the second argument, including system text
        // and connection errors sent by the parent layer.
        chatFragment.addChatMessage(msg, 0);
    }

    /**
     * Formatting goes through the chat fragment, so it also needs initWidgets to have run; callers
     * pass the result on to sendChatText.
     */
    public SpannableString toSpannable(String msg) {
        return chatFragment.formatSystemMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sysMessageToChatEvent(SysMessageToChatEvent sysMessageToChatEvent) {
        sendChatText(toSpannable(sysMessageToChatEvent.getContent()));
    }


    public void showFirstFlowerMessage(OnSendFirstFlowerBean bean) {
        // Builds a user-style line from the bean's uid, nickname, type, level and guard type with
        // fixed text, then adds it to the chat list.
        chatFragment.addMessage(chatFragment.buildUserMessage(bean.uid, bean.nickname, bean.type, bean.level, null, " 送了心", null, null, bean.guardType, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomFragmentHeightChangedEvent(OnBottomFragmentHeightChangedEvent event) {
        // The cast requires the frame to sit in a RelativeLayout; an event height of 200 sets a
        // bottom margin of 200, which keeps the chat above the bottom panel, and requestLayout
        // applies it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        layoutParams.bottomMargin = event.getHeight();
        mFrameLayout.requestLayout();
    }


}
