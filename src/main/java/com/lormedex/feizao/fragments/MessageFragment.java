/*
 * Shows the user's chat conversation list and keeps it in step with the Rong IM connection.
 * initMembers finds the child conversation-list fragment, sets its item click, URI and
 * conversation types, loads the list and registers a login-status receiver, which onDestroy
 * unregisters. When that receiver reports type 1, the list is cleared and a delayed handler
 * message runs connectRongCloud, which reloads the list on success; any other type logs out of
 * RongIM. The ignore button clears the unread status of every listed conversation, and selecting
 * this tab rechecks chat authorisation and reloads the list.
 */
package com.lormedex.feizao.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.receiver.LoginStatusChangeReceiver;
import com.lormedex.feizao.rongcloud.act.RongCloudConversationListFragment;
import com.lormedex.feizao.rongcloud.helper.RongCloudEventHandler;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;
import com.lormedex.feizao.rongcloud.provider.ConversationListAdapterZx;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import tv.guojiang.core.util.ToastUtils;

/**
 * 信息界面
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Child fragment declared in fragment_message under R.id.conversationlist. It is assigned in
     * initMembers and is null until then, which is why the asynchronous callbacks check it before
     * use.
     */
    private RongCloudConversationListFragment conversationListFragment;
    /**
     * Conversation types passed to every requestRongCloud call. It is filled from
     * RongConstants.CONVERSATION_TYPES in initMembers and reused unchanged on reconnect and on tab
     * selection.
     */
    private ArrayList<Conversation.ConversationType> conversationTypes = new ArrayList<>();
    /**
     * 两个页面跳转需要设定回调页面
     */
    public static final int requestCode = 100;
    /**
     * 融云账号异常掉线广播
     */
    private LoginStatusChangeReceiver loginStatusReceiver;
    /**
     * Handler message code: handleMessage runs connectRongCloud when it sees this value, one
     * second after an account-recovered broadcast.
     */
    private static final int reconnectMessage = 1000;
    private TextView ignoreMessageView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initMembers() {
        // The cast requires the layout's conversationlist fragment to be a
        // RongCloudConversationListFragment. The child fragment manager is used because the list
        // sits inside this fragment's own layout.
        conversationListFragment = (RongCloudConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
        conversationListFragment.setOnItemClick(new RongCloudConversationListFragment.OnConversationItemClick() {
            @Override
            public void onItemClick(RongConversationModel conversationModel) {
                // Both branches open the conversation through UserProfileRouter with requestCode,
                // so a result comes back to onActivityResult under MessageFragment.requestCode.
                if (conversationModel.getConversationType() != Conversation.ConversationType.PRIVATE) {
                    UserProfileRouter.startConversation(MessageFragment.this, conversationModel.getConversationType(), requestCode, conversationModel.getConversationTargetId(), conversationModel.getUIConversationTitle());
                } else {
                    UserProfileRouter.startConversation(MessageFragment.this, conversationModel.getConversationType(), requestCode, conversationModel.getConversationTargetId(), conversationModel.getUIConversationTitle());
                }
            }
        });
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false").build();
        conversationListFragment.setUri(uri);

        //设置融云要显示的会话列表
        for (Conversation.ConversationType conversationType : RongConstants.CONVERSATION_TYPES) {
            conversationTypes.add(conversationType);
        }
        // First load of the list; the same call is repeated in connectRongCloud's onSuccess and in
        // onTabSelected.
        conversationListFragment.requestRongCloud(conversationTypes, null);

        //注册融云重连相关广播[融云账号异常掉线]
        registerLoginStatusReceiver();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initWidgets() {
        ignoreMessageView = (TextView) mRootView.findViewById(R.id.me_message_ignore_message);
    }

    @Override
    protected void setEventsListeners() {
        ignoreMessageView.setOnClickListener(this);
    }

    /**
     * 账号异常后 账号恢复做的ui处理
     */
    private void registerLoginStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver, so the sender must use
        // the same literal.
        intentFilter.addAction("login_status_change_action");
        loginStatusReceiver = new LoginStatusChangeReceiver();
        loginStatusReceiver.setLoginStatusListener(new LoginStatusChangeReceiver.LoginStatusListener() {
            @Override
            public void onLoginStatusChanged(int loginChangeType) {
                Logger.d(TAG, "LoginStatusChangeReceiver loginChange type " + loginChangeType);
                // Type 1 means the account is normal again: stale rows are cleared first, then the
                // reconnect is scheduled. Every other value, not just one specific error code,
                // logs out of RongIM.
                if (loginChangeType == 1) {
                    if (conversationListFragment != null){
                        //账号恢复正常 清除会话列表数据
                        conversationListFragment.clearData();
                    }
                    //对融云账号重新连接
                    Message message = new Message();
                    message.what = reconnectMessage;
                    // The 1000 ms delay runs connectRongCloud one second later through
                    // handleMessage instead of connecting inside the broadcast callback.
                    mHandler.sendMessageDelayed(message,1000);

                } else {
                    //账号异常后断开融云的连接
                    RongIM.getInstance().logout();
                }
            }
        });
        // Registered on the host activity rather than on the fragment, so it must be undone in
        // onDestroy through unregisterLoginStatusReceiver, or the activity keeps holding this
        // listener.
        mActivity.registerReceiver(loginStatusReceiver, intentFilter);
    }

    private void unregisterLoginStatusReceiver() {
        // Guards the case where initMembers never ran, so no receiver was registered.
        if (loginStatusReceiver != null) {
            mActivity.unregisterReceiver(loginStatusReceiver);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginStatusReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.me_message_ignore_message:
                MobclickAgent.onEvent(FeizaoApp.appContext, "ignoreUnreadInMessagePage");
                clearUnreadMessages();
                break;
        }
    }

    /**
     * 清除未读信息
     */
    private void clearUnreadMessages(){
        // Reads the rows from the list fragment's adapter, so only conversations loaded in the
        // list are cleared. With three rows, clearMessagesUnreadStatus is called three times, once
        // per type and target id pair; with zero rows nothing is sent.
        ConversationListAdapterZx conversationListAdapterZx = conversationListFragment.getAdapter();
        int count = conversationListAdapterZx.getCount();
        if (count > 0){
            for (int index = 0; index < count; index++) {
                RongIM.getInstance().clearMessagesUnreadStatus(((RongConversationModel) conversationListAdapterZx.getItem(index)).getConversationType(), ((RongConversationModel) conversationListAdapterZx.getItem(index)).getConversationTargetId(), null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_FLUSH_FRAGMENT is inherited from the base class and is checked first,
        // returning before the comparison with this fragment's requestCode.
        if (requestCode == REQUEST_CODE_FLUSH_FRAGMENT){
            return;
        } else if (requestCode == MessageFragment.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what){
            // Only the reconnect code is handled; other message codes pass through with no effect.
            case reconnectMessage:
                connectRongCloud();
                break;
        }
    }

    private void connectRongCloud() {
        // On success the list is reloaded with the saved types; on failure the error is logged and
        // the error code is shown as a toast.
        RongCloudEventHandler.getInstance().connect(new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                Logger.log(TAG, "--onSuccess---" + userid);
                // The callback arrives asynchronously, so the child fragment is checked before it
                // is used.
                if (conversationListFragment != null) {
                    conversationListFragment.requestRongCloud(conversationTypes, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.log(TAG, "--onError" + errorCode);
                ToastUtils.show(errorCode + "");
            }

            @Override
            public void onTokenIncorrect() {
                Logger.log(TAG, "--onTokenIncorrect");
                ToastUtils.show("");
            }
        });
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // Each time this tab is selected, the list fragment runs getChatAuth and then reloads the
        // conversations.
        if (conversationListFragment != null) {
            conversationListFragment.getChatAuth();
            conversationListFragment.requestRongCloud(conversationTypes, null);
        }
    }
}
