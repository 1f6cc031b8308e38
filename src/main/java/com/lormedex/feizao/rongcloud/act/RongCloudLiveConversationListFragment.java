package com.lormedex.feizao.rongcloud.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.listener.OnViewClickListener;
import com.lormedex.feizao.live.model.LiveRoomModeratorBean;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;

import java.util.Arrays;

/**
 * 直播间里的私信面板：会话列表，点开一个会话后显示会话界面，返回时回到列表
 */
public class RongCloudLiveConversationListFragment extends BaseFragment {

    private RongCloudConversationListFragment listFragment;
    private RongCloudConversationFragment conversationFragment;
    private RongCloudConversationFragment.EmotionBroadListener emotionBroadListener;
    private OnViewClickListener viewOnClickListener;
    private LiveRoomModeratorBean anchorInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_rc_live_conversation_list;
    }

    @Override
    protected void initMembers() {
        listFragment = new RongCloudConversationListFragment();
        // Taps in the list lead straight to openConversation.
        listFragment.setOnItemClick(this::openConversation);
        // commitNow attaches the list synchronously so reOpenConversationList below can ask it to
        // load.
        getChildFragmentManager().beginTransaction().add(R.id.rc_live_conversation_list, listFragment).commitNow();
        // With nothing open yet, this only makes the list container visible and loads
        // RongConstants.CONVERSATION_TYPES.
        reOpenConversationList();
    }

    public void setmViewOnClickListener(OnViewClickListener listener) {
        viewOnClickListener = listener;
    }

    public void setEmotionBroadListener(RongCloudConversationFragment.EmotionBroadListener listener) {
        emotionBroadListener = listener;
    }

    public LiveRoomModeratorBean getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(LiveRoomModeratorBean anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * 打开这个会话（列表隐藏）
     */
    public void openConversation(RongConversationModel model) {
        // Before the view is built there are no containers to switch, so the tap is ignored.
        if (mRootView == null) {
            return;
        }
        conversationFragment = new RongCloudConversationFragment();
        conversationFragment.setOpenLiveFlag(model.isFromLiveRoom());
        if (emotionBroadListener != null) {
            conversationFragment.setEmotionBroadListener(emotionBroadListener);
        }
        conversationFragment.setUri(Uri.parse("rong://" + mActivity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(model.getConversationType().getName())
                .appendQueryParameter("targetId", model.getConversationTargetId()).build());
        // Replace drops any conversation already in the container. Allowing state loss keeps a
        // switch that arrives after state is saved from throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.rc_live_conversation, conversationFragment).commitNowAllowingStateLoss();
        mRootView.findViewById(R.id.rc_live_conversation_list).setVisibility(View.GONE);
        mRootView.findViewById(R.id.rc_live_conversation).setVisibility(View.VISIBLE);
    }

    /**
     * 关闭打开的会话，回到刷新后的会话列表
     */
    public void reOpenConversationList() {
        if (mRootView == null) {
            return;
        }
        if (conversationFragment != null) {
            // onQuit runs while the fragment is still attached. The fragment is then removed and
            // the reference cleared, and the null is what onBackPressed and onActivityResult
            // check.
            conversationFragment.onQuit();
            getChildFragmentManager().beginTransaction().remove(conversationFragment).commitNowAllowingStateLoss();
            conversationFragment = null;
        }
        mRootView.findViewById(R.id.rc_live_conversation).setVisibility(View.GONE);
        mRootView.findViewById(R.id.rc_live_conversation_list).setVisibility(View.VISIBLE);
        // The list is reloaded every time, so it reflects messages read or sent in the
        // conversation just closed.
        listFragment.requestRongCloud(Arrays.asList(RongConstants.CONVERSATION_TYPES), null);
    }

    /**
     * 打开着会话时返回到列表并消费返回键
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets the host handle back when only the list is showing.
        if (conversationFragment == null) {
            return false;
        }
        // The open conversation gets the press first. If it does not use it, the panel goes back
        // to the list. Either way the press counts as consumed.
        if (!conversationFragment.onBackPressed()) {
            reOpenConversationList();
        }
        return true;
    }

    public void hideKeyborad() {
        if (mRootView != null) {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the open conversation with no request-code filtering, and are dropped when
        // only the list is showing.
        Fragment open = conversationFragment;
        if (open != null) {
            open.onActivityResult(requestCode, resultCode, data);
        }
    }
}
