/*
 * Contract between the voice chat home page and its presenter. The presenter handles switching
 * call acceptance, starting a match, confirming make-money, loading data and page visibility
 * changes. It drives the view through setters for the accept switch, fee text, online count,
 * background, recommended users, unread and charge indicators. It can also ask the view to open
 * profile editing or start a voice chat.
 */
package com.lormedex.feizao.voicechat.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;

import java.util.List;

/**
 * 语聊首页
 */
public interface HomeContract {

    interface View extends BaseView {
        void setPresenter(Presenter presenter);

        void onEditUserInfoRequested();

        void setAcceptingCalls(boolean accepting);

        void setChatFeeText(String charge);

        void setMakeMoneyVisible(boolean visible);

        void startEditUserInfo(boolean canEdit);

        void showRecommendUsers(List<VoiceChatUser> users);

        void updateAudioState(boolean audioPermitted, boolean canEditSex);

        void setOnlineCount(String count);

        void loadBackground(String bgUrl);

        void startVoiceChat();

        void setUnreadRecordVisible(boolean visible);

        void setChargeVisible(boolean visible);

        boolean isFragmentAttached();
    }

    interface Presenter {
        void switchAcceptCalls(boolean accept);

        void startMatch();

        void confirmMakeMoney();

        void loadData();

        void onPageVisible();

        void onPageInvisible();
    }
}
