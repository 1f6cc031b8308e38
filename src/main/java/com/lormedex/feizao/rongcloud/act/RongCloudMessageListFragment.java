/*
 * Keeps a ListView of one RongCloud conversation's messages up to date. setUri picks the
 * conversation, loads up to HISTORY_COUNT recent messages and marks them read. Event-bus handlers,
 * registered from onCreate to onDestroy, then append new messages of that conversation and remove
 * deleted ones. Until setUri runs, conversationType and targetId are null and every incoming
 * message is skipped. Scroll and touch listeners from the host are passed on to the list; the
 * robot-related flags are only stored.
 */
package com.lormedex.feizao.rongcloud.act;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.rongcloud.provider.CustomizeMessageProvider;
import com.lormedex.feizao.rongcloud.provider.CustomizeTextMessageProvider;
import com.lormedex.feizao.rongcloud.provider.InformationNotificationProvider;
import com.lormedex.feizao.rongcloud.provider.MessageListAdapterZx;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.MessageDeleteEvent;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 会话界面的消息列表：打开时读取最近的消息，之后收发的消息随时加入，删除的消息随时移除
 */
public class RongCloudMessageListFragment extends BaseFragment {

    /**
     * At most 30 messages are loaded when a conversation is opened.
     */
    private static final int HISTORY_COUNT = 30;

    private MessageListAdapterZx adapter;
    private ListView listView;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Kept so a listener set before the list exists is applied in initWidgets.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private View.OnTouchListener onTouchListener;
    private boolean needEvaluateForRobot;
    private boolean robotMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message display templates are registered with RongIM before any row is drawn.
        RongIM.registerMessageTemplate(new CustomizeMessageProvider());
        RongIM.registerMessageTemplate(new CustomizeTextMessageProvider());
        RongIM.registerMessageTemplate(new InformationNotificationProvider());
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_rc_message_list;
    }

    @Override
    protected void initWidgets() {
        // The layout's root view must itself be the ListView, or this cast fails.
        listView = (ListView) mRootView;
        listView.setAdapter(getAdapter());
        listView.setOnScrollListener(onScrollListener);
        listView.setOnTouchListener(this::touched);
    }

    /** The touch listener hears every touch; the list still scrolls and its rows still take taps. */
    private boolean touched(View v, MotionEvent event) {
        if (onTouchListener != null) {
            onTouchListener.onTouch(v, event);
        }
        return false;
    }

    public MessageListAdapterZx getAdapter() {
        if (adapter == null) {
            adapter = new MessageListAdapterZx(getActivity());
        }
        return adapter;
    }

    /**
     * rong://包名/conversation/类型?targetId=：读取这个会话最近的消息
     */
    public void setUri(Uri uri) {
        // The query string is not part of the last path segment. For example, a segment "private"
        // becomes PRIVATE; a name with no matching constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        targetId = uri.getQueryParameter("targetId");
        // On error nothing happens and the list keeps whatever it showed before.
        RongIM.getInstance().getLatestMessages(conversationType, targetId, HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // Clearing first means a second setUri call replaces the rows rather than adding
                // to them.
                getAdapter().clear();
                for (Message message : messages) {
                    getAdapter().add(UIMessage.obtain(message));
                }
                getAdapter().notifyDataSetChanged();
                // Unread status is cleared only after the messages are on screen. The null
                // callback means the result is ignored.
                RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 本会话收发的消息（列表里还没有的）加到末尾
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        // Messages from other conversations are skipped, as are messages whose id is already
        // listed. So a message that arrives both in the history load and as an event is shown
        // once.
        if (message.getConversationType() != conversationType || !message.getTargetId().equals(targetId)
                || positionOf(message.getMessageId()) >= 0) {
            return;
        }
        getAdapter().add(UIMessage.obtain(message));
        getAdapter().notifyDataSetChanged();
        // The conversation is on screen, so each appended message marks it read at once.
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    /**
     * 删除的消息从列表中移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageDeleteEvent event) {
        // Ids not in the list are ignored. positionOf scans again after each removal, so positions
        // stay correct as rows shift.
        for (int id : event.getMessageIds()) {
            int position = positionOf(id);
            if (position >= 0) {
                getAdapter().remove(position);
            }
        }
        // The list is notified once after all removals, not once per row.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * A linear scan over the adapter; it returns -1 when no row has that id.
     */
    private int positionOf(int messageId) {
        for (int i = 0; i < getAdapter().getCount(); i++) {
            if (getAdapter().getItem(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        // Applied at once if the list exists; otherwise initWidgets applies the stored value.
        if (listView != null) {
            listView.setOnScrollListener(onScrollListener);
        }
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // touched reads this field on every event, so no view update is needed.
        this.onTouchListener = onTouchListener;
    }

    /**
     * 机器人客服会话不需要评价时为 true
     */
    public void setNeedEvaluateForRobot(boolean needEvaluateForRobot) {
        this.needEvaluateForRobot = needEvaluateForRobot;
    }

    public void setRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }
}
