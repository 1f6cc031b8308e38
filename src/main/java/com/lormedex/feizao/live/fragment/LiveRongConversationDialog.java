/*
 * Hosts a conversation-list child fragment in a bottom dialog 263dp high. Each time the dialog
 * starts, it opens either a given private chat or the list. onCreate reuses or adds the list
 * fragment and gives it the anchor info, falling back to the host from SocialCameraManager when no
 * moderator was set. openPrivateConversation stores a private-chat model and shows the dialog, and
 * onStart uses that model. dismiss and onDismiss both clear it, so the next show returns to the
 * list.
 */
package com.lormedex.feizao.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.live.model.LiveRoomModeratorBean;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.rongcloud.act.RongCloudLiveConversationListFragment;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;

import io.rong.imlib.model.Conversation;

import tv.guojiang.core.util.ToastUtils;

/**
 * 私信会话列表弹窗
 */
public class LiveRongConversationDialog extends DialogFragment {

    private static LiveRongConversationDialog sInstance;

    private RongCloudLiveConversationListFragment conversationListFragment;

    private RongConversationModel conversationModel;

    private LiveRoomModeratorBean moderator;

    public static LiveRongConversationDialog newInstance() {
        return new LiveRongConversationDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(263));

        // Runs on every start, so with no pending model a reopened dialog goes back to the list.
        if (conversationModel != null) {
            conversationListFragment.openConversation(this.conversationModel);
        } else {
            reopenConversationList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);

        // After re-creation the child fragment already sits in the container, so a new one is
        // created and added only when it is missing.
        conversationListFragment = (RongCloudLiveConversationListFragment) getChildFragmentManager().findFragmentById(R.id.fy_conversation);
        if (conversationListFragment == null) {
            conversationListFragment = new RongCloudLiveConversationListFragment();
            FragmentHelper.addFragment(getChildFragmentManager(),conversationListFragment, R.id.fy_conversation);
        }

        // setModerator ignores a bean with an empty id, so moderator may still be null afterwards,
        // which is why it is checked again below.
        if (moderator == null) {
            SocialLiveAnchorCameraInfoBean bean = SocialCameraManager.getAnyInstance().getHostBean();
            setModerator(new LiveRoomModeratorBean(bean.mid,bean.nickname,bean.headPic));
        }

        if(moderator!=null) {
            conversationListFragment.setAnchorInfo(moderator);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_live_rong_conversation, container, false);
    }


    /**
     * Uses conversationListFragment, which exists only once onCreate has run.
     */
    public void setModerator(LiveRoomModeratorBean bean) {
        if (!TextUtils.isEmpty(bean.id)) {
            moderator = bean;
            conversationListFragment.setAnchorInfo(moderator);
        }
    }
    public LiveRoomModeratorBean getModerator() {
        return moderator;
    }

    public void openPrivateConversation(String targetId, String title, FragmentManager manager) {
        conversationModel = new RongConversationModel();
        conversationModel.setFromLiveRoom(true);
        conversationModel.setConversationTargetId(targetId);
        conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
        conversationModel.setUIConversationTitle(title);
        // Shown with an empty tag. The model has to be set before show because onStart reads it.
        show(manager, "");
    }

    private void reopenConversationList() {
        conversationListFragment.reOpenConversationList();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

    }


    @Override
    public void onStop() {
        if (conversationListFragment != null) {
            // Hides the keyboard before the dialog stops.
            conversationListFragment.hideKeyborad();
        }
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Clearing the model here and in onDismiss covers both an explicit dismiss call and
        // dismissal from the dialog itself.
        super.dismiss();
        conversationModel = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        conversationModel = null;
    }
}
