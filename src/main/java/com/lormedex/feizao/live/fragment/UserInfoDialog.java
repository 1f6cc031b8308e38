/*
 * Shows a room profile card for one target user. A Builder collects the ids, role flags and click
 * callbacks. The dialog inflates its layout and sets visibility and button labels from those
 * flags, then fetches the user's room info and fills the views when it arrives. Follow and
 * unfollow requests flip the Builder's following flag and change the shown fan count in place.
 * Every network subscription goes into a shared list that dismiss disposes, so onCreate must
 * create that list before any request starts.
 */
package com.lormedex.feizao.live.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.MedalConfigSampleBean;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import tv.guojiang.core.network.response.BaseResponse;
import tv.guojiang.core.util.ToastUtils;

/**
 * 通用个人信息弹窗。
 *
 */

public class UserInfoDialog extends Dialog {

    /**
     * Holds the subscriptions from loadUserInfo, follow and unfollow. It is created in onCreate,
     * emptied in dismiss, and filled through each request's doOnSubscribe.
     */
    private List<Disposable> disposables;

    /**
     * The Builder is live state, not a frozen copy: bindUser and the follow handlers write its
     * following flag back, and the focus click handler reads it.
     */
    private Builder config;

    private TextView userIdView;

    private TextView nicknameView;
    private TextView verifiedInfo;

    private TextView introView;

    private ImageView avatar;//头像

    private ImageView verifiedIcon;//认证标识

    private ImageView manageButton;//管理

    private ImageView reportButton;

    private Button focusButton;

    private TextView speakButton;

    private TextView chatButton;

    private TextView personInfoButton;

    private TextView flowerNumView;

    private TextView fansNumView;

    private TextView focusNumView;

    private View dividerView;

    private LinearLayout speakLayout;

    private LinearLayout flowerLayout;

    //升级金币
    private TextView levelCoinView;

    //等级进度
    private ProgressBar levelProgress;

    //是否是主播等级
    private boolean anchorLevelMode = false;

    /**
     * Has three states. Null means the info button fires infoCallback. True or false means
     * applyVisibility relabelled that button for manager actions, and a click fires manageCallback
     * instead. The click handler only tests for null, so true and false take the same path.
     */
    private Boolean isManager = null;

    /**
     * Ban flag from the loaded user. The manage button passes its negation to the ManageListener.
     * It stays false until loadUserInfo returns, which is why the manage button is disabled until
     * then.
     */
    private boolean isBanned;

    private LinearLayout contributeLayout;

    /**
     * Three avatar slots, added in order in initViews. bindUser writes contributor i into slot i.
     */
    private List<ImageView> contributorAvatars;

    private List<TextView> contributorNames;

    private TextView contributeTitle;

    /**
     * 设置用户角色与操作回调。
     */
    public static class Builder {

        /**
         * userId, targetId and roomId all go to getRoomUserInfo. Only targetId is used by follow
         * and unfollow.
         */
        private String userId;

        private String roomId;

        private String targetId;

        private String nickname;

        /**
         * Compared with "2", "3" and "7" in applyVisibility, and with "2" in bindUser and the
         * follow handlers.
         */
        private String userType;

        private boolean flowerVisible;

        /**
         * Compared with "2", "3" and "6" when choosing the info button label and the manage button
         * visibility.
         */
        private String role;

        private boolean self;

        private boolean showManage;

        /**
         * Only read when self is true and role is "6".
         */
        private boolean manageAllowed;

        /**
         * Only an initial value; bindUser overwrites it with the server's isAttention.
         */
        private boolean following;

        /**
         * Defaults to true, so the intro stays visible unless a caller turns it off.
         */
        private boolean showIntro = true;

        public Builder setManageCallback(ActionListener manageCallback) {
            this.manageCallback = manageCallback;
            return this;
        }

        public Builder setInfoCallback(ActionListener infoCallback) {
            this.infoCallback = infoCallback;
            return this;
        }

        public Builder setShowIntro(boolean showIntro) {
            this.showIntro = showIntro;
            return this;
        }

        private ActionListener manageCallback;

