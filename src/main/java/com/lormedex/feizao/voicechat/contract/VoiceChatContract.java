/*
 * Contract for the one-to-one voice chat screen. The View receives chat events such as a match
 * found, a chat begun, refused or ended, a reconnect, online counts and errors, along with timer
 * ticks and follow changes. It also shows the balance and recharge dialogs. The Listener is what
 * the view calls back into to hang up, answer, cancel, follow and unlock the peer's info, and it
 * resolves local paths for effect and gift animations. onStateChanged hands the view the Listener
 * to use.
 */
package com.lormedex.feizao.voicechat.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.voicechat.model.OnChatBeginBean;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.model.OnChatRefuseBean;
import com.lormedex.feizao.voicechat.model.OnUpdateOnlineNumBean;

/**
 * 1v1 语聊界面与其 presenter
 */
public interface VoiceChatContract {

    interface View extends BaseView {
        void showInsufficientBalanceDialog();

        void showRechargeDialog();

        boolean isActivityAlive();

        void onStateChanged(Listener listener);

        void onInfoText(String infoText);

        void onTimeTick(int elapsedSeconds);

        void onFollowStateChanged(boolean following);

        void updateChatInfo(boolean isInChat, String nickName, String headPic, boolean following);

        void onChatBegin(OnChatBeginBean bean);

        void onChatEnded();

        void leaveChat();

        void onMatchFound(OnChatMatchBean matchBean);

        void onOnlineNumUpdate(OnUpdateOnlineNumBean bean);

        void onChatRefused(OnChatRefuseBean bean);

        void onCloseRequested();

        void onReconnect(int succCount, String headPic);

        void onChatError(String msg);
    }

    interface Listener {
        void hangUp(String chatId);

        void answer(String chatId, int type, String headPic);

        void cancelCall(String chatId);

        void cancelChat(String chatId);

        void follow(String uid);

        void unlockUserInfo(String chatId);

        String getEffectPath(String url);

        String getGiftEffectPath(String giftId);
    }
}
