/*
 * Sends the user's sex and birthday through MatchApi and, on success, clears the local
 * need-to-complete flag before telling the view. The request is bound to the view's lifecycle
 * owner and disposed at ON_DESTROY, so a reply that comes later is dropped.
 */
package com.lormedex.feizao.voicechat.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.voicechat.api.MatchApi;
import com.lormedex.feizao.voicechat.contract.EditUserInfoContract;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Collections;

import tv.guojiang.core.network.response.ApiResponse;

/**
 * 提交语聊资料（性别、生日）
 */
public class EditVoiceChatUserInfoPresenter implements EditUserInfoContract.Presenter {
    private final EditUserInfoContract.View view;
    private final MatchApi api = new MatchApi();

    public EditVoiceChatUserInfoPresenter(EditUserInfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void submitUserInfo(boolean canEditSex, boolean male, String birthday) {
        api.completeUserInfo(canEditSex, male, birthday)
                .as(AutoDispose.<ApiResponse>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        // The flag is stored in UserInfoConfig even when the fragment is detached;
                        // only the view callback needs an attached fragment.
                        UserInfoConfig.getInstance().updateFromMap(Collections.singletonMap("needCompleteUserInfo", "false"));
                        if (view.isFragmentAttached()) {
                            view.onInfoSubmitted();
                        }
                    }
                });
    }
}