        private ActionListener infoCallback;

        private ActionListener speakCallback;

        private ActionListener chatCallback;

        private ActionListener reportCallback;

        private ManageListener manageListener;

        private FollowListener followListener;

        private boolean hideActions;

        private boolean showContribute;

        /**
         * All three ids are required up front; the setters add optional flags and callbacks.
         */
        public Builder(String userId, String targetId, String roomId) {
            this.userId = userId;
            this.targetId = targetId;
            this.roomId = roomId;
        }

        public Builder setSpeakCallback(ActionListener speakCallback) {
            this.speakCallback = speakCallback;
            return this;
        }

        public Builder setChatCallback(ActionListener chatCallback) {
            this.chatCallback = chatCallback;
            return this;
        }

        public Builder setReportCallback(ActionListener reportCallback) {
            this.reportCallback = reportCallback;
            return this;
        }

        public Builder setManageListener(ManageListener manageListener) {
            this.manageListener = manageListener;
            return this;
        }

        public Builder setHideActions(boolean hideActions) {
            this.hideActions = hideActions;
            return this;
        }

        public Builder setShowContribute(boolean showContribute) {
            this.showContribute = showContribute;
            return this;
        }

        public Builder setFollowing(boolean following) {
            this.following = following;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setUserType(String userType) {
            this.userType = userType;
            return this;
        }

        /**
         * flowerVisible only matters when self is set. In that case it overrides the flower row
         * that user type "2" would otherwise show.
         */
        public Builder setUserTypeWithFlower(String userType, boolean flowerVisible) {
            this.userType = userType;
            this.flowerVisible = flowerVisible;
            return this;
        }

        public Builder setRole(String role) {
            this.role = role;
            return this;
        }

        /**
         * showManage forces the manage button visible on the viewer's own card, whatever the role.
         */
        public Builder setSelf(boolean self, boolean showManage) {
            this.self = self;
            this.showManage = showManage;
            return this;
        }

        public Builder setManageAllowed(boolean manageAllowed) {
            this.manageAllowed = manageAllowed;
            return this;
        }

        /**
         * Only constructs the dialog. Views are built and the user info request starts when the
         * caller shows it and onCreate runs.
         */
        public UserInfoDialog build(Context context) {
            return new UserInfoDialog(context, this);
        }

        public Builder setFollowListener(FollowListener followListener) {
            this.followListener = followListener;
            return this;
        }

        private ActionListener avatarCallback;

        public Builder setOnAvatarClickListener(ActionListener avatarCallback) {
            this.avatarCallback = avatarCallback;
            return this;
        }
    }

    /**
     * 房间管理回调。
     */
    public interface ManageListener {
        /**
         * Receives the opposite of the loaded ban flag, meaning the state the manage action should
         * move to.
         */
        public void onManageToggled(boolean isban);
    }

    /**
     * 关注回调，用户弹窗中，只能关注主播。
     */
    public interface FollowListener {
        /**
         * Called with the new state after a follow or unfollow succeeds, and only when the user
         * type is "2".
         */
        public void onFollowChanged(boolean following);
    }

    /**
     * Shared by every plain button callback. Each is invoked after the dialog dismisses, except
     * avatar, which dismisses only if its callback is set.
     */
    public interface ActionListener {
        public void onClick();
    }

