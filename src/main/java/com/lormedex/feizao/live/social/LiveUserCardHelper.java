/*
 * Opens user info cards and related dialogs from the live chat. chatListener sends nickname clicks
 * to handleChatMessage and link clicks to a half-screen web dialog. showUserCardDialog gathers the
 * current user, anchor and room ids plus mic state from SocialCameraManager, then builds a
 * UserInfoDialog whose callbacks post EventBus events, open a private conversation or start
 * profile screens. The activity is held weakly, and a card is only built while it is still
 * reachable. getAnyInstance throws when no camera manager exists; inside handleChatMessage that is
 * caught and printed.
 */
package com.lormedex.feizao.live.social;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;

import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.fragment.LiveHalfWebViewDialog;
import com.lormedex.feizao.live.fragment.LiveRongConversationDialog;
import com.lormedex.feizao.live.fragment.UserInfoDialog;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.model.event.ChatToEvent;
import com.lormedex.feizao.live.model.event.ShowSocialManageAnchorEvent;
import com.lormedex.feizao.live.model.event.SocialFollowHostEvent;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveUserCardHelper {

    private List<String> contactIds = new ArrayList<>();
    private FragmentManager fragmentManager;
    private LiveRongConversationDialog conversationDialog;
    private LiveHalfWebViewDialog halfWebViewDialog;

    /**
     * A weak reference keeps the helper from holding the activity alive; get() returns null once
     * it is gone.
     */
    private WeakReference<Activity> activityRef;

    public LiveUserCardHelper(Activity activity, FragmentManager fragmentManager) {
        activityRef = new WeakReference<>(activity);
        this.fragmentManager = fragmentManager;
    }

    public LiveUserCardHelper(Fragment fragment, FragmentManager fragmentManager) {
        // getActivity() is null for a fragment that is not attached, in which case
        // showUserCardDialog never shows a card.
        activityRef = new WeakReference<>(fragment.getActivity());
        this.fragmentManager = fragmentManager;
    }

    public LiveChatFragment.ChatFragmentCallback getChatListener() {
        return chatListener;
    }

    /**
     * Handed to the chat fragment through getChatListener so its clicks reach this helper.
     */
    private LiveChatFragment.ChatFragmentCallback chatListener = new LiveChatFragment.ChatFragmentCallback() {

        @Override
        public void onNicknameClick(String nickName, String userId) {
            handleChatMessage(nickName, userId);
        }

        @Override
        public void onUrlClick(String url) {
            showHalfWebView(url, 4);
        }
    };

    /**
     * 点击聊天内容的时候，显示该用户的信息卡
     */
    public void handleChatMessage(String nickName, String userId) {
        // Any exception, for example from a null userId, is printed and the card simply does not
        // open.
        try {


            String role = "";

            if (userId.equals(LiveCommonInfoBean.getLiveCommonInfoBean().getAnchorId())) {
                role = "";
            } else if (contactIds.contains(userId)) {
                role = "";
            } else {
                role = "";
            }

            // An empty nickname is passed on as null; otherwise Html.fromHtml strips the markup so
            // the card shows plain text.
            if (TextUtils.isEmpty(nickName)) {
                showUserCardDialog(null, role, userId);
            } else {
                showUserCardDialog(Html.fromHtml(nickName).toString(), role, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUserCardDialog(String nickName, String role, String anotherUid) {
        // Bails out when the activity is gone or Utils.isFastDoubleClick reports a repeated click.
        if (activityRef.get() == null || Utils.isFastDoubleClick()) return;
        String uid = UserInfoConfig.getInstance().id;
        String anchorId = LiveCommonInfoBean.getLiveCommonInfoBean().getAnchorId();
        String roomId = LiveCommonInfoBean.getLiveCommonInfoBean().getRid();

        //如果是上麦的用户或者主播
        boolean isAnotherSpeaking = SocialCameraManager.getAnyInstance().isMidPlaying(anotherUid) || anotherUid.equals(anchorId);
        // isMidPlaying looks only at the seat list, so the anchor is added to both checks by
        // comparing ids.
        boolean isAnotherAnchor = anotherUid.equals(anchorId);
        //本人是主播或者正在上麦
        boolean isHostOrSpeaking = SocialCameraManager.getAnyInstance().isMidPlaying(uid) || uid.equals(anchorId);

        // Example: a user of type 2 who is neither the anchor nor playing on a seat is shown as
        // role 1; the same user while on a seat keeps 2.
        String userRole = "" + UserInfoConfig.getInstance().type;
        if ("2".equals(userRole) && !isHostOrSpeaking) {
            userRole = "1";
        }

        // Chooses the role passed on to the profile router when the avatar is clicked.
        String anotherUserRole = isAnotherSpeaking ? Constants.SOCIAL_ROLE_SPEAKING : Constants.SOCIAL_ROLE_LISTENING;

        // Actions are hidden when the card is the user's own, and contribution is shown only for a
        // user playing on a seat.
        new UserInfoDialog.Builder(anchorId, anotherUid, roomId)
                .setHideActions(anotherUid.equals(uid))
                .setShowContribute(SocialCameraManager.getAnyInstance().isMidPlaying(anotherUid))
                .setSelf(true, uid.equals(anchorId))
                .setRole(userRole)
                .setUserTypeWithFlower(role, isAnotherAnchor)
                .setManageAllowed(isAnotherSpeaking)
                .setNickname(nickName)
                .setFollowListener(isFollowing -> {
                    // Follow changes matter here only for the anchor: following also asks the
                    // socket to refresh, and the new state is posted either way.
                    if (anotherUid.equals(anchorId)) {
                        if (isFollowing) {
                            LiveSocketManager.getInstance().requestRefresh();
                        }
                        EventBus.getDefault().post(new SocialFollowHostEvent(isFollowing));
                    }
                })
                .setSpeakCallback(() -> postChatTo(nickName, anotherUid))
                .setChatCallback(() -> showConversation(nickName, anotherUid))
                .setManageListener(isUpMic -> {
                    // Example: a user found at position 3 whose seat is not playing is reported
                    // with -1; getPositionByMid already gives -1 when the user has no seat.
                    int bindPosition = SocialCameraManager.getAnyInstance().getPositionByMid(anotherUid);
                    if (!SocialCameraManager.getAnyInstance().isMidStreaming(anotherUid)) {
                        bindPosition = -1;
                    }
                    EventBus.getDefault().post(new ShowSocialManageAnchorEvent(anotherUid, bindPosition, isUpMic));
                })
                .setOnAvatarClickListener(() -> {
                    // The activity is read at click time, not when the card was built.
                    UserProfileRouter.open(activityRef.get(), anotherUserRole, anotherUid, 0);
                })
                .setInfoCallback(() -> OthersActivity.start(activityRef.get(), anotherUid))
                .build(activityRef.get()).show();
    }

    private void postChatTo(String nickName, String anotherUid) {
        EventBus.getDefault().post(new ChatToEvent(nickName, anotherUid));
    }

    public void showConversation(String userName, String userId) {
        // Created on first use and reused for every later conversation opened from this helper.
        if (conversationDialog == null) {
            conversationDialog = new LiveRongConversationDialog();
        }
        EventTracker.getInstance().trackEvent("privateMessageInPersonalCard");
        conversationDialog.openPrivateConversation(userId, userName, fragmentManager);
    }

    private void showHalfWebView(String url, int type) {
        // A new dialog is made only if none exists or the last one is no longer showing, so a
        // click while one is open is ignored.
        if (null == halfWebViewDialog || !halfWebViewDialog.isDialogShowing()) {
            halfWebViewDialog = LiveHalfWebViewDialog.newInstance(url, true, type);
            halfWebViewDialog.show(fragmentManager, "LiveActivityDialogFragment");
        }
    }

}
