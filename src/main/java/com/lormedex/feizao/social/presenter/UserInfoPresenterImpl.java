/*
 * Loads a user's albums into the profile editor and saves edited profile fields, attaching a new
 * avatar file only when a path is given. Each request is disposed at the view's ON_DESTROY and
 * reaches the view only while its fragment is added.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.contract.UserInfoContract;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.user.api.UserApi;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册（/user/albumList）和资料保存（/user/modifyUserInfo，换头像时带图片）。
 */
public class UserInfoPresenterImpl implements UserInfoContract.Presenter {

    private final UserInfoContract.View view;

    public UserInfoPresenterImpl(UserInfoContract.View view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void loadGallery(String uid) {
        UserApi.getInstance().getAlbums(uid)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<AlbumBean>>() {
                    @Override
                    public void onNext(List<AlbumBean> albums) {
                        if (view.isFragmentAdded()) {
                            // The view keeps its own copy of the albums, or an empty list when the
                            // response is null. showGallery gets the response as it came, which
                            // may be null.
                            view.setAlbums(albums == null ? new ArrayList<>() : new ArrayList<>(albums));
                            view.showGallery(albums);
                        }
                    }
                });
    }

    @Override
    public void saveUserInfo(String nickname, int sex, String signature, String birthday, String imgFile,
                             boolean isFromChooseDialog, boolean isBirthday) {
        // A null imgFile sends no file; otherwise the path is wrapped in a File.
        UserApi.getInstance().editUserInfo(nickname, sex, signature, birthday, imgFile == null ? null : new File(imgFile))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        if (!view.isFragmentAdded()) {
                            return;
                        }
                        // The map holds only headPic, set to the local path, when an image was
                        // sent; otherwise it is empty.
                        Map<String, String> info = new HashMap<>();
                        if (imgFile != null) {
                            info.put("headPic", imgFile);
                        }
                        // sex and isFromChooseDialog are passed back as the caller gave them, not
                        // read from the response. setResultOk runs after the view has been
                        // updated.
                        view.onUserInfoSaved(info, sex, isFromChooseDialog);
                        view.setResultOk();
                    }
                });
    }
}