    private UserInfoDialog(@NonNull Context context, Builder config) {
        super(context, R.style.base_dialog);
        this.config = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view must exist before initViews looks up its children. The subscription
        // list must exist before loadUserInfo, because that request adds to it as soon as it
        // subscribes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_social_live_user_info);
        disposables = new ArrayList<>();
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        userIdView = (TextView) findViewById(R.id.item_user_id);
        avatar = findViewById(R.id.item_head);
        verifiedIcon = findViewById(R.id.item_head_v);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        verifiedInfo = findViewById(R.id.item_user_verifiedinfo);
        introView = findViewById(R.id.item_user_intro);
        manageButton = findViewById(R.id.item_user_manage);
        reportButton = findViewById(R.id.item_user_report);
        focusButton = findViewById(R.id.item_focus);
        speakButton = findViewById(R.id.item_speak);
        chatButton = findViewById(R.id.item_chat);
        personInfoButton = findViewById(R.id.item_person_info);
        flowerNumView = findViewById(R.id.item_flower_num);
        fansNumView = findViewById(R.id.item_fans_num);
        focusNumView = findViewById(R.id.item_focus_num);
        levelProgress = findViewById(R.id.item_level_progress);
        levelCoinView = findViewById(R.id.item_level_jine);
        dividerView = findViewById(R.id.item_line);
        speakLayout = findViewById(R.id.item_speak_layout);
        flowerLayout = findViewById(R.id.item_flower_layout);

        // The three contributor rows are gathered into parallel lists so bindUser can fill them by
        // index.
        contributeLayout = findViewById(R.id.ll_contribute);
        contributeTitle = findViewById(R.id.tv_contribute_title);
        ImageView avatar1 = findViewById(R.id.iv_avatar_1);
        ImageView avatar2 = findViewById(R.id.iv_avatar_2);
        ImageView avatar3 = findViewById(R.id.iv_avatar_3);
        TextView nickname1 = findViewById(R.id.tv_nickname_1);
        TextView nickname2 = findViewById(R.id.tv_nickname_2);
        TextView nickname3 = findViewById(R.id.tv_nickname_3);
        contributorAvatars = new ArrayList<>();
        contributorNames = new ArrayList<>();
        contributorAvatars.add(avatar1);
        contributorAvatars.add(avatar2);
        contributorAvatars.add(avatar3);
        contributorNames.add(nickname1);
        contributorNames.add(nickname2);
        contributorNames.add(nickname3);

        // These run after every lookup above because they touch those fields. bindNickname shows
        // the Builder nickname until bindUser swaps in the full one with icons.
        applyVisibility();
        bindNickname();
        bindListeners();
    }

    /**
     * 设置控件显示状态。
     */
    private void applyVisibility() {
        // Only hides views; views the flags leave alone keep their layout defaults.
        if (!config.showIntro) {
            introView.setVisibility(View.GONE);
        }
        if (!config.showContribute) {
            contributeLayout.setVisibility(View.GONE);
            contributeTitle.setVisibility(View.GONE);
        }
        // For user type "2", the coin text and flower row are shown. The progress bar appears only
        // on someone else's card, matching bindUser, which fills it only when self is false.
        if ("2".equals(config.userType)) {
            levelCoinView.setVisibility(View.VISIBLE);
            flowerLayout.setVisibility(View.VISIBLE);
            if (!config.self) {
                levelProgress.setVisibility(View.VISIBLE);
            }
        }

        // Picks the info button label. On the viewer's own card, example with flowerVisible false:
        // the flower row is hidden even for user type "2", because this block runs after the one
        // above.
        if (config.self) {
            personInfoButton.setText(R.string.user_domain);
            if (config.flowerVisible) {
                flowerLayout.setVisibility(View.VISIBLE);
            } else {
                flowerLayout.setVisibility(View.GONE);
            }
        } else if ("2".equals(config.role)) {
            // Example: role "2" viewing user type "7" or "3" gets the remove-manager label and
            // isManager false. Any other type gets the set-manager label and isManager true.
            // Either value sends later clicks to manageCallback.
            if ("7".equals(config.userType) || "3".equals(config.userType)) {
                personInfoButton.setText(R.string.live_remove_mannger_tip);
                isManager = false;
            } else {
                isManager = true;
                personInfoButton.setText(R.string.live_setting_mannger_tip);
            }
        } else {
            personInfoButton.setText(R.string.live_person_info_tip);
        }

        // Example: self with showManage false, role "6" and manageAllowed false makes the button
        // visible. INVISIBLE keeps its layout space, unlike GONE.
        if (config.self) {
            boolean mannerAllowed = "6".equals(config.role) && !config.manageAllowed;
            if (config.showManage || mannerAllowed) {
                manageButton.setVisibility(View.VISIBLE);
            } else {
                manageButton.setVisibility(View.INVISIBLE);
            }
        } else if ("2".equals(config.userType)) {
            manageButton.setVisibility(View.INVISIBLE);
        } else if ("2".equals(config.role)) {
            manageButton.setVisibility(View.VISIBLE);
        } else if ("6".equals(config.role) || "3".equals(config.role)) {
            manageButton.setVisibility(View.VISIBLE);
        } else {
            manageButton.setVisibility(View.INVISIBLE);
        }

        // Applied last so it overrides every visibility chosen above.
        if (config.hideActions) {
            reportButton.setVisibility(View.GONE);
            manageButton.setVisibility(View.INVISIBLE);
            focusButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            speakLayout.setVisibility(View.GONE);
        }
    }

