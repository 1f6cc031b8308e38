/*
 * Renders the signed-in user's profile page from cached UserInfoConfig and AppConfig values and
 * turns each tapped row into an analytics event plus a web page or activity launch. initWidgets
 * builds the presenter, which has to hand itself back through setPresenter before the first
 * loadUserInfo call. The UserView callbacks refreshUserInfo and stopRefreshing are the presenter's
 * way back into the view. A few launches are made for a result, and onActivityResult re-renders or
 * reloads when they return. A broadcast receiver keeps the customer-service unread badge current,
 * and EventBus delivers phone-binding events; both are registered at creation and released in
 * onDestroy. Flavor 6 selects another layout and hides the age, constellation, verification,
 * income-title styling and first-charge banner.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.build.flavor.config.FlavorConfig;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.AdviceActivity;
import com.lormedex.feizao.activities.PhoneBindActivity;
import com.lormedex.feizao.activities.SettingsActivity;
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
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.social.contract.UserContract;
import com.lormedex.feizao.social.presenter.UserPresenterImpl;
import com.lormedex.feizao.social.model.FirstCharge;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.util.ToastUtils;

public class UserFragment extends BaseMvpFragment implements UserContract.UserView {

    /**
     * Request codes for launches made for a result; onActivityResult matches them, and results
     * under REQUEST_URL fall through to its default branch.
     */
    private static final int REQUEST_EDIT_USER_INFO = 0xF1;
    private static final int REQUEST_FOLLOW = 0x100;
    private static final int REQUEST_URL = 0x201;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_v_user)
    TextView mTvVUser;
    @BindView(R.id.tv_bio)
    TextView mTvBio;

    @BindView(R.id.tv_followers_count)
    TextView mTvFollowersCount;
    @BindView(R.id.tv_following_count)
    TextView mTvFollowingCount;
    @BindView(R.id.tv_guard_count)
    TextView mTvGuardCount;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.group_income)
    RelativeLayout mGroupIncome;

    @BindView(R.id.group_anchor_about)
    RelativeLayout mGroupAnchorAbout;

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_new_products)
    TextView mTvNewProducts;
    @BindView(R.id.group_vip_center)
    RelativeLayout mGroupVip;
    @BindView(R.id.group_bind_phone)
    RelativeLayout mGroupBindPhone;

    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_user_medals)
    TextView mTvUserMedals;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_income_title)
    TextView mTvIncomeTitle;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;

    @BindView(R.id.btn_copy)
    Button mBtnCopy;


    @BindView(R.id.group_red_packet)
    RelativeLayout mGroupRedPacket;

    @BindView(R.id.tv_customer_unread)
    TextView mTvCustomerUnRead;
    @BindView(R.id.iv_first_charge)
    ImageView mIvFirstCharge;

    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    /**
     * Kept in a field so onDestroy can unregister the same instance that registerCustomerReceiver
     * registered.
     */
    private BroadcastReceiver mCustomerReceiver;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    /**
     * Set only through setPresenter; onTabSelected and onActivityResult check it for null before
     * use.
     */
    private UserContract.UserPresenter mPresenter;

    @Override
    protected int getLayoutRes() {
        // Both layouts are bound through the same @BindView fields, so every bound id must exist
        // in each of them.
        return FlavorConfig.getInstance().flavor == 6 ? R.layout.fragment_user_theme_6 : R.layout.fragment_user;
    }

    @Override
    protected void initWidgets() {
        // The constructor's result is discarded; mPresenter is dereferenced on the lines below, so
        // this call must end with setPresenter having been called on this fragment.
        new UserPresenterImpl(this);
        mRefreshLayout.setColorSchemeResources(R.color.a_bg_color_da500e, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPresenter.loadUserInfo();
        // 主题6 返回按钮
        if (FlavorConfig.getInstance().flavor == 6) {
            // Flavor 6 layouts carry their own back button, which finishes the hosting activity.
            mRootView.findViewById(com.tuhao.kuaishou.R.id.rlBack).setOnClickListener(view -> mActivity.finish());
        }
        // Runs after the views are bound, because it writes the initial unread count into
        // mTvCustomerUnRead.
        registerCustomerReceiver();
    }

    /**
     * 注册广播监听未读消息
     */
    private void registerCustomerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only intents with this action reach MyCustomerReceiver.
        filter.addAction("sobot_unreadCountBrocast");
        mCustomerReceiver = new MyCustomerReceiver();
        mActivity.registerReceiver(mCustomerReceiver, filter);
        // Reads the current count at once so the badge is right before any broadcast arrives;
        // counts above 99 are capped, e.g. 7 shows "7" and 150 shows "99+".
        int msgCount = SobotApi.getUnreadMsg(mActivity, null);
        if (msgCount > 0) {
            mTvCustomerUnRead.setVisibility(View.VISIBLE);
            mTvCustomerUnRead.setText(msgCount > 99 ? "99+" : "" + msgCount);
        } else {
            mTvCustomerUnRead.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEventsListeners() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible until the presenter calls stopRefreshing.
                mPresenter.refresh();
            }
        });
    }

    @Override
    public void setPresenter(UserContract.UserPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Exposes the fragment itself as the LifecycleOwner the contract asks for.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Rebuilds every profile view from the cached singletons alone, without a network call, so it
     * can be rerun after edits such as the REQUEST_EDIT_USER_INFO result.
     */
    @Override
    public void refreshUserInfo() {
        // 读取缓存
        String headPic = UserInfoConfig.getInstance().headPic;
        String nickname = UserInfoConfig.getInstance().nickname;
        String coin = UserInfoConfig.getInstance().coin;
        String bio = UserInfoConfig.getInstance().signature;       // 备注
        String level = UserInfoConfig.getInstance().level + "";    // 等级
        String verifyInfo = UserInfoConfig.getInstance().verifyInfo;    // 主播认证信息
        String moderatorLevel = UserInfoConfig.getInstance().moderatorLevel + "";  // 主播等级
        String fansMedal = UserInfoConfig.getInstance().fansMedal;
        boolean isVerifyUser = UserInfoConfig.getInstance().isVerifyed();
        int gender = UserInfoConfig.getInstance().sex;
        String income = UserInfoConfig.getInstance().incomeAvailable;   // 可提现的钱
        int followersCount = UserInfoConfig.getInstance().fansNum;      // 粉丝数
        int followingCount = UserInfoConfig.getInstance().attentionNum; // 关注数
        int guardCount = UserInfoConfig.getInstance().guardNum;          // 守护
        String phone = UserInfoConfig.getInstance().mobile;            //手机号
        boolean hasNewProducts = AppConfig.getInstance().hasNewShop();
        String birthday = UserInfoConfig.getInstance().birthday;
        String carImg = UserInfoConfig.getInstance().vip;
        FirstCharge firstCharge = UserInfoConfig.getInstance().encourageFirstRechargeInfo;
        int type = UserInfoConfig.getInstance().type;// 用户类型

        if (!TextUtils.isEmpty(headPic) && headPic.indexOf("://") == -1) {
            headPic = "file://" + headPic;
        }
        // 是否显示 vip 中心
        mGroupVip.setVisibility(gender == 1 ? View.VISIBLE : View.GONE);
        mTvNickname.setText(nickname);
        mTvUserId.setText(ToastUtils.getString(R.string.user_id, UserInfoConfig.getInstance().id));
        // sex 1 selects the male icon, background and fallback avatar; any other value, including
        // 0, selects the female set.
        int genderIcon = gender == 1 ? R.drawable.icon_boy_social : R.drawable.icon_girl_social;
        int bg = gender == 1 ? R.drawable.bg_user_male : R.drawable.bg_user_female;
        int errorRes = gender == 1 ? R.drawable.bg_me_head_mam : R.drawable.bg_me_head_woman;
        ImageLoader.getInstance().load(FeizaoApp.appContext, mIvAvatar, headPic, errorRes, errorRes);

        Drawable genderPic = getResources().getDrawable(genderIcon);
        Drawable pic = getResources().getDrawable(bg);
        // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is set
        // explicitly first.
        genderPic.setBounds(0, 0, genderPic.getMinimumWidth(), genderPic.getMinimumHeight());
        mTvGender.setCompoundDrawables(genderPic, null, null, null);
        mTvGender.setBackgroundDrawable(pic);

        // The birthday is expected as year-month-day; any other number of parts takes the else
        // branch and hides the constellation.
        String[] birthdays = birthday.split("-");

        // Age is the current year minus the birth year, and a negative result leaves the gender
        // text untouched; DateUtils maps month and day to a string resource for the constellation
        // label.
        if (birthdays.length == 3 && FlavorConfig.getInstance().flavor != 6) {
            int currentYear = DateUtils.getCurrentYear();
            int year = Integer.valueOf(birthdays[0]);
            int age = currentYear - year;
            if (age >= 0) {
                mTvGender.setText(String.valueOf(age));
            }
            int month = Integer.valueOf(birthdays[1]);
            int day = Integer.valueOf(birthdays[2]);
            int constellationRes = DateUtils.getConstellation(month, day);
            mTvConstellation.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_constellation));
            mTvConstellation.setText(constellationRes);
            mTvConstellation.setVisibility(View.VISIBLE);
        } else {
            mTvConstellation.setVisibility(View.GONE);
        }
        // The verification label needs non-empty verify info and is never shown under flavor 6.
        if (!TextUtils.isEmpty(verifyInfo) && FlavorConfig.getInstance().flavor != 6) {
            mTvVUser.setVisibility(View.VISIBLE);
            mTvVUser.setText(getString(R.string.common_verify_info, verifyInfo));
        } else {
            mTvVUser.setVisibility(View.GONE);
        }
        // 如果没填写备注，显示“还没有备注”
        bio = TextUtils.isEmpty(bio) ? getString(R.string.empty_bio) : bio;
        mTvBio.setText(bio);
        mTvFollowersCount.setText("" + followersCount);
        mTvFollowingCount.setText("" + followingCount);
        // 守护
        mTvGuardCount.setText("" + guardCount);

        // The medal icons go into one spannable, each preceded by a space, in this order: anchor
        // level, user level, fans medal, VIP.
        SpannableStringBuilder userMedalsBuilder = new SpannableStringBuilder();
        int width = (int) (getResources().getDimension(R.dimen.icon_level_width));
        // 主播认证
        if (type == 2 || type == 5) {
            mGroupAnchorAbout.setVisibility(View.VISIBLE);
            String anchorLevelUrl = Utils.getLevelImageResourceUri("user_anchor_", moderatorLevel);
            userMedalsBuilder.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, anchorLevelUrl, width));
        } else {
            mGroupAnchorAbout.setVisibility(View.GONE);
        }

        // 用户等级
        if (!TextUtils.isEmpty(level)) {
            // The displayed number is the stored level plus one, e.g. 0 shows "1", while the icon
            // lookup uses the raw stored level.
            int levelInt = Integer.parseInt(level) + 1;
            mTvLevel.setText("" + levelInt);
            String levelUrl = Utils.getLevelImageResourceUri("userlevel_", level);
            userMedalsBuilder.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, levelUrl, width));
        }

        // 粉丝牌
        if (!TextUtils.isEmpty(fansMedal)) {
            // Fans medals have their own width and height, and their image URL is the usermodel
            // base path followed by the medal name.
            int widthFans = (int) ToastUtils.getDimension(R.dimen.fans_medal_width);
            int heightFans = (int) ToastUtils.getDimension(R.dimen.fans_medal_height);
            userMedalsBuilder.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals,
                    AppConfig.getInstance().usermodel_base + fansMedal, widthFans, heightFans));
        }

        // vip 图标
        if (!TextUtils.isEmpty(carImg)) {
            userMedalsBuilder.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, carImg, width));
        }

        // 显示 icons
        mTvUserMedals.setText(userMedalsBuilder);

        // Both spans start at the end of the tip text; SPAN_EXCLUSIVE_INCLUSIVE makes them cover
        // text appended after that point, in gray at 14dp.
        if (FlavorConfig.getInstance().flavor != 6) {
            // 收益标题样式处理
            SpannableString spanString = new SpannableString(mActivity.getResources().getString(R.string.me_income_tip) + "");
            int span = mActivity.getResources().getString(R.string.me_income_tip).length();
            spanString.setSpan(new ForegroundColorSpan(0xFFAAAAAA), span, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(14, true), span, spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvIncomeTitle.setText(spanString);
        }
        // "income"
        if (income != null) {
            mGroupIncome.setVisibility(View.VISIBLE);
            mTvIncome.setText(income);
        } else {
            mGroupIncome.setVisibility(View.GONE);
        }
        // "balance"
        if (!Utils.isStrEmpty(coin)) {
            if (FlavorConfig.getInstance().flavor == 6) {
                mTvBalance.setText(coin);
            } else {
                mTvBalance.setText(Html.fromHtml(mActivity.getResources().getString(R.string.me_balance_text) + "<font color='#aaaaaa'> " + coin + "</font>"));
            }
        }
        // 手机号是否隐藏, 如果有手机号或者之前点击隐藏, 就不显示去绑定
        if (TextUtils.isEmpty(phone) && !UserInfoConfig.getInstance().isHideBindPhone) {
            mGroupBindPhone.setVisibility(View.VISIBLE);
        } else {
            mGroupBindPhone.setVisibility(View.GONE);
        }
        // 商城是否有新品
        if (hasNewProducts) {
            mTvNewProducts.setVisibility(View.VISIBLE);
        } else {
            mTvNewProducts.setVisibility(View.GONE);
        }

        // 处理首充
        if (firstCharge != null && firstCharge.isShow && FlavorConfig.getInstance().flavor != 6) {
            mIvFirstCharge.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity, mIvFirstCharge, firstCharge.imagePrefix + firstCharge.homeImageName);
        } else {
            mIvFirstCharge.setVisibility(View.GONE);
        }
    }

    /**
     * 打开修改用户信息页面
     */
    @OnClick(R.id.iv_avatar)
    public void go2EditUserInfoUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "editInpersonalPage");
        // Launched for a result so that returning re-renders the page from the cache.
        EditUserInfoActivity.start(mActivity, REQUEST_EDIT_USER_INFO);
    }

    /**
     * 前往我的守护列表
     */
    @OnClick({R.id.tv_guard_title, R.id.tv_guard_count})
    public void go2GuardUI() {
        // The user id is appended straight onto the guard URL.
        String url = UrlConfig.buildUrl(UrlConfig.GUARD) + UserInfoConfig.getInstance().id;
        UrlActivity.start(mActivity, url);
    }

    /**
     * 前往我的粉丝列表
     */
    @OnClick({R.id.tv_followers_title, R.id.tv_followers_count})
    public void go2FollowersUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickmyFollowlist");
        // Followers and following share REQUEST_FOLLOW, so coming back from either list makes
        // onActivityResult reload the counts through the presenter.
        UserFansActivity.launchForResult(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_FOLLOW);
    }

    /**
     * 前往我的关注列表
     */
    @OnClick({R.id.tv_following_title, R.id.tv_following_count})
    public void go2FollowingUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickmyLovelist");
        UserFollowActivity.start(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_FOLLOW);
    }

    /**
     * 收益提现
     */
    @OnClick(R.id.group_income)
    public void go2IncomeUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "earnings");
        String url = UrlConfig.buildUrl(UrlConfig.INCOME);
        UrlActivity.start(mActivity, url);
    }

    /**
     * 余额详情
     */
    @OnClick(R.id.group_balance)
    public void go2BalanceUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickPaopao");
        EventTracker.getInstance().trackClick("clickPaopao");
        // The balance page is opened with the query "via=info" and for a result under REQUEST_URL.
        String url = UrlConfig.buildUrl(UrlConfig.BALANCE + "?via=info");
        UrlActivity.startForResult(mActivity, url, false, REQUEST_URL, null, false, false, 0x08);
        EventTracker.getInstance().trackEvent("CilckRechargeButtonOfMine");
    }

    /**
     * 坐骑
     */
    @OnClick(R.id.group_cars)
    public void go2CarsUI() {
        String url = UrlConfig.buildUrl(UrlConfig.CARS);
        UrlActivity.start(mActivity, url);
    }

    /**
     * 道具
     */
    @OnClick(R.id.group_props)
    public void go2PropsUI() {
        String url = UrlConfig.buildUrl(UrlConfig.PROPS);
        UrlActivity.start(mActivity, url);
    }

    /**
     * 反馈
     */
    @OnClick(R.id.group_feedback)
    public void go2FeedbackUI() {
        UserProfileRouter.open(mActivity, AdviceActivity.class, false, null, null);
    }

    // 智齿发起在线客服
    @OnClick(R.id.group_service)
    public void go2ServiceUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "contactWithCustomerService");
        // 是否土豪VIP, 显示不同技能组
        boolean isVip = UserInfoConfig.getInstance().largeCustomer;
        Information info = new Information();
        //用户id,用于区分不同的用户
        info.setUid(UserInfoConfig.getInstance().beautyId);
        info.setUname(UserInfoConfig.getInstance().level + "-" + UserInfoConfig.getInstance().nickname + "-" + getString(R.string.app_name));
        info.setTel(UserInfoConfig.getInstance().mobile);
        info.setAppkey("");
        //标题类型
        SobotApi.setChatTitleDisplayMode(mActivity, SobotChatTitleDisplayMode.ShowFixedText
                , isVip ? "" : "");
        info.setSkillSetId(isVip ? "" : "");//技能组
        // Robot answers and voice input are switched off for this session.
        info.setArtificialIntelligence(false);
        info.setUseVoice(false);

        //设置 人工客服模式
        info.setInitModeType(2);

        //标记VIP用户
        SobotApi.setIsLargeCustomer(isVip);
        // The badge is hidden as soon as the chat opens; a later unread broadcast can show it
        // again.
        SobotApi.startSobotChat(mActivity, info);

        // 清空未读消息
        mTvCustomerUnRead.setVisibility(View.GONE);
    }

    /**
     * go 2 设置
     */
    @OnClick(R.id.group_settings)
    public void go2SettingsUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "clickSettingButton");
        UserProfileRouter.open(mActivity, SettingsActivity.class, false, null, null);
    }

    /**
     * 等级说明
     */
    @OnClick(R.id.group_level)
    public void go2LevelUI() {
        MobclickAgent.onEvent(FeizaoApp.appContext, "level");
        UrlActivity.start(mActivity, UrlConfig.buildUrl(UrlConfig.LEVEL));
    }

    /**
     * 进入商城
     */
    @OnClick(R.id.group_products)
    public void go2StoreUI() {
        EventTracker.getInstance().trackClick("clickStoreInMine");
        String url = UrlConfig.buildUrl(UrlConfig.STORE);
        UrlActivity.start(mActivity, url);
        // Clearing the new-shop status only when it is set means the next refreshUserInfo hides
        // the new-products badge.
        if (AppConfig.getInstance().hasNewShop()) {
            AppConfig.getInstance().updateLastShopVersionStatus();
        }
    }

    /**
     * 勋章
     */
    @OnClick(R.id.group_anchor_about)
    public void go2AnchorAboutUI() {
        AnchorAboutActivity.start(mActivity);
    }

    @OnClick(R.id.group_fans_medal)
    public void go2FansMedalUI() {
        UserFansMedalActivity.start(mActivity);
    }

    /**
     * 红包
     */
    @OnClick(R.id.group_red_packet)
    public void go2RedPacketUI() {
        String url = UrlConfig.buildUrl(UrlConfig.RED_PACKET);
        UrlActivity.start(mActivity, url);
    }

    /**
     * VIP 中心
     */
    @OnClick(R.id.group_vip_center)
    public void go2VipCenterUI() {
        String url = UrlConfig.buildUrl(UrlConfig.VIP_CENTER);
        UrlActivity.startForResult(mActivity, url, false, REQUEST_URL, null, false, false, 0x07);
    }

    /**
     * 绑定手机
     */
    @OnClick(R.id.group_bind_phone)
    public void go2BindPhoneUI() {
        // 4098 is the request code that onActivityResult matches; a RESULT_OK result hides the
        // bind-phone row.
        UserProfileRouter.openForResult(mActivity, 4098, false);
    }

    /**
     * 关闭绑定手机
     */
    @OnClick(R.id.iv_close_bind_phone)
    public void closeBindPhoneUI() {
        // Persisting the flag keeps refreshUserInfo from showing the row again; the PhoneBindEvent
        // handler reuses this method.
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
        // Each tab selection reloads the profile through the presenter.
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
        }
        // This only makes the badge visible; its text is not updated and it is not hidden when the
        // count is zero.
        if (SobotApi.getUnreadMsg(mActivity, null) > 0) {
            mTvCustomerUnRead.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void showAlbums(List<AlbumBean> albums) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cases are matched on requestCode alone; only the 4098 case checks resultCode.
        switch (requestCode) {
            case REQUEST_EDIT_USER_INFO:
                refreshUserInfo();
                break;
            case 4098:
                if (resultCode == Activity.RESULT_OK) {
                    mGroupBindPhone.setVisibility(View.GONE);
                }
                break;
            case REQUEST_FOLLOW:
                // 关注列表返回, 重新加载
                if (mPresenter != null) {
                    mPresenter.loadUserInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; onEventMainThread is the subscriber this
        // registration enables.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        mActivity.unregisterReceiver(mCustomerReceiver);
        // EventBus is released here, matching its registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneBindActivity.PhoneBindEvent event) {
        // A phone bound elsewhere hides and persists the bind-phone row exactly as a manual close
        // does.
        closeBindPhoneUI();
    }

    /**
     * 复制ID
     */
    @OnClick(R.id.btn_copy)
    public void onCopy() {
        ClipboardManager systemService = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies beautyId, the same id sent to the customer-service chat, and not the id formatted
        // into mTvUserId.
        systemService.setPrimaryClip(ClipData.newPlainText("text", UserInfoConfig.getInstance().beautyId));
        ToastUtil.showToast(mActivity, getString(R.string.me_copy_finish));
    }

    /**
     * 智齿客服未读广播
     */
    public class MyCustomerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and hides the badge; counts above 99 are capped to "99+"
            // as in registerCustomerReceiver.
            int unRead = intent.getIntExtra("noReadCount", 0);
            if (unRead > 0) {
                mTvCustomerUnRead.setVisibility(View.VISIBLE);
                mTvCustomerUnRead.setText(unRead > 99 ? "99+" : "" + unRead);
            } else {
                mTvCustomerUnRead.setVisibility(View.GONE);
            }
        }
    }
}
