/*
 * Runs the gift panel and serves as the View side of LiveGiftContract. It hosts a tabbed ViewPager
 * of gift pages, a balance and level header, count, receiver and send buttons, and a jump icon.
 * initMembers builds the presenter, sender, selection holder, count popup and the panel helper,
 * which initWidgets then needs, so initMembers must run first. The presenter field is filled only
 * through setPresenter. Room data arrives through updateData and is cached until initData binds
 * it. Before the presenter exists, restoreState parks a refresh flag and a tab position that
 * initWidgets and initData apply later.
 */
package com.lormedex.feizao.live.gift;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.a.j;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.base.helper.SpannableHelper;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.LiveFansGift;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.activities.LiveCameraStreamActivity;
import com.lormedex.feizao.live.activity.SocialLiveAnchorsActivity;
import com.lormedex.feizao.live.contract.LiveGiftContract;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.presenter.LiveGiftPresenter;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.guojiang.core.util.ToastUtils;

/**
 * 礼物面板
 */

public class LiveGiftFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, LiveGiftContract.View {

    /**
     * Bundle key for the flag that picks SocialGiftPanelHelper over DefaultGiftPanelHelper in
     * initMembers.
     */
    private static final String EXTRA_IS_SOCIAL_LIVE = "extra_is_social_live";

    /**
     * 礼物面板是否刷新背包标记
     */
    private boolean pendingRefresh;

    /**
     * Tab position to restore. restoreState saves it when the presenter is not ready yet, and
     * initWidgets hands it to the panel helper.
     */
    private int pendingPosition;

    private TextView balanceView, levelText;
    private ViewPager viewPager;
    private ImageView jumpIcon, selectedGiftImage;
    private TabLayout tabLayout;
    private Button countButton, receiverButton, sendButton;

    private TabPagerAdapter pagerAdapter;

    private GiftPanelHelper panelHelper;

    /**
     * 选中礼物
     */
    private GiftSelectionHolder giftSelection;

    /**
     * 礼物赠送者
     */
    private GiftSender giftSender;

    /**
     * 礼物数量选择弹窗
     */
    private GiftCountPopup countPopup;

    /**
     * Assigned only in setPresenter, so it stays null until the presenter registers with this
     * view.
     */
    private LiveGiftContract.Presenter presenter;

    /**
     * Last non-null fans gift from updateData; initData passes it to the presenter together with
     * roomGifts and broadcastCard.
     */
    private LiveFansGift fansGift;

    private LiveRoomGifts roomGifts;

    private LiveBroadcastCard broadcastCard;

    /**
     * Unread marker inside the custom view of the second tab. It is looked up lazily and then
     * reused.
     */
    private View unreadDot;

    /**
     * Notified after each package refresh in refreshPackageGifts.
     */
    private OnRefreshListener refreshListener;

    /**
     * The room id is stored under "EXTRA_RID", the same key initMembers reads back to build the
     * presenter.
     */
    public static LiveGiftFragment newInstance(boolean isSocialLive, String roomId) {
        LiveGiftFragment fragment = new LiveGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_SOCIAL_LIVE, isSocialLive);
        bundle.putString("EXTRA_RID", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_gift;
    }

    @Override
    protected void initWidgets() {
        balanceView = (TextView) mRootView.findViewById(R.id.tv_balance);
        viewPager = (ViewPager) mRootView.findViewById(R.id.view_pager);
        jumpIcon = (ImageView) mRootView.findViewById(R.id.iv_jump_icon);
        tabLayout = (TabLayout) mRootView.findViewById(R.id.tab_layout);
        countButton = (Button) mRootView.findViewById(R.id.btn_gift_count);
        receiverButton = (Button) mRootView.findViewById(R.id.btn_gift_receiver);
        sendButton = (Button) mRootView.findViewById(R.id.btn_send);
        selectedGiftImage = (ImageView) mRootView.findViewById(R.id.iv_selected_gift);
        levelText = (TextView) mRootView.findViewById(R.id.tv_user_level);


        // Linking the tabs before the adapter is set lets TabLayout build its tabs from that
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // panelHelper must already exist here, which holds only if initMembers ran before this
        // method.
        panelHelper.bindTabLayout(tabLayout);
        panelHelper.bindJumpIcon(jumpIcon);
        panelHelper.bindReceiverButton(receiverButton);
        panelHelper.setPosition(pendingPosition);
        jumpIcon.setVisibility(View.VISIBLE);
        updateLevel();
    }

    @Override

    public void updateLevel() {

        // The stored level is shifted by one for display: a stored 0 shows as level 1 in the
        // formatted user_level string.
        int userLevel = UserInfoConfig.getInstance().level + 1;
        levelText.setText(ToastUtils.getString(R.string.user_level, new Object[]{userLevel}));

    }

