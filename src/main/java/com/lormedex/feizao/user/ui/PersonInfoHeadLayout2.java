/*
 * Builds the header of a user's profile page as a LinearLayout that inflates
 * item_person_center_layout once, binds its views through ButterKnife and starts a looping scroll
 * animation on the live-room photo. Callers fill it through setUserInfo, which sets profile text,
 * counters and the live-room block from a string map, and setFamilyInfo, which shows the user's
 * family card and a list of supported families. The click handlers read userId, isSelf, userInfo
 * and family as those setters left them, and before either setter runs those fields hold null or
 * false. The animator is cancelled on detach and restarted on attach.
 */
package com.lormedex.feizao.user.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.act.FamilyDetailActivity;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.lormedex.feizao.user.adapter.PersonFamilyAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * 个人信息页头部：用户资料、直播间入口与家族信息
 */
public class PersonInfoHeadLayout2 extends LinearLayout implements ListView.OnItemClickListener {

    /**
     * Context passed to the constructor; the click handlers cast it to Activity, so those clicks
     * need the view to be created with an Activity context.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Root of the inflated layout and the ButterKnife source, so every bound field is looked up
     * inside it.
     */
    private LinearLayout contentView;

    @BindView(R.id.ry_family_add)
    RelativeLayout mRyFamilyAdd;
    @BindView(R.id.my_info_tv_sex_age)
    TextView mTvAge; // 年龄
    @BindView(R.id.my_info_tv_constellation)
    TextView mTvConstellation; // 星座
    @BindView(R.id.my_info_tv_verify_info)
    TextView mTvVerifyInfo; // 认证信息
    @BindView(R.id.item_user_iv_sex)
    ImageView mIvUserSex; // 性别
    @BindView(R.id.item_live_layout)
    LinearLayout mHeadLiveLayout; // 直播间
    @BindView(R.id.item_live_status)
    ImageView mHeadLiveStatusIv; // 直播状态
    @BindView(R.id.item_live_status_unlive)
    TextView mHeadUnLiveTv; // 未在直播
    @BindView(R.id.person_anchor_level)
    TextView mHeadAnchorLevelName; // 主播等级名称
    @BindView(R.id.person_anchor_fan)
    TextView mHeadLiveFansNum; // 直播间粉丝数
    @BindView(R.id.item_anchor_level_tip)
    TextView mHeadAnchorLevelTip; // 等级提示
    @BindView(R.id.item_live_icon)
    ImageView mHeadLiveIcon; // 正在直播图标
    @BindView(R.id.item_photo)
    ImageView mHeadLivePhoto; // 直播背景头像
    @BindView(R.id.item_photo_cover)
    View mHeadLivePhotoCover; // 直播背景头像遮板
    @BindView(R.id.item_live_photo_layout)
    FrameLayout mHeadLivePhotoLayout;
    @BindView(R.id.item_fans_layout)
    LinearLayout mHeadFansLayout; // 粉丝
    @BindView(R.id.item_guard_layout)
    LinearLayout mHeadGuardLayout; // 守护
    @BindView(R.id.item_guard_line)
    View mHeadGuardLine;
    @BindView(R.id.item_focus_layout)
    LinearLayout mHeadFocusLayout; // 关注
    @BindView(R.id.item_fans_num)
    TextView mHeadFansNum; // 粉丝数量
    @BindView(R.id.item_guard_num)
    TextView mHeadGuardNum; // 守护数量
    @BindView(R.id.item_focus_num)
    TextView mHeadFocusNum; // 关注数量
    @BindView(R.id.item_person_signature)
    TextView mTvIntroduction; // 简介
    @BindView(R.id.iv_person_info_family_headpic)
    ImageView ivPersonInfoFamilyHeadpic;
    @BindView(R.id.tv_person_info_family_name)
    TextView tvPersonInfoFamilyName;
    @BindView(R.id.tv_person_info_family_description)
    TextView tvPersonInfoFamilyDescription;
    @BindView(R.id.view_person_info_family_line)
    View viewPersonInfoFamilyLine;
    @BindView(R.id.layout_personinfo_family_added)
    LinearLayout layoutPersoninfoFamilyAdded;
    @BindView(R.id.tv_personinfo_family_support_title)
    TextView tvPersoninfoFamilySupportTitle;
    @BindView(R.id.lv_personinfo_family_support)
    ListView lvPersoninfoFamilySupport;
    @BindView(R.id.layout_personinfo_family_support)
    LinearLayout layoutPersoninfoFamilySupport;
    /**
     * Value of the "id" key from the last setUserInfo map; appended to the guard page URL and
     * passed to the fans and follow screens.
     */
    private String userId;

