/*
 * Renders the signed-in user's profile page from the values held in the UserInfoConfig singleton
 * and turns taps into navigation to web pages, activities or the customer-service chat.
 * initWidgets builds the presenter and the three-column menu grid, asks the presenter to load user
 * data, and registers an unread-count receiver on the host activity; refreshUserInfo then fills
 * the header and rebuilds the menu list each time it runs. Menu taps carry a numeric id that
 * initMenu maps to a page method, and the live-start path goes through one or two RxJava requests
 * that share mProgressDialog. The customer-service badge lives in mMenus and is updated from the
 * receiver, from onTabSelected and after opening the chat.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.app.config.ClientConfig;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.AdviceActivity;
import com.lormedex.feizao.activities.PhoneBindActivity;
import com.lormedex.feizao.activities.SettingsActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.DownloadHelper;
import com.lormedex.feizao.common.GenderFormatter;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.activity.AnchorAboutActivity;
import com.lormedex.feizao.fansmedal.activity.UserFansMedalActivity;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.activities.ReadyToLiveActivity;
import com.lormedex.feizao.live.model.LiveState;
import com.lormedex.feizao.live.model.SocialLiveState;
import com.lormedex.feizao.live.social.LiveApi;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.social.contract.UserContract;
import com.lormedex.feizao.social.presenter.UserPresenterImpl;
import com.lormedex.feizao.social.itemviewbinder.UserMenuItemViewBinder;
import com.lormedex.feizao.social.model.FirstCharge;
import com.lormedex.feizao.social.model.UserMenu;
import com.lormedex.feizao.ui.ChooseLiveTypeBottomSheetFragment;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.lonzh.lib.network.ApiObserver;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.util.ToastUtils;

/**
 * 我的页面
 */