    @Override
    protected void initMembers() {
        Bundle bundle = getArguments();
        String roomId = bundle.getString("EXTRA_RID");
        // The new presenter is not kept from this call; the field is set only when setPresenter is
        // called.
        new LiveGiftPresenter(this, roomId);
        giftSender = new GiftSender(mActivity);
        giftSelection = new GiftSelectionHolder();
        countPopup = new GiftCountPopup(mActivity);
        // A missing bundle or a false flag falls back to DefaultGiftPanelHelper.
        bundle = getArguments();
        if (bundle != null && bundle.getBoolean(EXTRA_IS_SOCIAL_LIVE)) {
            panelHelper = new SocialGiftPanelHelper();
        } else {
            panelHelper = new DefaultGiftPanelHelper();
        }
    }

    @Override
    protected void setEventsListeners() {
        countButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        jumpIcon.setOnClickListener(this);
        balanceView.setOnClickListener(this);

        // A null gift means the selection was cleared, so the preview image is hidden; otherwise
        // the chosen gift's preview is loaded into it.
        giftSelection.setOnGiftSelectedListener(gift -> {
            if (gift != null) {
                selectedGiftImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(mActivity, selectedGiftImage, gift.imgPreview);
            } else {
                selectedGiftImage.setVisibility(View.GONE);
            }
        });

        levelText.setOnClickListener(v -> {
            MobclickAgent.onEvent(FeizaoApp.context, "level");
            UrlActivity.start(mActivity, UrlConfig.getUrl(UrlConfig.LEVEL));

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cached room data is bound before start(), so the presenter begins with whatever
        // updateData delivered earlier; the refresh flag parked by restoreState is handed over
        // afterwards.
        updateBalance();
        presenter.bindRoomData(fansGift, roomGifts, broadcastCard);
        presenter.start();
        presenter.setPendingFlag(pendingRefresh);
    }

    @Override
    public void updateBalance() {
        String balance = UserInfoConfig.getInstance().coin;
        // A null or empty coin value is shown as "0" rather than a blank amount.
        if (TextUtils.isEmpty(balance)) {
            balance = "0";
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString labelString = SpannableHelper.createSpannable(ToastUtils.getString(R.string.balance), "");
        SpannableString imageString = SpannableHelper.createSpannable(balance, "");

        // The balance label and the amount go into one builder, so the view shows them as a single
        // styled text.
        stringBuilder.append(labelString);
        stringBuilder.append(imageString);
        balanceView.setText(stringBuilder);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setGiftSendItem(List<LiveGiftNum> list) {
        countPopup.setGiftNums(list);
    }

    @Override
    public void showFansGift(LiveFansGift fansGift) {
        // Any exception is caught here, so a package page that isn't built yet does not crash the
        // panel.
        try {
            LivePackageGiftFragment fragment = getPackageFragment();
            if (fragment != null) {
                fragment.setFansGift(fansGift);
                showMessage(fragment.getFansGiftMessage());
            }
        } catch (Exception e) {
            j.a(e, e.getMessage());
        }
    }

    @Override
    public boolean isPanelShowing() {
        // "Showing" means the second tab, index 1, is the current page.
        return viewPager.getCurrentItem() == 1;
    }

    @Override
    public void hidePanel() {
        // Runs the same backpack refresh as selecting tab 1, including hiding the unread marker
        // and notifying refreshListener.
        refreshPackageGifts();
    }

    @Override
    public void applyPendingFlag(boolean show) {
        try {
            // The marker exists only after showRoomGifts gives tab 1 its gift_tab custom view;
            // before that the lookup finds nothing and the call has no effect. Any exception is
            // swallowed.
            if (unreadDot == null) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                if (tabAt != null) {
                    View tabBg = tabAt.getCustomView();
                    if (tabBg != null) {
                        unreadDot = tabBg.findViewById(R.id.iv_unread);
                    }
                }
            }
            if (unreadDot != null) {
                unreadDot.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void consumePackageGift(String giftId, int count) {
        // A true result means the used-up gift was removed from the backpack grid, so the panel's
        // own selection is cleared too.
        if (getPackageFragment().consumeGift(giftId, count)) {
            giftSelection.reset();
        }
    }

    /**
     * 获取随身背包礼物页面
     */
    private LivePackageGiftFragment getPackageFragment() {
        // Assumes the adapter page at index 1 is always a LivePackageGiftFragment; any other type
        // fails the cast.
        return (LivePackageGiftFragment) pagerAdapter.getItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only tab 1 triggers a backpack refresh, but every page change clears the selection and
        // updates the jump icon for the new tab.
        if (position == 1) {
            refreshPackageGifts();
        }
        giftSelection.reset();
        updateJumpIcon(position);
    }

    /**
     * 刷新随身背包礼物
     */
    private void refreshPackageGifts() {
        // consumeFlag decides whether the backpack really reloads. The unread marker is hidden
        // either way, and the external listener is told afterwards.
        boolean refresh = presenter.consumeFlag();
        j.e("是否需要刷新背包... " + refresh);
        getPackageFragment().refresh(refresh);
        applyPendingFlag(false);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void updateJumpIcon(int position) {
        // Tab 0 shows the store icon and tab 1 shows the my-cars icon. Tabs 2 and above hide the
        // icon; for example, position 2 makes it GONE.
        if (position < 2) {
            jumpIcon.setVisibility(View.VISIBLE);
            int jumpIconRid = R.drawable.icon_more_shangchen; // 商城
            if (position == 1) {
                jumpIconRid = R.drawable.icon_my_cars;
            }
            jumpIcon.setImageResource(jumpIconRid);
        } else {
            jumpIcon.setVisibility(View.GONE);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page listener is attached only between onStart and onStop, so page changes while
        // stopped do not refresh or reset anything.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read once before the switch and may be null when nothing is selected.
        LiveGift selectedGift = giftSelection.getSelectedGift();

        switch (view.getId()) {
            case R.id.tv_balance:
                openRecharge();
                break;

            case R.id.btn_gift_count:
                // The popup's callback writes the chosen count text back onto the count button.
                countPopup.show(countButton, selectedGift, new GiftCountPopup.OnCountSelectedListener() {
                    @Override
                    public void onCountSelected(String sendCount) {
                        countButton.setText(sendCount);
                    }
                });
                break;

            case R.id.btn_send:
                sendGift(selectedGift);
                break;

            case R.id.iv_jump_icon:
                openStore();
                break;

            default:
                break;
        }
    }

    private void openRecharge() {
        MobclickAgent.onEvent(FeizaoApp.context, "rechargeInGiftPanel");
        // A user who is not logged in gets the login prompt and returns early, so the tracking
        // report and the recharge page below run only for logged-in users.
        if (!AppLocalConfig.getInstance().isLogged) {
            Utils.requestLoginOrRegister(mActivity, getString(R.string.recharge_before_login), Constants.REQUEST_CODE_LOGIN);
            return;
        }
        EventTracker.getInstance().report("CilckRechargeButtonOfGiftPanel");
        String url = UrlConfig.getUrl(UrlConfig.RECHARGE);
        // The social-live flag comes from the host activity's type, not from the fragment's
        // arguments.
        boolean isSocialLive = mActivity instanceof SocialLiveAnchorsActivity;
        UrlActivity.start(mActivity, url, isSocialLive, 0x201, null, false, false, 8);
    }

    private void openStore() {
        // The current tab decides the target: tab 0 opens the store and records a tracking event,
        // any other tab opens my cars. Both pass whether the host is a LiveCameraStreamActivity.
        if (viewPager.getCurrentItem() == 0) {
            EventTracker.getInstance().track("clickStoreInGiftBoardOfFeature");
            String url = UrlConfig.getUrl(UrlConfig.STORE);
            UrlActivity.start(mActivity, url, mActivity instanceof LiveCameraStreamActivity, 516);
        } else {
            String url = UrlConfig.getUrl(UrlConfig.MY_CARS);
            UrlActivity.start(mActivity, url, mActivity instanceof LiveCameraStreamActivity, 516);
        }
    }

    /**
     * 赠送礼物
     */
    private void sendGift(LiveGift selectedGift) {
        // The receiver chosen in the panel helper is looked up in SocialCameraManager to get its
        // mid. The send count comes from the count popup.
        SocialLiveAnchorCameraInfoBean socialLiveAnchorsBean = SocialCameraManager.getAnyInstance().getCameraBean(panelHelper.getReceiver());
        giftSender.sendGift(selectedGift, socialLiveAnchorsBean.mid, panelHelper.getReceiver(), countPopup.getCount());
    }

    @Override
    public void showRoomGifts(LiveRoomGifts roomGifts) {
        // New pages come from the panel helper, and the selection holder is rebound to the
        // refreshed adapter. Each tab then gets the gift_tab custom view that applyPendingFlag
        // later searches for the unread marker.
        pagerAdapter.setPages(panelHelper.buildPages(roomGifts));
        giftSelection.bindAdapter(pagerAdapter);
        int pageCount = pagerAdapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.gift_tab);
        }
    }

    @Override
    public void setPresenter(LiveGiftContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.arch.lifecycle.LifecycleOwner getLifecycleOwner() {
        return this;
    }

    public int getPendingPosition() {
        return pendingPosition;
    }

    public void updateData(LiveBroadcastCard broadcastCard, LiveFansGift fansGift, LiveRoomGifts roomGifts) {
        // Null arguments never overwrite cached values, but the presenter gets the arguments
        // exactly as passed, nulls included.
        if (fansGift != null)
            this.fansGift = fansGift;
        if (roomGifts != null)
            this.roomGifts = roomGifts;
        if (broadcastCard != null)
            this.broadcastCard = broadcastCard;
        if (presenter != null)
            presenter.bindRoomData(fansGift, roomGifts, broadcastCard);
    }

    //  presenter不存在时先记住状态，等礼物面板出现时再刷新数据
    public void restoreState(boolean pendingRefresh, int pendingPosition) {
        // A null presenter or panel helper throws, and the catch parks both values. initData later
        // applies pendingRefresh and initWidgets applies pendingPosition.
        try {
            presenter.setPendingFlag(pendingRefresh);
            presenter.refreshBalance();
            panelHelper.setPosition(pendingPosition);
            updateLevel();
        } catch (Exception ignored) {
            this.pendingRefresh = pendingRefresh;
            this.pendingPosition = pendingPosition;
        }
    }

    public void setRefreshListener(LiveGiftFragment.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
