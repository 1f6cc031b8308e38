/*
 * Backs the user's personal-centre screen: it shows balance, level, income and several badges, and
 * turns taps on each row into navigation. initWidgets registers a receiver for the
 * customer-service unread count and seeds the badge from SobotApi; onDestroy unregisters that same
 * receiver, so the two must stay paired. updateUserInfo is public and re-reads every value from
 * the UserInfoConfig and AppConfig singletons on each call, so callers decide when the screen
 * refreshes. Click handlers are wired through @OnClick; most build a URL with UrlConfig.buildUrl
 * and open it in UrlActivity, while a few start native activities or the Sobot chat.
 */
package com.lormedex.feizao.social.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.AdviceActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.activity.AnchorAboutActivity;
import com.lormedex.feizao.fansmedal.activity.UserFansMedalActivity;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.social.model.FirstCharge;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户个人中心
 */
public class UserSettingFragment extends BaseMvpFragment {

    /**
     * Bound to tv_charge but holds the coin balance; updateUserInfo only overwrites it when the
     * balance string is non-empty.
     */
    @BindView(R.id.tv_charge)
    TextView mTvBalance;
    @BindView(R.id.tv_income_title)
    TextView mTvIncomeTitle;

    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.group_income)
    RelativeLayout mGroupIncome;

    @BindView(R.id.tv_level)
    TextView mTvLevel;

    @BindView(R.id.group_anchor_about)
    RelativeLayout mGroupAnchorAbout;

    @BindView(R.id.tv_new_products)
    TextView mTvNewProducts;

    /**
     * Unread customer-service badge, written both by registerCustomerReceiver at start-up and by
     * MyCustomerReceiver on each broadcast, and hidden by go2ServiceUI.
     */
    @BindView(R.id.tv_customer_unread)
    TextView mTvCustomerUnRead;

    @BindView(R.id.group_vip_center)
    RelativeLayout mGroupVip;
    @BindView(R.id.iv_first_charge)
    ImageView mIvFirstCharge;

    /**
     * Kept so onDestroy can unregister the exact instance that was registered; Android throws if
     * unregisterReceiver is given a receiver that was never registered, so initWidgets must run
     * before onDestroy.
     */
    private BroadcastReceiver customerReceiver;

    public static UserSettingFragment newInstance() {
        return new UserSettingFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_user_setting;
    }

    @Override
    protected void initWidgets() {
        // 注册标记消息的广播
        registerCustomerReceiver();
    }

    @Override
    protected void setEventsListeners() {
    }

    private void registerCustomerReceiver() {
        //收到未读消息广播的时候，可以用Brocastreceiver 接收
        //需要定义一个广播接收者
        IntentFilter filter = new IntentFilter();
        // The action string must match the broadcast the chat SDK sends, otherwise the receiver
        // never fires.
        filter.addAction("sobot_unreadCountBrocast");
        customerReceiver = new MyCustomerReceiver();
        mActivity.registerReceiver(customerReceiver, filter);
        // The badge is seeded here because the receiver only sees broadcasts sent after
        // registration; counts above 99 are capped, so 150 shows "99+", 7 shows "7" and 0 hides
        // the badge.
        int unreadMsg = SobotApi.getUnreadMsg(mActivity, null);
        if (unreadMsg > 0) {
            mTvCustomerUnRead.setVisibility(View.VISIBLE);
            mTvCustomerUnRead.setText(unreadMsg > 99 ? "99+" : (unreadMsg + ""));
        } else {
            mTvCustomerUnRead.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static inner class so it can reach the fragment's badge view; a broadcast without
     * "noReadCount" falls back to 0 and hides the badge.
     */
    public class MyCustomerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int unreadMsg = intent.getIntExtra("noReadCount", 0);
            if (unreadMsg > 0) {
                mTvCustomerUnRead.setVisibility(View.VISIBLE);
                mTvCustomerUnRead.setText(unreadMsg > 99 ? "99+" : (unreadMsg + ""));
            } else {
                mTvCustomerUnRead.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 更新用户等级、余额、收益等信息
     */
    public void updateUserInfo() {
        // Every value is read fresh from the singletons, so nothing is cached between calls and a
        // second call simply redraws from current config.
        String balance = UserInfoConfig.getInstance().coin;
        String level = UserInfoConfig.getInstance().level + "";
        int gender = UserInfoConfig.getInstance().sex;
        String income = UserInfoConfig.getInstance().incomeAvailable;
        boolean isStoreUpdate = AppConfig.getInstance().hasNewShop();
        FirstCharge firstChargeInfo = UserInfoConfig.getInstance().encourageFirstRechargeInfo;
        int type = UserInfoConfig.getInstance().type;

        //vip
        mGroupVip.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
        int drawableResource = (gender == 1)?R.drawable.icon_boy_social:R.drawable.icon_girl_social;
        Drawable drawable = getResources().getDrawable(drawableResource);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The anchor row is shown only for user types 2 and 5 and hidden for every other type.
        if (type == 2
                ||type == 5) {
            mGroupAnchorAbout.setVisibility(View.VISIBLE);
        } else {
            mGroupAnchorAbout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(level)) {
            // The displayed level is one above the stored value: a stored 4 is shown as "5".
            int levelValue = Integer.parseInt(level) + 1;
            mTvLevel.setText(levelValue + "");
        }

        //用户资金
        SpannableString ss = new SpannableString(mActivity.getResources().getString(R.string.me_income_tip) + "" + "  (微信提现)");
        // start is the length of the plain tip, so both spans cover only the appended suffix; with
        // a 4-character tip and the 8-character suffix, the spans run from index 4 to 12.
        int start = mActivity.getResources().getString(R.string.me_income_tip).length();
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(0xffaaaaaa);
        // EXCLUSIVE_INCLUSIVE means text added at the end would take on the grey colour and size;
        // the size of 14 is in dip because the second argument is true.
        ss.setSpan(textColorSpan, start, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), start, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvIncomeTitle.setText(ss);

        // Only null hides the income row; an empty string still shows the row with blank text.
        if (null != income) {
            mGroupIncome.setVisibility(View.VISIBLE);
            mTvIncome.setText(income);
        } else {
            mGroupIncome.setVisibility(View.GONE);
        }

        // An empty or missing balance leaves whatever text the view already had.
        if (!Utils.isStrEmpty(balance)) {
            mTvBalance.setText(balance);
        }

        // Driven by the same hasNewShop check that go2StoreUI consults before updating the shop
        // version status.
        if (isStoreUpdate) {
            mTvNewProducts.setVisibility(View.VISIBLE);
        } else {
            mTvNewProducts.setVisibility(View.GONE);
        }

//        首充icon
        if (firstChargeInfo != null && firstChargeInfo.isShow) {
            // The image address is the prefix and the home image name joined with nothing in
            // between.
            mIvFirstCharge.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity, mIvFirstCharge, firstChargeInfo.imagePrefix + firstChargeInfo.homeImageName);
        } else {
            mIvFirstCharge.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.group_income})
    public void go2IncomeUI() {
        // The analytics event is sent before the page opens, so it is recorded even if navigation
        // fails.
        MobclickAgent.onEvent(FeizaoApp.appContext, "earnings");
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_INCOME);
        UrlActivity.start(mActivity, urlFormat);
    }

    @OnClick({R.id.group_balance})
    public void go2BalanceUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickPaopao");
        EventTracker.getInstance().trackEvent("clickPaopao");
        // The via=info query is appended to the path before buildUrl runs.
        String url = UrlConfig.buildUrl(UrlConfig.URL_RECHARGE + "?via=info");
        // Shares REQUEST_CODE with go2VipCenterUI; the two calls differ only in their last
        // argument, 8 here and 7 there.
        UrlActivity.startForResult(mActivity, url, false, REQUEST_CODE, null, false, false, 8);
        EventTracker.getInstance().reportEvent("CilckRechargeButtonOfMine");
    }

    @OnClick({R.id.group_cars})
    public void go2CarsUI() {
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_CARS);
        UrlActivity.start(mActivity, urlFormat);
    }

    @OnClick({R.id.group_props})
    public void go2PropsUI() {
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_PROPS);
        UrlActivity.start(mActivity, urlFormat);
    }

    @OnClick({R.id.group_feedback})
    public void go2FeedbackUI() {
        UserProfileRouter.open(mActivity, AdviceActivity.class, false, null, null);
    }

    @OnClick({R.id.group_service})
    public void go2ServiceUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "contactWithCustomerService");
        // The same largeCustomer flag selects the chat title text, the skill-set id and the SDK's
        // large-customer setting, so all three stay consistent.
        boolean largeCustomer = UserInfoConfig.getInstance().largeCustomer;
        Information userinfo = new Information();
        userinfo.setUid(UserInfoConfig.getInstance().beautyId);
        // The display name joins level, nickname and app name with hyphens, for example level 3
        // and nickname "abc" give "3-abc-" followed by the app name.
        userinfo.setUname(UserInfoConfig.getInstance().level + "-" + UserInfoConfig.getInstance().nickname + "-" + getString(R.string.app_name));
        userinfo.setTel(UserInfoConfig.getInstance().mobile);
        userinfo.setAppkey("YOUR_SOBOT_APP_KEY");
        SobotApi.setChatTitleDisplayMode(mActivity, SobotChatTitleDisplayMode.ShowFixedText, largeCustomer ? "大客户客服" : "官方客服");
        userinfo.setSkillSetId(largeCustomer ? "YOUR_LARGE_CUSTOMER_SKILL_SET_ID" : "YOUR_SKILL_SET_ID");
        userinfo.setArtificialIntelligence(false);
        userinfo.setUseVoice(false);
        userinfo.setInitModeType(2);
        SobotApi.setIsLargeCustomer(largeCustomer);
        SobotApi.startSobotChat(mActivity, userinfo);
        // The badge is hidden locally once chat starts; a later unread broadcast with a positive
        // count shows it again.
        mTvCustomerUnRead.setVisibility(View.GONE);
    }

    @OnClick({R.id.group_level})
    public void go2LevelUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "level");
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_LEVEL);
        UrlActivity.start(mActivity, urlFormat);
    }

    @OnClick({R.id.group_store})
    public void go2StoreUI() {
        EventTracker.getInstance().trackEvent("clickStoreInMine");
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_STORE);
        UrlActivity.start(mActivity, urlFormat);
        // The version status is updated only when a new shop is reported, after the store page has
        // been launched.
        if (AppConfig.getInstance().hasNewShop()) {
            AppConfig.getInstance().updateLastShopVersionStatus();
        }
    }

    @OnClick({R.id.group_anchor_about})
    public void go2AnchorAboutUI() {
        AnchorAboutActivity.start(mActivity);
    }

    @OnClick({R.id.group_fans_medal})
    public void go2FansMedalUI() {
        UserFansMedalActivity.start(mActivity);
    }

    @OnClick({R.id.group_red_packet})
    public void go2RedPacketUI() {
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_RED_PACKET);
        UrlActivity.start(mActivity, urlFormat);
    }

    @OnClick({R.id.group_vip_center})
    public void go2VipCenterUI() {
        String urlFormat = UrlConfig.buildUrl(UrlConfig.URL_VIP_CENTER);
        UrlActivity.startForResult(mActivity, urlFormat, false, REQUEST_CODE,null,false,false,7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWidgets, using the same receiver instance.
        mActivity.unregisterReceiver(customerReceiver);
    }

    /**
     * Request code passed to both startForResult calls in this class.
     */
    private static final int REQUEST_CODE = 513;
}
