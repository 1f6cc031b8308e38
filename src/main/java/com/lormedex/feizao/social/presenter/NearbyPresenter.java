/*
 * Runs the nearby-people screen in a fixed order. start either sends the user through profile
 * completion or asks for location permission. The view's results then call onCompleteInfoResult,
 * onUploadAvatarResult and onLocationPermissionGranted, and each of these paths ends by requesting
 * the permission. Once permission is granted, the presenter reads a last known location and loads
 * page 0. Later refreshes and load-more calls share the items list, page and coordinates held
 * here, and the page counter only moves when a load succeeds.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.NearbyContract;
import com.lormedex.feizao.social.fragment.HomeNearbyFragment;
import com.lormedex.feizao.social.model.NearbyUser;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import me.drakeet.multitype.Items;
import tv.guojiang.core.network.exception.ApiException;

/**
 * 附近的人：未完善资料时先走引导（生日性别 → 头像 → 介绍和标签），然后要定位权限，按位置分页加载。
 */
public class NearbyPresenter implements NearbyContract.Presenter {

    /**
     * The number of users asked for on each page, sent with every request.
     */
    private static final int PAGE_SIZE = 20;
    /** SuperLoadingLayout 的状态 */
    private static final int STATE_EMPTY = 1, STATE_ERROR = 2, STATE_CONTENT = 3;

    private final NearbyContract.View view;
    private final Items items = new Items();
    /**
     * The last page that loaded successfully; load-more asks for page + 1, so a failed load leaves
     * it unchanged and the next try asks for the same page again.
     */
    private int page;
    /**
     * Stays at 0 until a fix is found, and keeps the last fix for every later refresh and
     * load-more.
     */
    private double latitude;
    private double longitude;

    public NearbyPresenter(NearbyContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (UserInfoConfig.getInstance().needCompleteUserInfo) {
            view.startCompleteInfo(UserInfoConfig.getInstance().canEditSex);
        } else {
            view.requestLocationPermission();
        }
    }

    @Override
    public void onCompleteInfoResult() {
        UserInfoConfig.getInstance().needCompleteUserInfo = false;
        // Without an avatar the guide continues to the upload, and permission is requested from
        // onUploadAvatarResult; with an avatar the bio screen opens and permission is requested
        // now.
        if (TextUtils.isEmpty(UserInfoConfig.getInstance().headPic)) {
            view.startUploadAvatar(HomeNearbyFragment.REQUEST_UPLOAD_AVATAR);
        } else {
            view.startBioActivity();
            view.requestLocationPermission();
        }
    }

    @Override
    public void onUploadAvatarResult(boolean uploadSuccess) {
        // A failed upload shows the guide dialog instead of the bio screen, but permission is
        // requested either way, so the list still loads.
        if (uploadSuccess) {
            view.startBioActivity();
        } else {
            view.showGuideDialog();
        }
        view.requestLocationPermission();
    }

    @Override
    public void onLocationPermissionGranted() {
        try {
            LocationManager manager = (LocationManager) FeizaoApp.appContext.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are tried, in the order they are returned, and the first
            // non-null last known location wins; if none has one, the previous coordinates, 0,0 at
            // first, are kept.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    break;
                }
            }
        } catch (SecurityException | NullPointerException e) {
            // 没有位置时按 0,0 请求，由服务端决定结果
        }
        loadNearbyUsers(true);
    }

    @Override
    public void loadNearbyUsers(boolean refresh) {
        // A refresh always asks for page 0; otherwise, after pages 0 and 1 have loaded, the next
        // request is page 2.
        final int pager = refresh ? 0 : page + 1;
        SocialApi.getInstance().getNearbyUsers(pager, PAGE_SIZE, latitude, longitude)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<NearbyUser>>() {
                    @Override
                    public void onNext(List<NearbyUser> users) {
                        // A response that arrives after the view detached is dropped, without
                        // touching page or items.
                        if (!view.isViewAttached()) {
                            return;
                        }
                        page = pager;
                        // A refresh starts from an empty list, and load-more copies the current
                        // items; for example, 20 shown plus 15 returned gives 35. A null response
                        // adds nothing.
                        Items newItems = new Items(refresh ? new Items() : items);
                        if (users != null) {
                            newItems.addAll(users);
                        }
                        // The view receives the new list before items is replaced, so the list it
                        // holds is a separate object from the presenter's items.
                        view.updateItems(newItems);
                        items.clear();
                        items.addAll(newItems);
                        finish(refresh);
                        // An empty merged list, for example a refresh that returns nothing, shows
                        // the empty state; otherwise the content state is shown.
                        view.onStateChanged(items.isEmpty() ? STATE_EMPTY : STATE_CONTENT);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        if (view.isViewAttached()) {
                            // Only sets the message text; the state switch and the stopping of the
                            // indicator happen in onError.
                            view.setErrorText(e.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh or load-more indicator always stops here, but the error
                        // state is shown only when nothing is loaded, so a failed load-more keeps
                        // the list that is already shown.
                        super.onError(e);
                        if (view.isViewAttached()) {
                            finish(refresh);
                            if (items.isEmpty()) {
                                view.onStateChanged(STATE_ERROR);
                            }
                        }
                    }
                });
    }

    /**
     * Stops whichever indicator matches the kind of load that just ended.
     */
    private void finish(boolean refresh) {
        if (refresh) {
            view.finishRefreshing();
        } else {
            view.finishLoadingMore();
        }
    }

    @Override
    public void destroy() {
        // Clears only the items; page and coordinates keep their values.
        items.clear();
    }
}