public class UserFragmentTheme3_4 extends BaseMvpFragment implements UserContract.UserView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_first_charge)
    ImageView mIvFirstCharge;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_plus_v)
    ImageView mIvPlusV;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_user_medals)
    TextView mTvUserMedals;
    @BindView(R.id.group_income)
    RelativeLayout mGroupIncome;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_followers_count)
    TextView mTvFollowersCount;
    @BindView(R.id.tv_following_count)
    TextView mTvFollowingCount;
    @BindView(R.id.tv_guard_count)
    TextView mTvGuardCount;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.group_bind_phone)
    RelativeLayout mGroupBindPhone;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Assigned only in setPresenter; initWidgets calls loadUserInfo on it right after constructing
     * UserPresenterImpl with this view, so that construction must have delivered the presenter
     * through setPresenter.
     */
    private UserContract.UserPresenter mPresenter;
    private MultiTypeAdapter mMenuAdapter;
    /**
     * Shared by requestLiveState and requestSocialLive: each overwrites it when its request is
     * subscribed, and dismissProgress closes whichever dialog was stored last.
     */
    private AlertDialog mProgressDialog;
    /**
     * Created on first use and reused afterwards, so later taps show the same sheet instance.
     */
    private ChooseLiveTypeBottomSheetFragment mChooseLiveTypeSheet;
    /**
     * Stays null until the first refreshUserInfo; updateCustomerUnread checks for null so unread
     * broadcasts arriving earlier are ignored.
     */
    private List<UserMenu> mMenus;
    private BroadcastReceiver mUnreadReceiver;
    /**
     * Set once in initWidgets from the Sobot unread count and copied into the customer item every
     * time initMenuItems rebuilds the list.
     */
    private boolean mHasUnreadMsg;

    public static UserFragmentTheme3_4 newInstance() {
        return new UserFragmentTheme3_4();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_user_theme_3_4;
    }

    @Override
    protected void initWidgets() {
        // The presenter is not stored here; mPresenter is filled through setPresenter, which the
        // next calls depend on.
        new UserPresenterImpl(this);
        mRefreshLayout.setColorSchemeResources(R.color.a_bg_color_da500e, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initMenu();
        mPresenter.loadUserInfo();
        // The receiver is registered on the activity, not the fragment, which is why onDestroy
        // unregisters it from mActivity.
        mHasUnreadMsg = registerUnreadReceiver();
        if (ClientConfig.getInstance().channel == 3) {
            mRootView.findViewById(R.id.group_left).setVisibility(View.GONE);
        }
    }

    private void initMenu() {
        mMenuAdapter = new MultiTypeAdapter();
        // Each id handled below equals the id passed to the matching UserMenu in initMenuItems; an
        // unknown id only redraws the grid.
        mMenuAdapter.register(UserMenu.class, new UserMenuItemViewBinder(menuId -> {
            switch (menuId) {
                case 0:
                    openVipCenter();
                    break;
                case 1:
                    openLevelPage();
                    break;
                case 2:
                    onLiveButtonClicked();
                    break;
                case 3:
                    openFansMedal();
                    break;
                case 4:
                    openKnapsack();
                    break;
                case 5:
                    openShop();
                    break;
                case 6:
                    openFeedback();
                    break;
                case 7:
                    contactCustomerService();
                    break;
                case 8:
                    openSettings();
                    break;
                default:
                    break;
            }
            // Runs after every tap, including unknown ids, so all visible items are rebound rather
            // than only the tapped one.
            mMenuAdapter.notifyDataSetChanged();
        }));
        mRecyclerView.setAdapter(mMenuAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The decoration gets the same span count of 3 as the layout manager, with 2dp converted
        // to pixels as the spacing.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(3, ToastUtils.dpToPx(2), false));
    }

    /**
     * 背包
     */
    private void openKnapsack() {
        String url = UrlConfig.getUrl(UrlConfig.URL_KNAPSACK);
        UrlActivity.start(mActivity, url);
    }

    /**
     * 我的直播
     */
    private void onLiveButtonClicked() {
        EventTracker.getInstance().trackEvent("switchLive");
        // Only moderators while AppConfig.status is 0 get the choice sheet; everyone else goes
        // straight to the normal live-state request.
        if (UserInfoConfig.getInstance().isSocialRoomModerator && AppConfig.getInstance().status == 0) {
            showChooseLiveTypeSheet();
        } else {
            requestLiveState();
        }
    }

    private void requestLiveState() {
        // Same threading as requestSocialLive: the request runs on io and results arrive on the
        // main thread. The second subscribeOn sits below doOnSubscribe, so the progress dialog is
        // created on the main thread, and AutoDispose drops the subscription at ON_DESTROY.
        LiveRepository.getInstance().getLiveState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mProgressDialog = Utils.showProgress(mActivity))
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<LiveState>() {
                    @Override
                    public void onNext(LiveState liveState) {
                        dismissProgress();
                        handleLiveState(liveState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is closed after ApiObserver's own error handling has
                        // run.
                        super.onError(e);
                        dismissProgress();
                    }
                });
    }

    /**
     * Returns silently for a second tap within 500 ms, a logged-out user or an empty room id.
     * toStartLive is false from the normal live-state path and true from the social path.
     */
    private void startLiveRoom(String rid, boolean toStartLive) {
        if (Utils.isFastDoubleClick(500L)) {
            return;
        }
        if (!AppLocalConfig.getInstance().isLogged || TextUtils.isEmpty(rid)) {
            return;
        }
        MobclickAgent.onEvent(FeizaoApp.context, "clickLiveButton");
        ReadyToLiveActivity.start(mActivity, rid, false, toStartLive);
        // The moderator flag is stored as true each time the live room is launched.
        UserInfoConfig.getInstance().updateIsIdVerifiedModerator(true);
    }

    /**
     * Only canLive values 1, 3 and 5 act; every other value does nothing and shows no message.
     */
    private void handleLiveState(LiveState liveState) {
        switch (liveState.canLive) {
            case 1:
                startLiveRoom(liveState.rid, false);
                break;
            case 3:
                DialogUtils.showMessageDialog(mActivity, liveState.reason).setCanceledOnTouchOutside(true);
                break;
            case 5:
                try {
                    String queryString = liveState.url;
                    // Keeps everything from the last slash onward and appends it to
                    // GenderFormatter.BASE_URL. Example: "a/b/verify?x=1" gives "/verify?x=1". A
                    // null url or one with no slash (lastIndexOf returns -1) throws, and the catch
                    // turns that into the server-error toast.
                    String pagePath = queryString.substring(queryString.lastIndexOf("/"), queryString.length());
                    String url = GenderFormatter.BASE_URL + pagePath;
                    // 8209 is not matched in onActivityResult, so the result of this page is
                    // ignored here.
                    UrlActivity.start(mActivity, url, false, 8209);
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.server_error);
                }
                break;
            default:
                break;
        }
    }

    private void dismissProgress() {
        // Safe to call when no request has shown a dialog yet, and calling it twice does nothing
        // the second time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showChooseLiveTypeSheet() {
        if (mChooseLiveTypeSheet == null) {
            mChooseLiveTypeSheet = ChooseLiveTypeBottomSheetFragment.newInstance();
        }
        // Prevents a second show of the same instance while it is still on screen.
        if (mChooseLiveTypeSheet.isShowing()) {
            return;
        }
        mChooseLiveTypeSheet.show(getChildFragmentManager(), null);
        // The listener is set again on every show and replaces the previous one; the sheet is
        // dismissed before either branch runs.
        mChooseLiveTypeSheet.setOnChoiceListener(isConfirmed -> {
            mChooseLiveTypeSheet.dismiss();
            if (isConfirmed) {
                // A true choice leads to the download prompt when Utils.shouldDownloadSocialApk
                // says so, otherwise to the social live request; a false choice falls back to the
                // normal live-state request.
                if (Utils.shouldDownloadSocialApk()) {
                    showDownloadSocialApkDialog();
                } else {
                    requestSocialLive();
                }
            } else {
                requestLiveState();
            }
        });
    }

    private void requestSocialLive() {
        LiveApi.getInstance().getSocialLiveState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mProgressDialog = Utils.showProgress(mActivity))
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialLiveState>() {
                    @Override
                    public void onNext(SocialLiveState socialLiveState) {
                        dismissProgress();
                        // The room id from the social state goes through the same guards in
                        // startLiveRoom as the normal path, but with toStartLive set to true.
                        startLiveRoom(socialLiveState.rid, true);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        // For codes 50031 and 50025 the server message is shown in a dialog that
                        // closes on an outside touch, and false is returned to ApiObserver; every
                        // other code returns true with no dialog.
                        if (e.getCode() == 50031 || e.getCode() == 50025) {
                            DialogUtils.showMessageDialog(mActivity, e.getMessage()).setCanceledOnTouchOutside(true);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }
                });
    }

    /**
     * 显示下载App提示语
     */
    private void showDownloadSocialApkDialog() {
        // The message text comes from AppConfig.socialLive.startLiveMsg and is aligned to the
        // start edge; only the positive button starts a download.
        String startLiveMsg = AppConfig.getInstance().socialLive.startLiveMsg;
        new ConfirmDialog.Builder(mActivity)
                .setMessage(startLiveMsg)
                .setGravity(Gravity.START)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.download_immediately)
                .setPositiveListener(view -> downloadSocialApk())
                .build()
                .show();
    }

    /**
     * 下载Apk
     */
    private void downloadSocialApk() {
        // An empty download URL makes the positive button do nothing.
        if (!TextUtils.isEmpty(AppConfig.getInstance().socialLive.dUrl)) {
            new DownloadHelper(mActivity).download(AppConfig.getInstance().socialLive.dUrl);
        }
    }

    private void initMenuItems() {
        // A new list is built on every call, so any earlier unread flag set through
        // updateCustomerUnread is replaced by mHasUnreadMsg.
        mMenus = new ArrayList<>();
        // The VIP item is added only when sex is 1, so the list holds 9 or 8 items. Ids stay fixed
        // whatever the position, but the customer item is always second to last and settings last.
        if (UserInfoConfig.getInstance().sex == 1) {
            mMenus.add(new UserMenu(R.string.vip_center, R.drawable.icon_vip_nor, 0));
        }
        mMenus.add(new UserMenu(R.string.me_level, R.drawable.icon_my_level, 1));
        mMenus.add(new UserMenu(R.string.me_live, R.drawable.icon_my_kb, 2));
        mMenus.add(new UserMenu(R.string.user_fans_medal, R.drawable.ic_fans_badge, 3));
        mMenus.add(new UserMenu(R.string.me_knapsack, R.drawable.icon_backpack, 4));
        mMenus.add(new UserMenu(R.string.shop, R.drawable.icon_store, 5));
        mMenus.add(new UserMenu(R.string.advice, R.drawable.icon_advice, 6));
        UserMenu customer = new UserMenu(R.string.contact_cust, R.drawable.icon_customer, 7);
        customer.unread = mHasUnreadMsg;
        mMenus.add(customer);
        mMenus.add(new UserMenu(R.string.settings, R.drawable.icon_shezhi, 8));
        mMenuAdapter.setItems(mMenus);
        mMenuAdapter.notifyDataSetChanged();
    }

    private boolean registerUnreadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("sobot_unreadCountBrocast");
        mUnreadReceiver = new MyCustomerReceiver();
        mActivity.registerReceiver(mUnreadReceiver, filter);
        // Returns true when Sobot reports more than zero unread messages at the moment of
        // registration.
        return SobotApi.getUnreadMsg(mActivity, null) > 0;
    }

    private void updateCustomerUnread(int unread) {
        if (mMenus != null) {
            // 客服菜单固定在倒数第二项（VIP菜单可能不存在）
            mMenus.get(mMenus.size() - 2).unread = unread > 0;
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards the unread count from Sobot's broadcast to updateCustomerUnread; registered in
     * registerUnreadReceiver and removed in onDestroy.
     */
    public class MyCustomerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as zero and clears the badge.
            int unreadCount = intent.getIntExtra("noReadCount", 0);
            updateCustomerUnread(unreadCount);
        }
    }

    @Override
    protected void setEventsListeners() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off only when the presenter calls stopRefreshing.
                mPresenter.refresh();
            }
        });
    }

    @Override
    public void setPresenter(UserContract.UserPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Reads every value from UserInfoConfig rather than from the presenter, so it can also run
     * straight from onActivityResult without a network call.
     */
    @Override
    public void refreshUserInfo() {
        String headPic = UserInfoConfig.getInstance().headPic;
        String nickname = UserInfoConfig.getInstance().nickname;
        String coin = UserInfoConfig.getInstance().coin;
        String signature = UserInfoConfig.getInstance().signature;
        String level = UserInfoConfig.getInstance().level + "";
        String realName = UserInfoConfig.getInstance().verifyInfo;
        String moderatorLevel = UserInfoConfig.getInstance().moderatorLevel + "";
        String fansMedal = UserInfoConfig.getInstance().fansMedal;
        int sex = UserInfoConfig.getInstance().sex;
        String incomeAvailableTotal = UserInfoConfig.getInstance().incomeAvailable;
        int fansNum = UserInfoConfig.getInstance().fansNum;
        int attentionNum = UserInfoConfig.getInstance().attentionNum;
        int guardNum = UserInfoConfig.getInstance().guardNum;
        String mobile = UserInfoConfig.getInstance().mobile;
        String vipLogo = UserInfoConfig.getInstance().vip;
        FirstCharge firstCharges = UserInfoConfig.getInstance().encourageFirstRechargeInfo;
        int recRole = UserInfoConfig.getInstance().type;

        // 本地图片路径增加'file://'前缀
        String url_head = "";
        if (!TextUtils.isEmpty(headPic) && headPic.indexOf("://") == -1) {
            url_head = "file://" + headPic;
        } else {
            url_head = headPic;
        }
        mTvNickname.setText(nickname);
        mTvUserId.setText(ToastUtils.getString(R.string.user_id, UserInfoConfig.getInstance().id));
        ImageLoader.getInstance().load(FeizaoApp.context, mIvAvatar, url_head, R.drawable.bg_user_default,
                R.drawable.bg_user_default);

        // The verified badge depends only on verifyInfo being non-empty.
        if (!TextUtils.isEmpty(realName)) {
            mIvPlusV.setVisibility(View.VISIBLE);
        } else {
            mIvPlusV.setVisibility(View.GONE);
        }
        mTvFollowersCount.setText(fansNum + "");
        mTvFollowingCount.setText(attentionNum + "");
        mTvGuardCount.setText(guardNum + "");

        // Each image span is preceded by a space: the fans medal first, built from usermodel_base
        // plus the medal value at the medal dimensions, then the VIP logo at the level-icon width.
        // With neither present, the text is cleared.
        SpannableStringBuilder medalsBuilder = new SpannableStringBuilder();

        int levelWidth = (int) getResources().getDimension(R.dimen.icon_level_width);

        if (!TextUtils.isEmpty(fansMedal)) {
            int medalWidth = (int) ToastUtils.getDimension(R.dimen.fans_medal_width);
            int medalHeight = (int) ToastUtils.getDimension(R.dimen.fans_medal_height);
            medalsBuilder.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals,
                    AppConfig.getInstance().usermodel_base + fansMedal, medalWidth, medalHeight));
        }

        //VIP
        if (!TextUtils.isEmpty(vipLogo)) {
            medalsBuilder.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals,
                    vipLogo, levelWidth));
        }
        mTvUserMedals.setText(medalsBuilder);

        /* 收益 */
        if (incomeAvailableTotal != null) {
            mGroupIncome.setVisibility(View.VISIBLE);
            mTvIncome.setText(incomeAvailableTotal);
        } else {
            mGroupIncome.setVisibility(View.GONE);
        }

        // When coin is empty, the balance keeps whatever it showed before instead of being
        // cleared.
        if (!Utils.isStrEmpty(coin)) {
            mTvBalance.setText(coin);
        }
        //绑定手机
        if (TextUtils.isEmpty(mobile) && !UserInfoConfig.getInstance().isHideBindPhone) {
            mGroupBindPhone.setVisibility(View.VISIBLE);
        } else {
            mGroupBindPhone.setVisibility(View.GONE);
        }

        if (firstCharges != null && firstCharges.isShow) {
            mIvFirstCharge.setVisibility(View.VISIBLE);
            // The image URL is the prefix and the image name joined as plain strings.
            ImageLoader.getInstance().load(mActivity, mIvFirstCharge, firstCharges.imagePrefix + firstCharges
                    .homeImageName);
        } else {
            mIvFirstCharge.setVisibility(View.GONE);
        }
        // The menu is rebuilt on every refresh, so a change in sex adds or removes the VIP item.
        initMenuItems();
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        mActivity.finish();
    }

    @OnClick(R.id.tv_edit)
    public void go2EditUserInfoUI() {
        MobclickAgent.onEvent(FeizaoApp.context, "editInpersonalPage");
        // The result comes back as REQUEST_EDIT_USER_INFO, and onActivityResult then redraws the
        // page from local config.
        EditUserInfoActivity.start(mActivity, REQUEST_EDIT_USER_INFO);
    }

    @OnClick(R.id.group_guard_count)
    public void go2GuardUI() {
        // The user id is appended directly to the end of the guard URL.
        String url = UrlConfig.getUrl(UrlConfig.URL_GUARD) + UserInfoConfig.getInstance().id;
        UrlActivity.start(mActivity, url);
    }

    @OnClick(R.id.group_followers_count)
    public void go2FollowersUI() {
        MobclickAgent.onEvent(FeizaoApp.context, "clickmyFollowlist");
        // Both follow lists use REQUEST_FOLLOW_LIST, and onActivityResult reloads user info
        // whatever the result code.
        UserFansActivity.launchForResult(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_FOLLOW_LIST);
    }

    @OnClick(R.id.group_following_count)
    public void go2FollowingUI() {
        MobclickAgent.onEvent(FeizaoApp.context, "clickmyLovelist");
        UserFollowActivity.start(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_FOLLOW_LIST);
    }

    @OnClick(R.id.group_income)
    public void go2IncomeUI() {
        MobclickAgent.onEvent(FeizaoApp.context, "earnings");
        String url = UrlConfig.getUrl(UrlConfig.URL_INCOME);
        UrlActivity.start(mActivity, url);
    }

    @OnClick(R.id.group_balance)
    public void go2BalanceUI() {
        MobclickAgent.onEvent(FeizaoApp.context, "clickPaopao");
        EventTracker.getInstance().trackEvent("clickPaopao");
        // The query string is added to the path constant before UrlConfig.getUrl builds the full
        // address; REQUEST_URL_PAGE has no case in onActivityResult.
        String url = UrlConfig.getUrl(UrlConfig.URL_RECHARGE + "?via=info");
        UrlActivity.start(mActivity, url, false, REQUEST_URL_PAGE, null, false, false, 8);
        EventTracker.getInstance().trackClickEvent("CilckRechargeButtonOfMine");
    }

    @SuppressWarnings("unused")
    public void openRulesPage() {
        String url = UrlConfig.getUrl(UrlConfig.URL_RULES);
        UrlActivity.start(mActivity, url);
    }

    @SuppressWarnings("unused")
    public void openAgreementPage() {
        String url = UrlConfig.getUrl(UrlConfig.URL_AGREEMENT);
        UrlActivity.start(mActivity, url);
    }

    public void openFeedback() {
        UserProfileRouter.open(mActivity, AdviceActivity.class, false, null, null);
    }

    public void contactCustomerService() {
        MobclickAgent.onEvent(FeizaoApp.context, "contactWithCustomerService");
        boolean isLargeCustomer = UserInfoConfig.getInstance().largeCustomer;
        Information information = new Information();
        information.setUid(UserInfoConfig.getInstance().beautyId);
        // The display name joins level, nickname and the app name with dashes, for example level
        // 12, nickname "Ann" and app name "X" give "12-Ann-X".
        information.setUname(UserInfoConfig.getInstance().level + "-" + UserInfoConfig.getInstance().nickname + "-"
                + getString(R.string.app_name));
        information.setTel(UserInfoConfig.getInstance().mobile);
        information.setAppkey("");

        SobotApi.setChatTitleDisplayMode(mActivity, SobotChatTitleDisplayMode.ShowFixedText,
                (isLargeCustomer ?
                        "" :
                        ""));
        information.setSkillSetId(isLargeCustomer ?
                "" :
                "");
        information.setArtificialIntelligence(false);//智能机器人开关
        information.setUseVoice(false);//是否开启语音
        information.setInitModeType(2);
        // The same isLargeCustomer flag also chooses the chat title and the skill set values
        // above.
        SobotApi.setIsLargeCustomer(isLargeCustomer);
        SobotApi.startSobotChat(mActivity, information);
        // The badge is cleared locally when the chat opens, without waiting for a Sobot broadcast.
        updateCustomerUnread(0);
    }

    public void openSettings() {
        MobclickAgent.onEvent(FeizaoApp.context, "clickSettingButton");
        UserProfileRouter.open(mActivity, SettingsActivity.class, false, null, null);
    }

    public void openLevelPage() {
        MobclickAgent.onEvent(FeizaoApp.context, "level");
        UrlActivity.start(mActivity, UrlConfig.getUrl(UrlConfig.URL_LEVEL));
    }

    public void openShop() {
        EventTracker.getInstance().trackEvent("clickStoreInMine");
        String url = UrlConfig.getUrl(UrlConfig.URL_SHOP);
        UrlActivity.start(mActivity, url);

        // After the shop opens, the stored shop version status is updated only when AppConfig
        // reports a new shop.
        if (AppConfig.getInstance().hasNewShop()) {
            AppConfig.getInstance().updateLastShopVersionStatus();
        }
    }

    public void openAnchorAbout() {
        AnchorAboutActivity.start(mActivity);
    }

    public void openFansMedal() {
        UserFansMedalActivity.start(mActivity);
    }

    @SuppressWarnings("WeakerAccess")
    public void openExtraWebPage() {
        String url = UrlConfig.getUrl(UrlConfig.URL_EXTRA_PAGE);
        UrlActivity.start(mActivity, url);
    }

    /**
     * VIP 中心
     */
    public void openVipCenter() {
        String url = UrlConfig.getUrl(UrlConfig.URL_VIP_CENTER);
        UrlActivity.start(mActivity, url, false, REQUEST_URL_PAGE, null, false, false, 7);
    }

    @OnClick(R.id.btn_bind_phone)
    public void go2BindPhoneUI() {
        // 4098 is matched literally in onActivityResult, where RESULT_OK hides the banner.
        UserProfileRouter.openBindPhone(mActivity, 4098, false);
    }

    @OnClick(R.id.iv_del_bind_phone)
    public void closeBindPhoneUI() {
        // Stores the hide flag so that later refreshUserInfo calls keep the banner hidden; also
        // reached from the PhoneBindEvent subscriber.
        UserInfoConfig.getInstance().updateIsHideBindPhone(true);
        mGroupBindPhone.setVisibility(View.GONE);
    }

    @Override
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // The presenter is null until initWidgets has run, so a tab selection before that skips
        // the reload.
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
        }
        // Queries Sobot again each time the tab is selected, in case broadcasts were missed.
        updateCustomerUnread(SobotApi.getUnreadMsg(mActivity, null));
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void showAlbums(List<AlbumBean> albums) {
        // 无用方法
    }

    /**
     * These codes are switched on in onActivityResult together with the literal 4098, so they must
     * stay distinct from it and from 8209.
     */
    private final static int REQUEST_EDIT_USER_INFO = 0x00f1;
    private final static int REQUEST_FOLLOW_LIST = 0x100;
    private final static int REQUEST_URL_PAGE = 0x0201;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_USER_INFO:
                // Redraws from local config only; no network reload happens for this code.
                refreshUserInfo();
                break;
            case REQUEST_FOLLOW_LIST:
                if (mPresenter != null) {
                    mPresenter.loadUserInfo();
                }
                break;
            case 4098:
                // Other result codes leave the banner as it was.
                if (resultCode == Activity.RESULT_OK) {
                    //刷新界面
                    mGroupBindPhone.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // whole fragment lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must be paired with the registration in initWidgets, since the receiver is held by the
        // activity.
        mActivity.unregisterReceiver(mUnreadReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneBindActivity.PhoneBindEvent event) {
        closeBindPhoneUI();
    }
}