    /**
     * True when userId equals the logged-in id from UserInfoConfig; it hides the live block and is
     * passed to the fans and follow screens.
     */
    private boolean isSelf;

    private Map<String, String> userInfo;

    /**
     * Adapter for the supported-families list, created once in initFamilyList and refilled by
     * setFamilyInfo.
     */
    private PersonFamilyAdapter familyAdapter;
    /**
     * Family from the last setFamilyInfo call whose familyId was positive; read by onViewClicked.
     */
    private FamilyListBean family;
    /**
     * Endless vertical scroll of mHeadLivePhoto, created in the constructor and then cancelled or
     * restarted as the view leaves or joins a window.
     */
    private ObjectAnimator scrollObjectAnimator;

    public PersonInfoHeadLayout2(Context context) {
        this(context, null);
    }

    public PersonInfoHeadLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated, added and bound before initFamilyList and startHeadAnimation
     * use the bound views; because it is inflated with a null parent, its root layout attributes
     * are dropped and addView gives it this LinearLayout's default parameters.
     */
    public PersonInfoHeadLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(R.layout.item_person_center_layout,
                null);
        addView(contentView);
        ButterKnife.bind(this, contentView);
        initFamilyList();
        startHeadAnimation();
    }


    /**
     * Hides the divider line, then wires the adapter and this view as the item-click listener
     * before any data arrives, so setFamilyInfo only has to refill the adapter.
     */
    private void initFamilyList() {
        viewPersonInfoFamilyLine.setVisibility(GONE);
        familyAdapter = new PersonFamilyAdapter(context);
        lvPersoninfoFamilySupport.setOnItemClickListener(this);
        lvPersoninfoFamilySupport.setAdapter(familyAdapter);
    }

    /**
     * Moves the photo from 0 up by Utils.dip2px(context, 232) pixels and back to 0, linearly over
     * 10 seconds, repeating forever; the 0 → -d → 0 keyframes end each cycle where it began, so a
     * repeat does not jump.
     */
    private void startHeadAnimation() {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0, -Utils.dip2px(context, 232), 0);
        scrollObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mHeadLivePhoto, translationY);
        scrollObjectAnimator.setDuration(10000);
        scrollObjectAnimator.setInterpolator(new LinearInterpolator());
        scrollObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scrollObjectAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts only when the animator is not running; the constructor has already started it,
        // so the first attach skips this and a re-attach after a cancel restarts it.
        super.onAttachedToWindow();
        if (scrollObjectAnimator != null && !scrollObjectAnimator.isStarted()) {
            scrollObjectAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel on detach so the infinite animator stops updating while the view is off screen.
        if (scrollObjectAnimator != null) {
            scrollObjectAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.item_live_photo_layout)
    void onHeadLiveClick() {
        // Logs an analytics event, then opens the live room with the whole userInfo map;
        // setUserInfo disables this layout when isPlaying is false, and a disabled view does not
        // deliver clicks.
        MobclickAgent.onEvent(FeizaoApp.mConctext, "liveInpersonalPage");
        ActivityNavigator.openLiveRoom(context, userInfo);
    }

    @OnClick({R.id.item_fans_layout, R.id.item_guard_layout, R.id.item_focus_layout})
    void onToConnactClick(View view) {
        // Fans and follow screens start for a result with REQUEST_CODE_FLUSH_ACTIVITY; the guard
        // entry opens a web page whose URL is the guard base URL with userId appended, with
        // request code 0.
        switch (view.getId()) {
            case R.id.item_fans_layout:
                UserFansActivity.launchForResult((Activity) context, userId, isSelf, BaseFragmentActivity.REQUEST_CODE_FLUSH_ACTIVITY);
                break;
            case R.id.item_guard_layout:
                ActivityNavigator.openWebPageForResult((Activity) context, ResourceUtils.getUrl(ResourceUtils.URL_GUARD) + userId, true, 0);
                break;
            case R.id.item_focus_layout:
                UserFollowActivity.start((Activity) context, userId, isSelf, BaseFragmentActivity.REQUEST_CODE_FLUSH_ACTIVITY);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the family detail only for a non-null row with a positive familyId; any other row
        // is ignored.
        FamilyListBean familyListBean = familyAdapter.getItem(position);
        if (familyListBean != null && familyListBean.familyId > 0) {
            FamilyDetailActivity.start(context, String.valueOf(familyListBean.familyId));
        }
    }

    /**
     * The two arguments act independently: a null family or one with a non-positive familyId hides
     * the joined-family card, and a null or empty list hides the supported-list section.
     */
    public void setFamilyInfo(FamilyListBean family, List<FamilyListBean> listBeans) {
        if (family != null && family.familyId > 0) {
            this.family = family;
            layoutPersoninfoFamilyAdded.setVisibility(VISIBLE);
            tvPersonInfoFamilyName.setText(family.familyName);
            ImageLoader.getInstance().loadImage(context, ivPersonInfoFamilyHeadpic, family.logo);
            tvPersonInfoFamilyDescription.setText(family.announcement);
        } else {
            layoutPersoninfoFamilyAdded.setVisibility(GONE);
        }
        if (listBeans == null || listBeans.isEmpty()) {
            layoutPersoninfoFamilySupport.setVisibility(GONE);
        } else {
            layoutPersoninfoFamilySupport.setVisibility(VISIBLE);
            // Clearing before adding makes a repeat call replace the rows instead of appending
            // them; the ListView is then resized to fit the new rows.
            familyAdapter.clearData();
            familyAdapter.addData(listBeans);
            setListViewHeightBasedOnChildren(lvPersoninfoFamilySupport);
        }

    }

    /**
     * Sums the measured height of every adapter row plus the dividers between rows and sets that
     * as the ListView's fixed height, so every row shows without the list scrolling on its own.
     * measure(0, 0) passes unspecified specs, so each row reports its natural size. Example: 3
     * rows of 60 px with a 2 px divider give 3×60 + 2×2 = 184 px. Nothing changes when no adapter
     * is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Expects a non-null map; stores id, the self flag and the map for the click handlers, then
     * fills each part of the header. For absent or empty keys most views keep their old text, but
     * the fan, guard and follow counters fall back to "0".
     */
    public void setUserInfo(Map<String, String> data) {
        userId = data.get("id");
        isSelf = UserInfoConfig.getInstance().id.equals(userId);
        userInfo = data;

        // 更新数据
        String userFaceUrl = userInfo.get("headPic"), verifyInfo = userInfo.get("verifyInfo"), userBirth = userInfo.get("birthday"), userSex = userInfo.get("sex"), userIntroduction = userInfo.get("signature");
        String userFansNum = TextUtils.isEmpty(userInfo.get("fansNum")) ? "0" : userInfo.get("fansNum");
        boolean isPlaying = Utils.strBool(userInfo.get("isPlaying"));

        if (!TextUtils.isEmpty(userFaceUrl)) {
            int endIndex = userFaceUrl.indexOf("://");
            String headPicUri = endIndex == -1 ? "file://" + userFaceUrl : userFaceUrl;

            ImageLoader.getInstance().loadImage(context.getApplicationContext(), mHeadLivePhoto, headPicUri, AppConstants.DEFAULT_HEAD_PIC_OPTION);
        }

        if (!TextUtils.isEmpty(verifyInfo)) {
            mTvVerifyInfo.setVisibility(View.VISIBLE);
            mTvVerifyInfo.setText(String.format(context.getString(R.string.common_verify_info), verifyInfo));
        } else {
            mTvVerifyInfo.setVisibility(View.GONE);
        }

        // Sex "1" selects the male icon and the "he" support title; any other number selects the
        // female icon and the "she" title.
        if (!TextUtils.isEmpty(userSex)) {
            if (Integer.parseInt(userSex) == 1) {
                mIvUserSex.setImageResource(R.drawable.icon_my_info_man_white);
                tvPersoninfoFamilySupportTitle.setText(R.string.family_support_he_title);
            } else {
                mIvUserSex.setImageResource(R.drawable.icon_my_info_feman_white);
                tvPersoninfoFamilySupportTitle.setText(R.string.family_support_she_title);
            }

        }

        if (!TextUtils.isEmpty(userBirth)) {
            // Expects year, month and day separated by '-'. The age is the current year minus the
            // year part only, ignoring month and day, so a birth year 20 below the current year
            // shows 20; a negative result leaves the old age text. Any other number of parts hides
            // the constellation.
            String[] birthParts = userBirth.split("-");
            if (birthParts.length == 3) {
                int iAge = DateUtils.getCurrentYear() - Integer.valueOf(birthParts[0]);
                if (iAge >= 0) {
                    mTvAge.setText(String.valueOf(iAge));
                }

                int constellationRes = DateUtils.getConstellation(Integer.valueOf(birthParts[1]), Integer.valueOf(birthParts[2]));
                mTvConstellation.setText(constellationRes);
                mTvConstellation.setVisibility(View.VISIBLE);
            } else {
                mTvConstellation.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(userIntroduction)) {
            mTvIntroduction.setText(userIntroduction);
        }

        mHeadFansNum.setText(userFansNum);

        // The guard counter and its divider line show only while AppConfig's showGuard flag is
        // set.
        if (AppConfig.getInstance().showGuard) {
            mHeadGuardLayout.setVisibility(View.VISIBLE);
            mHeadGuardLine.setVisibility(View.VISIBLE);
            mHeadGuardNum.setText(TextUtils.isEmpty(userInfo.get("guardNum")) ? "0" : userInfo.get("guardNum"));
        } else {
            mHeadGuardLayout.setVisibility(View.GONE);
            mHeadGuardLine.setVisibility(View.GONE);
        }

        mHeadFocusNum.setText(TextUtils.isEmpty(userInfo.get("attentionNum")) ? "0" : userInfo.get("attentionNum"));

        // The live block shows only for another user whose "type" is "2" or "5"; isPlaying then
        // switches between the live look (status icon, enabled photo, white text) and the not-live
        // look (unlive label, disabled photo, grey text).
        if (isSelf) {
            // 自己
            // 默认不展示
            mHeadLiveLayout.setVisibility(View.GONE);
        } else if ("2".equals(userInfo.get("type")) || "5".equals(userInfo.get("type"))) {
            // 主播
            mHeadLiveLayout.setVisibility(View.VISIBLE);
            if (isPlaying) {
                mHeadLiveStatusIv.setVisibility(View.VISIBLE);
                mHeadUnLiveTv.setVisibility(View.GONE);
                mHeadLiveIcon.setEnabled(true);
                mHeadLivePhotoLayout.setEnabled(true);
                mHeadLiveFansNum.setTextColor(getResources().getColor(R.color.a_text_color_ffffff));
                mHeadAnchorLevelTip.setTextColor(getResources().getColor(R.color.a_text_color_ffffff));
                mHeadLivePhotoCover.setBackgroundResource(R.drawable.bg_live_cover_living);
            } else {
                mHeadLiveStatusIv.setVisibility(View.GONE);
                mHeadUnLiveTv.setVisibility(View.VISIBLE);
                mHeadLiveIcon.setEnabled(false);
                mHeadLivePhotoLayout.setEnabled(false);
                mHeadLiveFansNum.setTextColor(getResources().getColor(R.color.a_text_color_999999));
                mHeadAnchorLevelTip.setTextColor(getResources().getColor(R.color.a_text_color_666666));
                mHeadLivePhotoCover.setBackgroundResource(R.drawable.bg_live_cover_unlive);
            }
            mHeadAnchorLevelName.setText(userInfo.get("moderatorLevelName"));
            // Reuses userFansNum, so this line matches the fan counter above and shows "0" when
            // the key is absent.
            mHeadLiveFansNum.setText(String.format(context.getString(R.string.person_anchor_fans), userFansNum));
        } else {
            // 默认不展示
            mHeadLiveLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the stored family only after setFamilyInfo has stored one with a positive familyId.
     */
    @OnClick(R.id.ry_family_add)
    public void onViewClicked() {
        if (family != null && family.familyId > 0) {
            FamilyDetailActivity.start(context, String.valueOf(family.familyId));
        }
    }
}
