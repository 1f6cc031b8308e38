/*
 * Shows the signed-in user's own profile page and routes its taps to related screens. fillUserInfo
 * redraws the views from the cached UserInfoConfig and AppConfig singletons. UserApi.getMyInfo
 * requests a fresh profile, and its result returns through mHandler into handleMessage, which
 * redraws again. A background change runs from the photo source sheet through the camera or
 * gallery, then cropping, then upload. UploadBgCallback posts the upload outcome back as message
 * 772 or 773. MyCustomerReceiver and the code in initData keep the customer-service unread badge
 * up to date.
 */
package com.lormedex.feizao.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.activities.AdviceActivity;
import com.lormedex.feizao.activities.SettingsActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.common.PreferenceUtils;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.data.callback.HandlerCallback;
import com.lormedex.feizao.family.act.MyFamilyActivity;
import com.lormedex.feizao.fansmedal.activity.AnchorAboutActivity;
import com.lormedex.feizao.fansmedal.activity.UserFansMedalActivity;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.UriPathUtils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.lormedex.feizao.user.api.UserApi;
import cn.lormedex.feizao.framework.net.impl.NetCallback;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.c_2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Passed when opening the fans and follow lists; when a result with this code comes back,
     * onActivityResult refetches the profile so the follower and following counts change.
     */
    private static final int REQUEST_CODE_FOLLOW = 0x100;
    /**
     * Passed when opening the recharge web page from the balance row.
     */
    private static final int REQUEST_CODE_BALANCE = 0x201;


    private static String GUIDE_ME_KEY = "guide_me";
    /**
     * Key in the "cfg" preferences that stores "true" or "false" as a string, recording whether
     * the edit guide dialog has been shown.
     */
    private static String GUIDE_EDIT_KEY = "guide_edit";

    private RelativeLayout settingLayout;//设置
    private RelativeLayout storeLayout; //商店入口
    private RelativeLayout backpackLayout; //背包入口
    private TextView editInfoView;//编辑资料
    private LinearLayout guardLayout;
    private LinearLayout fansLayout;
    private LinearLayout focusLayout;
    private RelativeLayout balanceLayout;
    private RelativeLayout incomeLayout;//收益
    private RelativeLayout adviceLayout;//投诉建议
    private RelativeLayout customerLayout;//客户服务
    private RelativeLayout levelLayout;//财富等级
    private RelativeLayout anchorAboutLayout;
    private RelativeLayout accountLayout;

    private ImageView avatarImage;
    private ImageView verifiedImage;
    private ImageView anchorLevelImage;
    private ImageView levelImage;
    private ImageView sexImage;
    private ImageView backgroundImage;
    private ImageView fansMedalImage;

    private TextView nameView;
    private TextView userIdView;
    private TextView verifyInfoView;
    private TextView introductionView;
    private TextView levelNumView;
    private TextView balanceView;
    private TextView incomeTitleView;
    private TextView incomeView;
    private TextView fansNumView;
    private TextView guardNumView;
    private TextView focusNumView;
    private TextView newProductsView;

    private View incomeLine;
    private View guardLine;
    private View anchorAboutDivider;
    private View accountDivider;

    private static final int DEFAULT_REQUEST_CODE = 0x001;

    /**
     * Set when the camera item is chosen in the photo sheet; onActivityResult turns it into the
     * crop source, so it must still hold the same file when the camera result comes back.
     */
    private File photoFile;

    private ActionSheetDialog actionSheet;//选择器
    private Dialog guideDialog;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout fansBadgeLayout; //粉丝勋章

    private RelativeLayout redPackageLayout; //红包
    private TextView unreadCustomerView;//未读消息数
    /**
     * Registered on mActivity in initData and unregistered in onDestroy; both calls must use the
     * same instance.
     */
    private BroadcastReceiver customerReceiver;

    private TextView familyCountView;//我的家族计

    private RelativeLayout familyLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initMembers() {
        // Looks up every view that later methods use; fillUserInfo, setEventsListeners and the
        // receiver dereference these fields without null checks, so they can only run after this
        // lookup.
        editInfoView = (TextView) mRootView.findViewById(R.id.my_info_edit);
        editInfoView.setVisibility(View.VISIBLE);
        fansLayout = (LinearLayout) mRootView.findViewById(R.id.item_fans_layout);
        fansNumView = (TextView) mRootView.findViewById(R.id.item_fans_num);
        guardLayout = (LinearLayout) mRootView.findViewById(R.id.item_guard_layout);
        guardLine = mRootView.findViewById(R.id.item_guard_line);
        guardNumView = (TextView) mRootView.findViewById(R.id.item_guard_num);
        focusLayout = (LinearLayout) mRootView.findViewById(R.id.item_focus_layout);
        focusNumView = (TextView) mRootView.findViewById(R.id.item_focus_num);

        balanceLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_balance);
        adviceLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_ll_advice);
        customerLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_ll_cust);
        levelLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_level);
        storeLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_store);
        anchorAboutLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_anchor_about);
        anchorAboutDivider = mRootView.findViewById(R.id.divider_anchor_about);
        redPackageLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_red_package_layout);
        familyLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_family_layout);
        familyCountView = (TextView) mRootView.findViewById(R.id.my_info_family_count);
        backpackLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_backpack);

        settingLayout = (RelativeLayout) mRootView.findViewById(R.id.my_info_ll_setting);
        incomeLayout = (RelativeLayout) mRootView.findViewById(R.id.me_income_layout);
        incomeLine = mRootView.findViewById(R.id.me_income_line);

        avatarImage = (ImageView) mRootView.findViewById(R.id.my_info_img_user);
        verifiedImage = (ImageView) mRootView.findViewById(R.id.my_info_img_user_v);
        backgroundImage = (ImageView) mRootView.findViewById(R.id.my_info_bg_img);
        anchorLevelImage = (ImageView) mRootView.findViewById(R.id.item_user_anchor_level);
        fansMedalImage = (ImageView) mRootView.findViewById(R.id.iv_user_fans_medal);
        sexImage = (ImageView) mRootView.findViewById(R.id.item_user_iv_sex);

        nameView = (TextView) mRootView.findViewById(R.id.my_info_tv_name);
        userIdView = (TextView) mRootView.findViewById(R.id.my_info_tv_user_id);
        verifyInfoView = (TextView) mRootView.findViewById(R.id.my_info_tv_verify_info);
        introductionView = (TextView) mRootView.findViewById(R.id.my_info_tv_introduction);
        newProductsView = (TextView) mRootView.findViewById(R.id.tv_new_products);
        levelImage = (ImageView) mRootView.findViewById(R.id.item_user_level);
        levelNumView = (TextView) mRootView.findViewById(R.id.my_info_tv_level_num);
        balanceView = (TextView) mRootView.findViewById(R.id.my_info_tv_balance);

        fansBadgeLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_user_fans_badge);

        incomeTitleView = (TextView) mRootView.findViewById(R.id.me_income_tv_title);
        incomeView = (TextView) mRootView.findViewById(R.id.tv_income);

        accountLayout = (RelativeLayout) mRootView.findViewById(R.id.me_setting_account_layout);
        accountDivider = mRootView.findViewById(R.id.me_setting_account_divider);

        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.a_bg_color_da500e, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        unreadCustomerView = (TextView) mRootView.findViewById(R.id.tv_customer_unread);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call in initData, on the same activity and with the same
        // receiver object.
        mActivity.unregisterReceiver(customerReceiver);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guide is shown until the flag reads true; the default "false" means it appears on a
        // fresh install.
        boolean isGuided = Utils.getBooleanFlag(PreferenceUtils.getString(mActivity, "cfg", GUIDE_EDIT_KEY, "false"));
        if(!isGuided) {
            showGuideDialog(R.layout.dialog_guide_edit_layout, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The flag is written on dismiss and not on show, so the guide counts as seen
                    // however the dialog closes, by a tap or by back.
                    PreferenceUtils.putString(mActivity, "cfg", GUIDE_EDIT_KEY, "true");
                }
            });
        }

        //注册一个广播，用于接收客服未读消息数的变化
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action string reach MyCustomerReceiver.
        filter.addAction("sobot_unreadCountBrocast");
        customerReceiver = new MyCustomerReceiver();
        mActivity.registerReceiver(customerReceiver, filter);
        //查询未读数量并显示
        int unRead = c_2.b(mActivity);
        // Sets the badge once at start-up, before any broadcast arrives; 0 or less hides it, 150
        // shows "99+", and 7 shows "7".
        if (0 < unRead) {
            unreadCustomerView.setVisibility(View.VISIBLE);
            unreadCustomerView.setText(unRead > 99 ? "99+" : (unRead + ""));
        } else {
            unreadCustomerView.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static so that it can reach unreadCustomerView. A broadcast without the "noReadCount"
     * extra reads as 0 and hides the badge; counts above 99 are capped to "99+" as in initData.
     */
    public class MyCustomerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int unReadMsgCount = intent.getIntExtra("noReadCount", 0);
            if (0 < unReadMsgCount) {
                unreadCustomerView.setVisibility(View.VISIBLE);
                unreadCustomerView.setText(unReadMsgCount > 99 ? "99+" : (unReadMsgCount + ""));
            } else {
                unreadCustomerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces the guideDialog field. Tapping the inflated
     * main_layout dismisses it, and that dismissal calls dismissListener.
     */
    public void showGuideDialog(int layoutRid, DialogInterface.OnDismissListener dismissListener) {
        guideDialog = new Dialog(mActivity, R.style.notitleDialog);
        View view = mInflater.inflate(layoutRid, null);
        view.findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
        guideDialog.setOnDismissListener(dismissListener);
        guideDialog.setContentView(view);
        guideDialog.show();
    }



    @Override
    public void onRefresh() {
        // The result comes back through mHandler. handleMessage treats what MSG_SUCCESS as loaded
        // and MSG_FAILED as failed.
        UserApi.getMyInfo(mActivity, new HandlerCallback(mHandler));
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // MSG_SUCCESS and MSG_FAILED come from the HandlerCallback passed to UserApi.getMyInfo;
        // 772 and 773 come from UploadBgCallback after a background upload.
        switch (msg.what) {
            case HandlerCallback.MSG_SUCCESS:
                // The spinner is stopped for both outcomes, so a pull-to-refresh never stays
                // spinning after a reply.
                swipeRefreshLayout.setRefreshing(false);
                fillUserInfo();
                break;
            case HandlerCallback.MSG_FAILED:
                swipeRefreshLayout.setRefreshing(false);
                // The failure text arrives in msg.obj as a String; with no text, the spinner just
                // stops and no toast is shown.
                if (msg.obj != null) {
                    ToastUtils.showText(mActivity, (String) msg.obj);
                }
                break;
            case 772: //上传背景图成功
                // Shows the cropped image that onActivityResult stored in the background view's
                // tag; the upload succeeded, so the local file can be displayed.
                updateBackgroundImage();
                ToastUtils.showTextRes(mActivity, R.string.me_update_user_bg);
                break;
            case 773: //上传背景图失败
                // The error text comes from the Bundle that UploadBgCallback fills, not from
                // msg.obj.
                ToastUtils.showText(mActivity, msg.getData().getString("errorMsg"));
                break;
        }
    }

    @Override
    public void initWidgets() {
        // Only redraws from the cached config and makes no network call; onStart and onTabSelected
        // rely on this for a quick repaint.
        fillUserInfo();
    }

    @Override
    protected void setEventsListeners() {
        // Every tap goes to the single onClick switch on view id, so a new clickable view needs
        // both a listener here and a case there.
        avatarImage.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        editInfoView.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        backpackLayout.setOnClickListener(this);
        adviceLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        anchorAboutLayout.setOnClickListener(this);
        redPackageLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        fansBadgeLayout.setOnClickListener(this);
    }

    /**
     * Reads only from the UserInfoConfig and AppConfig singletons, so it shows whatever was cached
     * last. Where a value is empty or null, the avatar, name, balance and background keep whatever
     * they showed before, while the other sections are hidden.
     */
    private void fillUserInfo() {

        String iconUri = UserInfoConfig.getInstance().headPic;
        String nickName = UserInfoConfig.getInstance().nickname;
        String userBalance = UserInfoConfig.getInstance().coin;
        String introduction = UserInfoConfig.getInstance().signature;
        String level = UserInfoConfig.getInstance().level + "";  //用户等级
        String userLevelName = UserInfoConfig.getInstance().userLevelName; //用户等级的名称
        String verifyInfo = UserInfoConfig.getInstance().verifyInfo;
        String moderatorLevel = UserInfoConfig.getInstance().moderatorLevel + ""; //主播等级
        String moderatorLevelName = UserInfoConfig.getInstance().moderatorLevelName; //主播等级的名称
        String familyCount = UserInfoConfig.getInstance().familyCount + ""; //家族数
        String fansMedal = UserInfoConfig.getInstance().fansMedal; //粉丝勋章

        int userType = UserInfoConfig.getInstance().type;

        String bgUri = UserInfoConfig.getInstance().bgImg;
        if (!TextUtils.isEmpty(iconUri)) {
            if (iconUri.indexOf("://") == -1) {
                iconUri = "file://" + iconUri;
            }
            ImageLoader.getInstance().displayImage(mActivity, avatarImage, iconUri);
        }

        // The badge is hidden rather than removed, so it reappears on a later redraw if isVerifyed
        // becomes true.
        verifiedImage.setVisibility(UserInfoConfig.getInstance().isVerifyed() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(level)) {
            ImageLoader.getInstance().loadImage(mActivity, levelImage, Utils.getLevelImageResourceUri("userlevel_", level));
            // The number shown is the stored level plus one; a stored level of 4 is displayed as
            // "5". parseInt works because level comes from a numeric field.
            levelNumView.setText((Integer.parseInt(level) + 1) + "");
        }
        userIdView.setText(UserInfoConfig.getInstance().id);
        if (nickName != null) {
            nameView.setText(nickName);
        }
        if (!TextUtils.isEmpty(verifyInfo)) {
            verifyInfoView.setVisibility(View.VISIBLE);
            verifyInfoView.setText(String.format(getString(R.string.common_verify_info), verifyInfo));
        } else {
            verifyInfoView.setVisibility(View.GONE);
        }
        // Only 1 selects the male icon; every other value, 0 included, gets the female icon.
        if (UserInfoConfig.getInstance().sex == 1) {
            sexImage.setImageResource(R.drawable.icon_my_info_man);
        } else {
            sexImage.setImageResource(R.drawable.icon_my_info_feman);
        }

        //关于主播
        if (userType == 2 ||
                userType == 5) {
            // The anchor-level icon, the anchor section and its divider are shown together only
            // for user types 2 and 5, and hidden together otherwise.
            anchorAboutDivider.setVisibility(View.VISIBLE);
            anchorLevelImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity, anchorLevelImage, Utils.getLevelImageResourceUri("user_anchor_", moderatorLevel));
            anchorAboutLayout.setVisibility(View.VISIBLE);
        } else {
            anchorLevelImage.setVisibility(View.GONE);
            anchorAboutLayout.setVisibility(View.GONE);
            anchorAboutDivider.setVisibility(View.GONE);
        }

        //粉丝勋章
        if (!TextUtils.isEmpty(fansMedal)) {
            fansMedalImage.setVisibility(View.VISIBLE);
            // The medal image URL is the configured base plus the stored value; a base of "B/" and
            // a medal of "m.png" give "B/m.png".
            ImageLoader.getInstance().loadImage(mActivity, fansMedalImage,
                    AppConfig.getInstance().usermodel_base + fansMedal);
        } else {
            fansMedalImage.setVisibility(View.GONE);
        }
        //个性签名
        if (!TextUtils.isEmpty(introduction)) {
            introductionView.setVisibility(View.VISIBLE);
            introductionView.setText(introduction);
        } else {
            introductionView.setVisibility(View.GONE);
        }
        // With no background URL the view keeps its current image, including one just shown by
        // updateBackgroundImage.
        if (!TextUtils.isEmpty(bgUri)) {
            ImageLoader.getInstance().loadImage(mActivity, backgroundImage, bgUri);
        }
        //当前收益
        String incomeStr = mActivity.getResources().getString(R.string.me_income_tip) + "  (微信提现)";
        // The title is the tip text followed by a suffix. The spans start at the tip's length, so
        // only the suffix is restyled; with a 4-character tip, the 8-character suffix covers
        // indexes 4 to 12.
        SpannableString spannableString = new SpannableString(incomeStr);
        int fontStartIndex = mActivity.getResources().getString(R.string.me_income_tip).length();
        // The suffix is drawn in grey at 14 dip, since the true flag of AbsoluteSizeSpan means
        // device-independent pixels. SPAN_EXCLUSIVE_INCLUSIVE also extends the style to any text
        // appended at the end.
        spannableString.setSpan(new ForegroundColorSpan(0xffaaaaaa), fontStartIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), fontStartIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        incomeTitleView.setText(spannableString);
        // Visibility depends only on null, so an empty income string still shows the row with
        // blank text.
        if (UserInfoConfig.getInstance().incomeAvailable != null) {
            incomeLayout.setVisibility(View.VISIBLE);
            incomeLine.setVisibility(View.VISIBLE);
            incomeView.setText(UserInfoConfig.getInstance().incomeAvailable);
        } else {
            incomeLayout.setVisibility(View.GONE);
            incomeLine.setVisibility(View.GONE);
        }

        //余额
        if (!Utils.isStrEmpty(userBalance)) {
            // The balance is embedded in HTML so that it renders in grey after the label; the
            // label and the balance go into the markup unescaped.
            balanceView.setText(Html.fromHtml(mActivity.getResources().getString(R.string.me_balance_text) + "<font color='#aaaaaa'> " + userBalance + "</font>"));
        }

        fansNumView.setText("" + UserInfoConfig.getInstance().fansNum);
        // The guard counter and its separator line are controlled by a server-side config flag,
        // not by the user's data.
        if (AppConfig.getInstance().showGuard) {
            guardLayout.setVisibility(View.VISIBLE);
            guardLine.setVisibility(View.VISIBLE);
            guardNumView.setText("" + UserInfoConfig.getInstance().guardNum);
        } else {
            guardLayout.setVisibility(View.GONE);
            guardLine.setVisibility(View.GONE);
        }
        focusNumView.setText("" + UserInfoConfig.getInstance().attentionNum);

        // The account binding row is offered only when no mobile number is stored;
        // onActivityResult also hides it after a successful binding.
        if (!TextUtils.isEmpty(UserInfoConfig.getInstance().mobile)) {
            accountLayout.setVisibility(View.GONE);
            accountDivider.setVisibility(View.GONE);
        } else {
            accountLayout.setVisibility(View.VISIBLE);
            accountDivider.setVisibility(View.VISIBLE);
        }
        //商店新的东西
        if (AppConfig.getInstance().hasNewShop()) {
            // The new-products dot follows AppConfig.hasNewShop; the store click resets that
            // state, and the dot disappears on the next redraw.
            newProductsView.setVisibility(View.VISIBLE);
        } else {
            newProductsView.setVisibility(View.GONE);
        }

        //家族数
        familyCountView.setText(familyCount);
    }

    /**
     * Neither item returns an image directly; the camera branch stores the target file in
     * photoFile, and both results come back through onActivityResult under ImagePicker's request
     * codes.
     */
    private void showPhotoSourceSheet() {
        actionSheet = new ActionSheetDialog(mActivity)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                photoFile = ImagePicker.takePhoto(mActivity);
                            }
                        })
                .addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.SheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ImagePicker.pickFromGallery(mActivity);
                            }
                        });
        actionSheet.show();
    }

    //更新背景图
    private void updateBackgroundImage() {
        // String.valueOf turns a null tag into the text "null", so the null check on the tag
        // itself is what really guards against there being no image.
        String path = String.valueOf(backgroundImage.getTag());
        if (backgroundImage.getTag() != null && !TextUtils.isEmpty(path)) {
            if (!path.startsWith("file://")) {
                path = "file://" + path;
            }
            Logger.log(TAG, "ImagePath After Crop updatePickData: " + path);
            ImageLoader.getInstance().displayImage(mActivity, backgroundImage, path);
            // The tag is cleared once the image is shown, so a later call with no new upload
            // changes nothing.
            backgroundImage.setTag("");
        }
    }

    //选择fragment时
    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // Starts a fresh profile fetch and repaints from the cache at once; the fetched data
        // arrives later as MSG_SUCCESS.
        if (mActivity != null) {
            UserApi.getMyInfo(mActivity, new HandlerCallback(mHandler));
            initWidgets();

            // This only makes the badge visible and does not update its number or hide it; the
            // receiver and initData set the text.
            if (c_2.b(mActivity) > 0) {
                unreadCustomerView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repaints from the cache each time the fragment becomes visible, before onResume asks the
        // server for fresh data.
        initWidgets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a network fetch, and its reply redraws the page again through
        // handleMessage.
        UserApi.getMyInfo(mActivity, new HandlerCallback(mHandler));
    }


    //============================================================================================activity的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The background change goes in this order: the camera or gallery result starts a crop,
        // and the crop result starts the upload; each step waits for the result of the one before.
        switch (requestCode) {
            case REQUEST_CODE_FOLLOW:
                // Refetches on any result code, since follows may have changed even when the
                // screen was simply closed.
                UserApi.getMyInfo(mActivity, new HandlerCallback(mHandler));
                break;
            case ImagePicker.REQUEST_CODE_CAMERA: //拍照回调
                // photoFile was set by the camera item in the photo sheet; a cancelled capture or
                // a lost reference skips cropping.
                if (photoFile != null && resultCode == Activity.RESULT_OK) {
                    // ------ 拍照回来后进行裁剪 ------//
                    Uri sourceUri = Uri.fromFile(photoFile);
                    if (sourceUri != null) {
                        ImagePicker.cropImage(mActivity, sourceUri);
                    }
                }
                break;
            case ImagePicker.REQUEST_CODE_GALLERY: // 选图回调
                if (data != null) {
                    // The content URI goes to the cropper as it is; the resolved file path is used
                    // only for logging.
                    Uri imageUri = data.getData();
                    String imagePath = UriPathUtils.getPath(mActivity, imageUri);
                    Logger.d(TAG, "ImagePath Before Crop: " + imagePath);
                    // ------ 进行图片裁剪 ------//
                    ImagePicker.cropImage(mActivity, imageUri);
                }
                break;
            case ImagePicker.REQUEST_CODE_CROP:
                // The cropped file path is stored in the background view's tag before the upload,
                // so that updateBackgroundImage can show it once message 772 arrives.
                if (resultCode == Activity.RESULT_OK && data != null) { //裁剪图片成功
                    String path = data.getStringExtra("image_path");
                    Logger.log(TAG, "ImagePath After Crop: " + path);
                    backgroundImage.setTag(path);
                    UserApi.uploadBackground(mActivity, new UploadBgCallback(this), path);
                }
                break;
            case 4098:
                // 4098 is the request code used by the account binding click; on success the
                // binding row is hidden at once, without waiting for a profile refresh.
                if (resultCode == Activity.RESULT_OK) {
                    accountLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    // 上传背景图回调
    private static class UploadBgCallback implements NetCallback {

        /**
         * Held weakly so that a slow upload does not keep the fragment alive; if it has already
         * been collected, the result is dropped.
         */
        private final WeakReference<BaseFragment> fragmentRef;

        public UploadBgCallback(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMsg, Object callbackData) {
            Logger.log("CallbackDataHandle", "UploadBgCallbackData success " + success + " errorCode" + errorCode);
            // A single Message is used for both outcomes; what is set to 772 on success and to 773
            // on failure, matching the cases in handleMessage.
            Message message = new Message();
            if (success) { // 上传背景图成功
                try {
                    message.what = 772;
                    // The reference is typed as BaseFragment, so sendMsg is reached through a cast
                    // to UserFragment; on success the cast sits inside the try.
                    UserFragment fragment = (UserFragment) fragmentRef.get();
                    if (fragment != null) {
                        fragment.sendMsg(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                message.what = 773;
                // An empty server message is replaced by a default text, so the toast in
                // handleMessage is never blank. errorCode is stored too, but handleMessage reads
                // only errorMsg.
                String errorDesc = TextUtils.isEmpty(errorMsg) ? "网络不给力" : errorMsg;
                Bundle bundle = new Bundle();
                bundle.putString("errorCode", errorCode);
                bundle.putString("errorMsg", errorDesc);
                message.setData(bundle);
                UserFragment fragment = (UserFragment) fragmentRef.get();
                if (fragment != null) {
                    fragment.sendMsg(message);
                }
            }
        }
    }

    //============================================================================================点击事件
    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in setEventsListeners; ids with no case are
        // ignored.
        switch (v.getId()) {
            case R.id.my_info_ll_setting:
                /**
                 * 设置
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "clickSettingButton");
                ActivityNavigator.startActivity(mActivity, SettingsActivity.class, false, null, null);
                break;
            case R.id.my_info_edit:
                /**
                 * 编辑资料
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "editInpersonalPage");
                ActivityNavigator.openEditUserInfo(mActivity, true, 0);
                break;
            case R.id.item_fans_layout:
                /**
                 * 跳粉丝列表
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "clickmyFollowlist");
                UserFansActivity.launchForResult(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_CODE_FOLLOW);
                break;
            case R.id.item_guard_layout:
                /**
                 * 跳守护页面
                 */
                ActivityNavigator.openWebPageForResult(mActivity, ResourceUtils.getUrl(ResourceUtils.GUARD_PAGE) + UserInfoConfig.getInstance().id, true, 0);
                break;
            case R.id.item_focus_layout:
                /**
                 * 跳我关注的主播
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "clickmyLovelist");
                UserFollowActivity.start(mActivity, UserInfoConfig.getInstance().id, true, REQUEST_CODE_FOLLOW);
                break;
            case R.id.my_info_balance:
                /**
                 * 充值PAOPAO币
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "clickPaopao");
                EventTracker.trackEvent(FeizaoApp.mConctext, "clickPaopao", null);
                // The recharge page is opened for a result under REQUEST_CODE_BALANCE;
                // onActivityResult has no case for that code, so it falls to default.
                ActivityNavigator.openWebPageForResult(mActivity, ResourceUtils.getUrl(ResourceUtils.RECHARGE_PAGE), true, REQUEST_CODE_BALANCE);
                break;
            case R.id.my_info_ll_cust:
                /**
                 * 咨询客服
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "contactWithCustomerService");

                // The large-customer flag decides both the window title resource and the fixed
                // title text passed to c_2.a below.
                boolean isLargeCustomer = UserInfoConfig.getInstance().largeCustomer;
                String showedTitle = getString(isLargeCustomer ?
                        R.string.large_customer_service : R.string.rongcloud_customer_title);
                Information info = new Information();
                info.n(UserInfoConfig.getInstance().id); //设置用户uid
                //设置备注（等级-昵称-应用名）
                info.k(UserInfoConfig.getInstance().level + "-" +
                        UserInfoConfig.getInstance().nickname + "-" +
                        getString(R.string.app_name));
                //设置用户手机号
                info.p(UserInfoConfig.getInstance().mobile);
                info.c("YOUR_SOBOT_APP_KEY");
                c_2.a(mActivity, SobotChatTitleDisplayMode.ShowFixedText, isLargeCustomer ? "大客户客服" : "官方客服");
                info.b(false);
                info.a(false);
                info.c(2);
                c_2.a(mActivity, info, isLargeCustomer);
                // The badge is hidden as soon as the chat opens; a later broadcast or
                // onTabSelected can show it again.
                unreadCustomerView.setVisibility(View.GONE);
                break;
            case R.id.my_info_img_user:
                /**
                 * 查看用户头像
                 */
                List<String> images = new ArrayList<>();
                // The browser gets a list with one entry, the current avatar URL, and starts at
                // index 0.
                images.add(UserInfoConfig.getInstance().headPic);
                ActivityNavigator.openImageBrowser(mActivity, 0, images);
                break;
            case R.id.my_info_bg_img:
                //更换背景
                showPhotoSourceSheet();
                break;
            case R.id.my_info_level:
                /**
                 * 跳转富豪等级说明
                 */
                MobclickAgent.onEvent(FeizaoApp.mConctext, "level");
                // The extras travel as one Serializable map under the "webinfo" key; isnotshare is
                // stored as the text "true", not as a boolean.
                Map<String, String> extras = new HashMap<String, String>();
                extras.put("url", ResourceUtils.getUrl(ResourceUtils.LEVEL_PAGE));
                extras.put("isnotshare", String.valueOf(true));
                ActivityNavigator.startActivity(mActivity, UrlActivity.class, false, "webinfo", (Serializable) extras);
                break;
            case R.id.my_info_store:
                EventTracker.trackEvent(FeizaoApp.mConctext, "clickStoreInMine", null);
                // The request code -1 means no result is expected from the store page.
                ActivityNavigator.openWebPageForResult(mActivity, ResourceUtils.getUrl(ResourceUtils.STORE_PAGE), true, -1);
                //刷新新商品小红点
                if (AppConfig.getInstance().hasNewShop()) {
                    // Opening the store marks the current shop version as seen; the dot itself
                    // only goes away on the next fillUserInfo.
                    AppConfig.getInstance().updateLastShopVersionStatus();
                }
                break;
            case R.id.my_info_ll_advice:
                /**
                 * 跳投诉建议
                 */
                ActivityNavigator.startActivity(mActivity, AdviceActivity.class, false, null, null);
                break;
            case R.id.my_info_backpack:
                //背包
                EventTracker.trackEvent(FeizaoApp.mConctext, "clickMyBackpackInMine", null);
                ActivityNavigator.openWebPageForResult(mActivity, ResourceUtils.getUrl(ResourceUtils.BACKPACK_PAGE), true, -1);
                break;
            case R.id.me_setting_account_layout:
                // 4098 must match the case in onActivityResult that hides the binding row when the
                // result is OK.
                ActivityNavigator.openAccountBinding(mActivity, 4098, false);
                break;
            case R.id.me_income_layout:
                MobclickAgent.onEvent(FeizaoApp.mConctext, "earnings");
                ActivityNavigator.openWebPage(mActivity, ResourceUtils.getUrl(ResourceUtils.INCOME_PAGE), true);
                break;
            case R.id.my_info_red_package_layout:
                ActivityNavigator.openWebPage(mActivity, ResourceUtils.getUrl(ResourceUtils.RED_PACKAGE_PAGE), true);
                break;
            case R.id.rl_anchor_about:
                AnchorAboutActivity.start(mActivity);
                break;
            case R.id.rl_user_fans_badge:
                UserFansMedalActivity.start(mActivity);
                break;
            case R.id.my_info_family_layout:
                MyFamilyActivity.start(mActivity);
                break;
            default:
                break;
        }
    }
}
