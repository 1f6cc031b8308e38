/*
 * Lists RongCloud conversations of chosen types and reports taps to an OnConversationItemClick
 * listener. requestRongCloud stores the types and rebuilds the adapter from RongIM. Two handlers
 * on RongContext's event bus, registered from onCreate to onDestroy, reuse the stored types to
 * reload when a matching message arrives or any message is deleted. setUri writes per-type gather
 * flags into RongContext, which are read when each model is built. getChatAuth, called on its own,
 * shows or hides a VIP prompt from a server check.
 */
package com.lormedex.feizao.rongcloud.act;

import android.arch.lifecycle.Lifecycle;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;
import com.lormedex.feizao.rongcloud.provider.ConversationListAdapterZx;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.model.ChatResult;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.MessageDeleteEvent;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 融云会话列表（消息页）：收发或删除消息时随时刷新
 */
public class RongCloudConversationListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public interface OnConversationItemClick {
        void onItemClick(RongConversationModel conversationModel);
    }

    private OnConversationItemClick onItemClick;
    /**
     * Created on first use by getAdapter, so requestRongCloud and the event handlers can fill it
     * whether or not initWidgets has run.
     */
    private ConversationListAdapterZx adapter;
    private View needVipView;
    /**
     * Null until the first requestRongCloud; until then both event handlers ignore events.
     */
    private List<Conversation.ConversationType> types;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so reloads also happen while the view
        // is gone; they only touch the adapter.
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_rc_conversation_list;
    }

    @Override
    protected void initWidgets() {
        needVipView = mRootView.findViewById(R.id.tv_need_vip);
        ListView listView = (ListView) mRootView.findViewById(R.id.rc_list);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(this);
    }

    public ConversationListAdapterZx getAdapter() {
        if (adapter == null) {
            adapter = new ConversationListAdapterZx(getActivity());
        }
        return adapter;
    }

    public void setOnItemClick(OnConversationItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * rong://包名/conversationlist?private=false...：每种会话类型是否聚合显示
     */
    public void setUri(Uri uri) {
        // Each query parameter name is taken as a conversation type. Only the exact value "true"
        // turns gathering on; any other value turns it off. For example, private=false&group=true
        // sets private off and group on.
        for (String type : uri.getQueryParameterNames()) {
            RongContext.getInstance().setConversationGatherState(type, "true".equals(uri.getQueryParameter(type)));
        }
    }

    /**
     * 读取这些类型的会话，刷新列表；callback 可为 null
     */
    public void requestRongCloud(List<Conversation.ConversationType> types, final RongIMClient.ResultCallback<List<Conversation>> callback) {
        // Stored first so that later message and delete events reload the same set of types.
        this.types = types;
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // On success the adapter is cleared and rebuilt, so it holds exactly the returned
                // conversations. On error the old rows stay and only the callback is told.
                getAdapter().clear();
                for (Conversation conversation : conversations) {
                    // The gather flag is looked up by type name, the same keys that setUri writes.
                    getAdapter().add(RongConversationModel.buildFromConversation(conversation,
                            RongContext.getInstance().getConversationGatherState(conversation.getConversationType().getName())));
                }
                getAdapter().notifyDataSetChanged();
                if (callback != null) {
                    callback.onSuccess(conversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }

    /**
     * 收发了这些类型的消息：重新读取会话（最新消息、未读数）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message message) {
        // Only the conversation type is checked, not the target, so a message in any conversation
        // of a listed type reloads the whole list.
        if (types != null && types.contains(message.getConversationType())) {
            requestRongCloud(types, null);
        }
    }

    /**
     * 删除了消息：重新读取会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageDeleteEvent event) {
        // Deletions are not filtered by type; any deletion reloads once a type list is known.
        if (types != null) {
            requestRongCloud(types, null);
        }
    }

    public void clearData() {
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 能否发私信：不能时显示开通VIP提示
     */
    public void getChatAuth() {
        // The check uses the current user's id from UserInfoConfig and is disposed at this
        // fragment's ON_DESTROY.
        SocialApi.getInstance().canChat(UserInfoConfig.getInstance().id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ChatResult>() {
                    @Override
                    public void onNext(ChatResult data) {
                        // needVipView is null before initWidgets, and a response arriving then is
                        // ignored. canChat true hides the prompt; false shows it.
                        if (needVipView != null) {
                            needVipView.setVisibility(data.canChat ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onItemClick != null) {
            // Every adapter item is a RongConversationModel added in requestRongCloud, so the cast
            // matches the tapped row.
            onItemClick.onItemClick((RongConversationModel) getAdapter().getItem(position));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this fragment once destruction
        // starts.
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }
}