    private void bindNickname() {
        nicknameView.setText(config.nickname);
    }

    /**
     * 绑定个人信息各个控件与交互。
     */
    private void bindListeners() {
        // Chooses the request from config.following, which bindUser sets from the server and the
        // success handlers flip.
        focusButton.setOnClickListener(v -> {
            if (config.following) {
                unfollow();
            } else {
                follow();
            }
        });
        reportButton.setOnClickListener(v -> {
            // Dismissing first disposes pending requests, so the callback runs after the card is
            // gone.
            this.dismiss();
            if (config.reportCallback != null) {
                config.reportCallback.onClick();
            }
        });
        speakButton.setOnClickListener(v -> {
            this.dismiss();
            if (config.speakCallback != null) {
                config.speakCallback.onClick();
            }
        });
        chatButton.setOnClickListener(v -> {
            this.dismiss();
            if (config.chatCallback != null) {
                config.chatCallback.onClick();
            }
        });
        personInfoButton.setOnClickListener(v -> {
            // Both branches dismiss. Only the callback differs, chosen by whether applyVisibility
            // set isManager.
            if (isManager == null) {
                this.dismiss();
                if (config.infoCallback != null) {
                    config.infoCallback.onClick();
                }
            } else {
                this.dismiss();
                if (config.manageCallback != null) {
                    config.manageCallback.onClick();
                }
            }
        });

        avatar.setOnClickListener(v -> {
            // Without an avatar callback a tap does nothing and the dialog stays open.
            if (config.avatarCallback != null) {
                this.dismiss();
                config.avatarCallback.onClick();
            }
        });
        manageButton.setOnClickListener(v -> {
            this.dismiss();
            if (config.manageListener != null) {
                // Example: a loaded user with isBan set makes isBanned true, so the listener gets
                // false.
                config.manageListener.onManageToggled(!isBanned);
            }
        });
    }

    /**
     * 关注用户。
     */
    private void follow() {
        // doOnSubscribe records the disposable so dismiss can cancel the request. Only onNext is
        // overridden; errors are handled by ApiObserver.
        UserApi.getInstance().addAttention(config.targetId)
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        onFollowSuccess((BaseResponse)value);
                    }

