/*
 * Backs another user's profile page. It fetches the profile, fills an empty gallery from the album
 * list, and sends greeting, follow, block and can-chat requests. Every request goes through bind,
 * so its subscription ends when the view's lifecycle owner reaches ON_DESTROY. Callbacks that
 * touch the view first check isViewAdded. The profile delivered by loadPerson is cached in person
 * and read later by loadExtraData, so the profile must arrive before the albums are handled. Block
 * state lives only in this object and changes only when a block request succeeds.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.PersonContract;
import com.lormedex.feizao.social.helper.FollowCallbackHolder;
import com.lormedex.feizao.social.model.ChatResult;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.user.api.UserApi;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.network.response.BaseResponse;
import tv.guojiang.core.util.ToastUtils;

/**
 * 他人主页：资料（/user/getUserInfo）、相册（/user/albumList）、打招呼、关注、拉黑、能否私聊。
 */
public class PersonPresenterImpl implements PersonContract.PersonPresenter {

    private final PersonContract.PersonView view;
    /**
     * Last profile delivered by loadPerson; loadExtraData may put albums into its gallery and show
     * it again.
     */
    private Person person;
    /**
     * Starts false and is set only after a successful setBlocked; nothing here reads the block
     * state from the server.
     */
    private boolean blocked;
    /**
     * Set before the album request starts, so calls made while it runs, or after it succeeded,
     * return at once; it is cleared on error so a later call retries.
     */
    private boolean extraLoaded;

    public PersonPresenterImpl(PersonContract.PersonView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Ties the request to the view's lifecycle through AutoDispose: at ON_DESTROY the subscription
     * is disposed and no later callback runs.
     */
    private <T> ObservableSubscribeProxy<T> bind(Observable<T> observable) {
        return observable.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)));
    }

    @Override
    public void loadPerson(String uid) {
        bind(UserApi.getInstance().getPerson(uid)).subscribe(new ApiObserver<Person>() {
            @Override
            public void onNext(Person loaded) {
                // Cached even when the view is no longer added, so loadExtraData can still use it.
                person = loaded;
                if (view.isViewAdded()) {
                    view.showPerson(loaded);
                }
            }
        });
    }

    @Override
    public void loadExtraData(String uid, Runnable onLoaded) {
        if (extraLoaded) {
            return;
        }
        extraLoaded = true;
        // Runs before the observer sees the error and resets the flag, so the albums can be
        // requested again.
        bind(UserApi.getInstance().getAlbums(uid).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                extraLoaded = false;
            }
        })).subscribe(new ApiObserver<List<AlbumBean>>() {
            @Override
            public void onNext(List<AlbumBean> albums) {
                // Albums fill the profile only when its own gallery is null or empty. A non-empty
                // gallery is kept as it is, and a null or empty album list changes nothing.
                boolean noGallery = person.gallery == null || person.gallery.isEmpty();
                if (noGallery && albums != null && !albums.isEmpty() && view.isViewAdded()) {
                    person.gallery = albums;
                    view.showPerson(person);
                }
                // Runs on every successful response, whether or not the gallery was replaced; it
                // does not run on error.
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
    }

    @Override
    public boolean isBlocked() {
        return blocked;
    }

    /** /user/updateBlockStatus 的 ids：[对方 uid, 1 拉黑 / 0 取消]。 */
    @Override
    public void setBlocked(String uid, boolean block) {
        // The request ids are [uid, 1] to block or [uid, 0] to unblock; for example, uid "42" with
        // block true sends [42, 1]. A uid that is not a decimal integer throws
        // NumberFormatException here, before any request is made.
        bind(UserApi.getInstance().updateBlockStatus(Arrays.asList(Integer.valueOf(uid), block ? 1 : 0)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        // The state and the toast change only after the server accepts the
                        // request.
                        blocked = block;
                        ToastUtils.showToast(block ? R.string.social_block_success : R.string.social_unblock_success);
                    }
                });
    }

    @Override
    public void sayHi(String uid) {
        bind(SocialApi.getInstance().sendGreetMsg(uid)).subscribe(new ApiObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(R.string.social_say_hi_success);
            }
        });
    }

    @Override
    public void follow(boolean follow, String uid, FollowCallbackHolder.FollowCallback callback) {
        // true sends addAttention and false sends removeAttention. The callback gets the same flag
        // back only on success and only while the view is added.
        bind(follow ? UserApi.getInstance().addAttention(uid) : UserApi.getInstance().removeAttention(uid))
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (view.isViewAdded()) {
                            callback.onFollowChanged(follow);
                        }
                    }
                });
    }

    @Override
    public void startChat(String uid) {
        bind(SocialApi.getInstance().canChat(uid)).subscribe(new ApiObserver<ChatResult>() {
            @Override
            public void onNext(ChatResult result) {
                if (!view.isViewAdded()) {
                    return;
                }
                // A result that allows chat goes to onPersonLoaded; otherwise the help page is
                // shown.
                if (result.canChat) {
                    view.onPersonLoaded();
                } else {
                    view.showHelpPage();
                }
            }
        });
    }
}
