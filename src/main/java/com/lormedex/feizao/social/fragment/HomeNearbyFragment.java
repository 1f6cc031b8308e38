/*
 * Shows nearby users in a two-column grid and serves as the view side of a presenter contract. The
 * presenter is handed in through setPresenter, loads data, and calls back into updateItems,
 * finishRefreshing, finishLoadingMore and the guide and permission methods. Loading starts from
 * loadData when the fragment is visible, or from loadDataOnPageSelected, and the pull and
 * load-more callbacks ask the presenter for more. Profile-setup screens report back through
 * onActivityResult request codes or a ProfileSetupEvent on the EventBus, and both paths end in
 * presenter calls.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.theme.config.ThemeManager;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.social.activity.SocialGuideBioActivity;
import com.lormedex.feizao.social.activity.SocialGuideCompleteInfoActivity;
import com.lormedex.feizao.social.activity.SocialGuideUploadAvatarActivity;
import com.lormedex.feizao.social.contract.NearbyContract;
import com.lormedex.feizao.social.dialog.SocialGuideDialog;
import com.lormedex.feizao.social.itemviewbinder.HomeNearbyBinder;
import com.lormedex.feizao.social.model.NearbyUser;
import com.lormedex.feizao.social.presenter.NearbyPresenter;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.widget.diff.DiffHelper;
import com.lormedex.feizao.ui.widget.diff.ItemDiffCallback;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuhao.kuaishou.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.util.ToastUtils;

public class HomeNearbyFragment extends SuperBaseFragment implements NearbyContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.lormedex.feizao.R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MultiTypeAdapter adapter;

    private NearbyContract.Presenter presenter;

    @SuppressWarnings("all")
    private ConfirmDialog permissionDialog;

    //  ------------- ------------- ------------- 请求码 - start ------------- ------------- -------------
    private static final int REQUEST_COMPLETE_INFO = 111;
    /**
     * These request codes are matched in onActivityResult; a code without a case there, such as
     * REQUEST_CODE_OTHER, falls through the switch and nothing happens.
     */
    public static final int REQUEST_UPLOAD_AVATAR = 222;
    public static final int REQUEST_CODE_OTHER = 333;
    private static final int REQUEST_LOCATION = 444;
    //  ------------- ------------- ------------- 请求码 - end ------------- ------------- -------------

    private static final String TAG = "Leo-NearbyBy";

    /**
     * Marker event with no payload; posting it on the default EventBus makes this fragment reload
     * nearby users.
     */
    public static class ProfileSetupEvent {
        // 仅仅只是为了发一个事件，没有任何字段。
    }

    public static HomeNearbyFragment newInstance() {
        return new HomeNearbyFragment();
    }

    @Override
    protected int getLayoutRes() {
        int currentIndex = ThemeManager.getInstance().themeIndex;
        // Theme index 4 selects a separate layout; every other index uses the default one.
        return currentIndex == 4 ? com.lormedex.feizao.R.layout.fragment_home_nearby_theme_4
                : com.lormedex.feizao.R.layout.fragment_home_nearby;
    }

    @Override
    protected void initWidgets() {
        // The presenter field is assigned only through setPresenter, and every later callback in
        // this class dereferences it.
        new NearbyPresenter(this);
        initRecyclerView();

        initRefreshLayout();

    }

    private void initRecyclerView() {

        adapter = new MultiTypeAdapter();

        adapter.register(NearbyUser.class, new HomeNearbyBinder(mActivity));

        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(manager);

        // Spacing reuses the manager's span count (2) and 7dp converted to pixels, so changing the
        // column count above keeps the decoration in step.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(manager.getSpanCount(), Utils.dpToPx(7.0F), true));
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.a(true);
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.b.d() {

            @Override
            public void a_(com.scwang.smartrefresh.layout.a.h refreshLayout) {
                // This callback passes true to loadNearbyUsers and the one below passes false, so
                // that flag is the only thing that tells the presenter which gesture fired.
                presenter.loadNearbyUsers(true);
            }
        });
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.b.b_2() {
            @Override
            public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
                presenter.loadNearbyUsers(false);
            }
        });
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    public void updateItems(Items items) {

        // Identity is the uid alone, so a user whose avatar or name changed counts as the same
        // item with changed content. The casts and equals are unguarded, so both lists must hold
        // only NearbyUser items with a non-null uid.
        ItemDiffCallback o = new ItemDiffCallback(adapter.getItems(), items) {
            @Override
            public boolean areItemsTheSame(@org.jetbrains.annotations.NotNull Object oldItem, @org.jetbrains.annotations.NotNull Object newItem) {
                return ((NearbyUser)oldItem).uid.equals(((NearbyUser)newItem).uid);
            }


            @Override
            public boolean areContentsTheSame(@org.jetbrains.annotations.NotNull Object oldItem, @org.jetbrains.annotations.NotNull Object newItem) {
                boolean isSame = false;
                // Any exception leaves isSame false, so the item counts as changed. For example,
                // an old headPic of null with a new "x" throws on equals, and the row is treated
                // as different.
                try {
                    NearbyUser oldUser = (NearbyUser) oldItem;
                    NearbyUser newUser = (NearbyUser) newItem;
                    if (oldUser.headPic.equals(newUser.headPic)
                            && oldUser.nickname.equals(newUser.nickname)
                            && oldUser.isPlaying.equals(newUser.isPlaying)
                            && oldUser.signature.equals(newUser.signature)) {
                        isSame = true;
                    }
                }
                catch (Exception e){
                    // 字段为空时视为内容不同
                }
                return isSame;
            }

        };

        // The old list is the adapter's items, captured when the callback was built above, so that
        // capture must happen before this update replaces them.
        DiffHelper.update(adapter, items, o);
    }

    @Override
    protected void loadData() {
        // Loads only when the fragment is marked visible to the user; a hidden page relies on
        // loadDataOnPageSelected to call presenter.start instead.
        if (getUserVisibleHint()) {
            // 用户可见时加载数据
            Logger.d(TAG, "通过 startLoadData 加载数据");
            presenter.start();
        }
    }

    /**
     * 将这个方法公布出来
     */
    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
    }

    @Override
    public void finishRefreshing() {
        mRefreshLayout.h(0);
    }

    @Override
    public void finishLoadingMore() {
        mRefreshLayout.n();
    }

    @Override
    public void setPresenter(NearbyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.arch.lifecycle.LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public boolean isViewAttached() {
        // Attachment follows isAdded, so this reports true as soon as the fragment is added to an
        // activity, whatever the state of its view hierarchy.
        return isAdded();
    }

    @Override
    public void startCompleteInfo(boolean isUploadAvatarDone) {
        // Passes REQUEST_COMPLETE_INFO, the code handled in onActivityResult; the avatar screen
        // below gets profileSetupStep and no request code.
        SocialGuideCompleteInfoActivity.start(mActivity, isUploadAvatarDone, REQUEST_COMPLETE_INFO);
    }

    @Override
    public void startUploadAvatar(int profileSetupStep) {
        SocialGuideUploadAvatarActivity.start(mActivity, profileSetupStep);
    }


    private void showPermissionDialog() {
        // The dialog is built once and reused, and the isShowing check keeps repeated calls from
        // showing it twice. Confirm opens location settings with REQUEST_LOCATION, so the return
        // is handled in onActivityResult.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog
                    .Builder(mActivity)
                    .setMessage(ToastUtils.getString(com.lormedex.feizao.R.string.check_location_permission))
                    .setConfirmListener(view -> {
                        UserProfileRouter.openLocationSettings(mActivity, REQUEST_LOCATION);
                    })
                    .build();
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void showGuideDialog() {
        new SocialGuideDialog(mActivity).show();
    }

    @Override
    public void onTabClickAgain() {
        super.onTabClickAgain();
        Logger.i(TAG, "  onTabClickAgain 执行了");
        // Jumps straight to position 0 without animation before the refresh-layout call below.
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.r();
    }

    @Override
    public void startBioActivity() {
        SocialGuideBioActivity.start(mActivity);
    }

    private TextView errorTextView;

    @Override
    public void setErrorText(String msg) {
        // The error view is looked up in the inherited loading layout once and then cached. If the
        // id is absent, the lookup is retried on each call and the message is dropped.
        if (errorTextView == null) {
            errorTextView = (TextView) mLoadingLayout.findViewById(com.lormedex.feizao.R.id.tv_error_page);
        }
        if (errorTextView != null) {
            errorTextView.setText(msg);
        }
    }

    @Override
    public void requestLocationPermission() {
        // The callback that receives perms forwards to presenter.onLocationPermissionGranted; the
        // callback that receives data shows the settings prompt instead.
        com.yanzhenjie.permission.AndPermission.a(this).a().a(com.yanzhenjie.permission.runtime.Permission.Group.d)
                .a(perms -> presenter.onLocationPermissionGranted())
                .b(data -> showPermissionDialog())
                .s_();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so ProfileSetupEvent reaches the
        // fragment for its whole lifetime, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs presenter to have been set, like every other presenter call here.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileSetupEvent event) {
        Logger.d(TAG, "完成了个性化设置时加载附近的数据");
        // Runs on the main thread, as the subscription declares, and makes the same call as the
        // pull callback with true.
        presenter.loadNearbyUsers(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult执行啦 , requestCode : " + requestCode);
        switch (requestCode) {
            case REQUEST_COMPLETE_INFO:  // 选择填写资料界面返回
                // Results other than RESULT_OK are ignored, and only RESULT_OK moves the presenter
                // on.
                if (resultCode != Activity.RESULT_OK) break;
                presenter.onCompleteInfoResult();
                break;
            case REQUEST_UPLOAD_AVATAR:
                if (resultCode != Activity.RESULT_OK) break;
                boolean uploadSuccess = false;
                // Missing data or a missing "extra_upload_success" extra both count as a failed
                // upload; for example, RESULT_OK with null data calls onUploadAvatarResult(false).
                if (data != null) {
                    uploadSuccess = data.getBooleanExtra("extra_upload_success", false);
                }
                presenter.onUploadAvatarResult(uploadSuccess);
                break;
            case REQUEST_LOCATION: // 去设置权限界面返回
                // resultCode is ignored here and the location state is read again. While location
                // stays off the dialog reappears, so the cycle repeats until it is enabled or the
                // dialog is dismissed.
                if (Utils.isOPenLocation(mActivity)) {
                    presenter.onLocationPermissionGranted();
                } else {
                    showPermissionDialog();
                }
                break;
        }
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
    }

    /**
     * 在 onPageSelected 中调用该方法，用于加载数据
     */
    public void loadDataOnPageSelected() {
        // Calls presenter.start without the visibility check that loadData applies.
        Logger.d(TAG, "通过 onPageSelected 加载数据");
        presenter.start();
    }

}