                    public void onFollowSuccess(BaseResponse model) {
                        // Example: a shown fan count of "12" becomes "13", the flag flips to true
                        // and the button switches to the followed drawable.
                        config.following = true;
                        EventTracker.getInstance().onEvent("followBroadcasterInPersonalCardSuccessful");
                        focusButton.setBackgroundResource(R.drawable.btn_focused_selector);
                        int fansNum = getFansCount();
                        fansNum++;
                        fansNumView.setText(fansNum + "");
                        // The listener hears about the change only when the card's user type is
                        // "2".
                        if (config.followListener != null && "2".equals(config.userType))  {
                            config.followListener.onFollowChanged(true);
                        }
                        ToastUtils.showToast(R.string.person_focus_success);
                        DialogUtils.showFollowDialog(getContext());
                    }
                });
    }

    /**
     * Reads the count back from the view. bindUser's fansNum text must therefore be a plain
     * integer, or Integer.parseInt throws.
     */
    private int getFansCount() {
        return Integer.parseInt(fansNumView.getText().toString());
    }

    /**
     * 取消关注用户。
     */
    private void unfollow() {
        UserApi.getInstance().removeAttention(config.targetId)
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        onUnfollowSuccess((BaseResponse)value);
                    }

                    public void onUnfollowSuccess(BaseResponse model) {
                        // Mirrors follow: the flag goes to false and a shown count of "13" drops
                        // to "12". This path shows a toast but no follow dialog.
                        config.following = false;
                        EventTracker.getInstance().onEvent("clickCancelFollowBroadcasterInPersonalCard");
                        focusButton.setBackgroundResource(R.drawable.btn_focus_selector);
                        int fansNum = getFansCount();
                        fansNum--;
                        fansNumView.setText(fansNum + "");
                        if (config.followListener != null && "2".equals(config.userType)) {
                            config.followListener.onFollowChanged(false);
                        }
                        ToastUtils.showToast(R.string.person_remove_focus_success);
                    }
                });
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The manage button is disabled from subscription until the response, so it cannot send a
        // negation of the default isBanned.
        UserApi.getInstance().getRoomUserInfo(config.userId, config.targetId, config.roomId)
                .doOnSubscribe((disposable)-> {
                    manageButton.setEnabled(false);
                    disposables.add(disposable);
                })
                .subscribe(new MiniApiObserver(false) {
                    @Override
                    public void onNext(Object value) {
                        onUserLoaded((Person)value);
                    }

                    public void onUserLoaded(Person mUserInfo) {
                        // isBanned is set before the button is enabled again, so the first tap
                        // already uses the server value.
                        isBanned = Utils.getBooleanFlag(mUserInfo.isBan);
                        manageButton.setEnabled(true);
                        bindUser(mUserInfo);
                    }
                });
    }

    /**
     * Server state wins over the Builder's: the follow drawable and config.following both come
     * from isAttention.
     */
    private void bindUser(Person mUserInfo) {
        ImageLoader.getInstance().loadImage(getContext(), avatar, mUserInfo.headPic);
        if (Utils.getBooleanFlag(mUserInfo.isAttention)) {
            focusButton.setBackgroundResource(R.drawable.btn_focused_selector);
            config.following = true;
        } else {
            focusButton.setBackgroundResource(R.drawable.btn_focus_selector);
            config.following = false;
        }
        // The id text comes from a format string with the uid.
        String userIdStr = ToastUtils.getString(R.string.user_id, mUserInfo.uid);
        userIdView.setText(userIdStr);
        nicknameView.setText(buildNickname(mUserInfo));
        if (TextUtils.isEmpty(mUserInfo.signature)) {
            introView.setText(R.string.live_signature_empty_tip);
        } else {
            introView.setText(mUserInfo.signature);
        }
        // This text is the base that follow and unfollow later parse and adjust by one.
        fansNumView.setText(mUserInfo.fansNum);
        focusNumView.setText(mUserInfo.attentionNum);
        flowerNumView.setText(mUserInfo.flowerNumber);

        // When both flags are set, the verified flag wins the icon choice over isUserV.
        if (Utils.getBooleanFlag(mUserInfo.verified) || mUserInfo.isUserV) {
            verifiedIcon.setVisibility(View.VISIBLE);
            if (Utils.getBooleanFlag(mUserInfo.verified)) {
                verifiedIcon.setImageResource(R.drawable.ic_icon_v_big);
            } else if (mUserInfo.isUserV) {
                verifiedIcon.setImageResource(R.drawable.ic_icon_user_v_big);
            }
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }

        // The verify caption follows the icon's final visibility, so the two always appear
        // together.
        if (verifiedIcon.getVisibility() == View.VISIBLE) {
            verifiedInfo.setVisibility(View.VISIBLE);
            verifiedInfo.setText(ToastUtils.getString(R.string.common_verify_info));
        } else {
            verifiedInfo.setVisibility(View.GONE);
        }

        // Example: moderatorLevelCoin "300" and moderatorNextLevelNeedCoin "700" give 300 / 1000 *
        // 100 = 30. When both are empty, the defaults 0 and 1 give 0, and the denominator cannot
        // be zero.
        if ("2".equals(config.userType) && !config.self) {
            levelCoinView.setText(ToastUtils.getString(R.string.anchor_update_coin));
            float levelCoin = 0;
            float maxCoinNeed = 1;
            if (!TextUtils.isEmpty(mUserInfo.moderatorLevelCoin)) {
                levelCoin = Float.parseFloat(mUserInfo.moderatorLevelCoin);
            }
            if (!TextUtils.isEmpty(mUserInfo.moderatorNextLevelNeedCoin)) {
                maxCoinNeed = Integer.parseInt(mUserInfo.moderatorNextLevelNeedCoin);
            }
            float result = levelCoin / (levelCoin + maxCoinNeed) * 100;
            levelProgress.setProgress((int) result);
        }

        // The message card and ban values are stored as view tags for whoever reads them later.
        chatButton.setEnabled(true);
        chatButton.setTag(mUserInfo.messageCardAvailable);
        manageButton.setTag(mUserInfo.isBan);

        // Runs after applyVisibility, so a loaded type of "6" hides the manage button fully with
        // GONE, whatever the role checks chose.
        if ("6".equals(mUserInfo.type)) {
            manageButton.setVisibility(View.GONE);
        }

        // Contributors go into slots by position, so the list is expected to hold at most three
        // entries.
        if (config.showContribute && mUserInfo.userCostRanks != null) {
            List<Person.Contributor> contributors = mUserInfo.userCostRanks;
            for (int i = 0; i < contributors.size(); i++) {
                Person.Contributor contributor = contributors.get(i);
                ImageView avatar = contributorAvatars.get(i);
                TextView nickname = contributorNames.get(i);
                nickname.setText(contributor.nickname);
                ImageLoader.getInstance().loadImage(getContext(), avatar, contributor.headPic);
            }
        }
    }

    /**
     * Pending requests are disposed before the window closes, so their onNext handlers do not
     * touch the views afterwards. The lists are cleared only after super.dismiss.
     */
    @Override
    public void dismiss() {
        for (Disposable d : disposables) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        super.dismiss();
        disposables.clear();
        contributorAvatars.clear();
        contributorNames.clear();
    }

    /**
     * Builds the nickname followed by icons, each separated by a space: level, optional fans
     * medal, then each medal and each guard type. Icon width is 16dp.
     */
    private SpannableStringBuilder buildNickname(Person model) {
        final int iconSize = ToastUtils.dpToPx(16);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(model.nickname);
        // Any exception stops further icons but keeps what was appended, so the nickname itself is
        // always returned.
        try {
            ssb.append(" ");
            ssb.append(Utils.getImageToSpannableString(nicknameView, Utils.getLevelImageResourceUri(model.moderatorLevel, model.level, anchorLevelMode), iconSize));
            if (!TextUtils.isEmpty(model.fansMedal)) {
                ssb.append(" ");
                ssb.append(Utils
                        .getImageToSpannableString(nicknameView, AppConfig.getInstance().usermodel_base
                                        + model.fansMedal, -2, iconSize)
                );
            }
            List<String> medals = model.medals;
            if (medals != null) {
                if (medals.size() > 0) {
                    for (int j = 0; j < medals.size(); j++) {
                        // A medal's height is its rate times iconSize. Example: if iconSize is
                        // 48px, a rate of 0.5 gives 24. Medals with an empty URL are skipped.
                        MedalConfigSampleBean medalConfig = Utils.getModelUri(medals.get(j));
                        String medalUrl = medalConfig.getUrl();
                        int height = (int) (medalConfig.getRate() * iconSize);
                        if (!TextUtils.isEmpty(medalUrl)) {
                            ssb.append(" ");
                            ssb.append(Utils.getImageToSpannableString(nicknameView, medalUrl, height, iconSize));
                        }
                    }
                }
            }
            List<String> guardTypeList = model.guardTypes;
            if (guardTypeList != null && guardTypeList.size() > 0) {
                for (int k = 0; k < guardTypeList.size(); k++) {
                    ssb.append(" ");
                    // Each guard icon drawable is looked up by the name prefix plus the guard type
                    // value.
                    int drawable = Utils.getFiledDrawable("user_guard_level_", guardTypeList.get(k));
                    ssb.append(Utils.getImageToSpannableString(drawable));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

}
