/*
 * Every home request is bound to the view's lifecycle and disposed at ON_DESTROY. loadData copies
 * shared state out of the reply: the chat config into FeizaoApp and needCompleteUserInfo into
 * UserInfoConfig, which startMatch later reads to decide between the info editor and matching.
 * canEditSex is cached from the last reply so onPageVisible can redo the audio state without
 * another request.
 */
package com.lormedex.feizao.voicechat.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.voicechat.api.MatchApi;
import com.lormedex.feizao.voicechat.contract.HomeContract;
import com.lormedex.feizao.voicechat.model.VoiceChatHome;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Collections;

import tv.guojiang.core.network.response.ApiResponse;

/**
 * 语聊首页：加载首页数据，开关接听，发起匹配，开通赚钱。
 */
public class VoiceChatHomePresenter implements HomeContract.Presenter {
    private final HomeContract.View view;
    private final MatchApi api = new MatchApi();
    private boolean canEditSex;

    public VoiceChatHomePresenter(HomeContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Builds the converter that disposes a request at the view's ON_DESTROY; the type parameter
     * lets each call fit its own response type.
     */
    private <T> AutoDisposeConverter<T> untilDestroy() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void loadData() {
        api.getHome().as(this.<VoiceChatHome>untilDestroy()).subscribe(new ApiObserver<VoiceChatHome>() {
            @Override
            public void onNext(VoiceChatHome home) {
                if (!view.isFragmentAttached()) {
                    return;
                }
                // A reply without chatConfig keeps the config that is already set.
                if (home.chatConfig != null) {
                    FeizaoApp.chatConfig = home.chatConfig;
                }
                canEditSex = home.canEditSex;
                UserInfoConfig.getInstance().needCompleteUserInfo = home.needCompleteUserInfo;
                view.setAcceptingCalls(home.acceptCalls);
                view.setChatFeeText(home.chatFee);
                view.setChargeVisible(home.showCharge);
                view.setMakeMoneyVisible(home.showMakeMoney);
                view.setOnlineCount(String.valueOf(home.onlineNum));
                view.loadBackground(home.bgImg);
                // A missing recommend list is shown as empty rather than passed on as null.
                view.showRecommendUsers(home.recommendUsers == null ? Collections.emptyList() : home.recommendUsers);
                view.setUnreadRecordVisible(UserInfoConfig.getInstance().showRecords);
                view.updateAudioState(AudioPermissionChecker.hasAudioPermission(), canEditSex);
            }
        });
    }

    @Override
    public void switchAcceptCalls(boolean accept) {
        api.setAcceptCalls(accept).as(this.<ApiResponse>untilDestroy()).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                if (view.isFragmentAttached()) {
                    view.setAcceptingCalls(accept);
                }
            }

            // On failure the switch shows the opposite of what was asked: a failed request to
            // accept leaves it showing not accepting.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view.isFragmentAttached()) {
                    view.setAcceptingCalls(!accept);
                }
            }
        });
    }

    /** A user whose info is incomplete completes it first; otherwise random matching opens. */
    @Override
    public void startMatch() {
        if (UserInfoConfig.getInstance().needCompleteUserInfo) {
            view.onEditUserInfoRequested();
            return;
        }
        // The chat screen opens only after the server confirms random matching is on.
        api.setRandomMatch(true).as(this.<ApiResponse>untilDestroy()).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                if (view.isFragmentAttached()) {
                    view.startVoiceChat();
                }
            }
        });
    }

    @Override
    public void confirmMakeMoney() {
        // Success reloads all home data so the flags and texts reflect the change; loadData checks
        // attachment itself.
        api.makeMoney().as(this.<ApiResponse>untilDestroy()).subscribe(new MiniApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                loadData();
            }
        });
    }

    @Override
    public void onPageVisible() {
        // Permission is read afresh each time the page shows, since the user can change it while
        // the page is hidden.
        view.updateAudioState(AudioPermissionChecker.hasAudioPermission(), canEditSex);
    }

    @Override
    public void onPageInvisible() {
    }
}
