/*
 * Shows another user's profile page and lets the viewer follow, say hi, chat with, report or block
 * that user. initWidgets reads "person_id" from the arguments and asks the presenter to load the
 * person. The presenter answers through the PersonContract.PersonView callbacks: showPerson fills
 * the header through bindPersonInfo, then shows or hides each optional section, and onPersonLoaded
 * opens the private chat. Click handlers either start other screens or hand the action to the
 * presenter. The presenter must be injected through setPresenter before initWidgets runs, and the
 * person field is only usable after showPerson has stored it.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.ImageBrowserActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.social.activity.OthersGalleryActivity;
import com.lormedex.feizao.social.contract.PersonContract;
import com.lormedex.feizao.social.helper.FollowCallbackHolder;
import com.lormedex.feizao.social.itemviewbinder.OthersGalleryPreviewBinder;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.DialogBuilder;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import tv.guojiang.core.util.ToastUtils;

/**
 * View half of PersonContract: it holds no loading logic and only renders the Person it receives
 * and forwards user actions to the presenter.
 */
public class OthersFragment extends BaseMvpFragment implements PersonContract.PersonView{
    private final static String TAG = "OthersFragment";

	 /**
	  * Injected through setPresenter; initWidgets calls loadPerson on it straight away, so it has
	  * to be set before the widgets are initialised.
	  */
	 private PersonContract.PersonPresenter presenter;
    /**
     * Read from the "person_id" argument; it stays null when the fragment has no arguments, and
     * null is then what gets passed to the presenter and to every screen opened from here.
     */
    private String person_id;
    /**
     * Null until showPerson stores it; openConversation and the follow callback dereference it.
     */
    private Person person;
    /**
     * True when the logged-in user's id equals person_id; bindPersonInfo then hides say-hi, the
     * right group and the bottom bar, and the follower lists receive it as well.
     */
    private boolean isSelf;
    /**
     * Seeded from person.isAttention in bindPersonInfo and updated by the follow callback;
     * click2Follow always requests the opposite of this value.
     */
    private boolean isFollowing;
    /**
     * Created once, on the first setupGallery call; while it is null the grid has no layout
     * manager, decoration or adapter yet, which keeps a reload from adding a second spacing
     * decoration.
     */
    private MultiTypeAdapter galleryAdapter;

    /**
     * Created together with galleryAdapter; its click listener is replaced on every setupGallery
     * call so it always captures the latest list.
     */
    private OthersGalleryPreviewBinder galleryBinder;

	@BindView(R.id.group_right)
	RelativeLayout mGroupRight;

	@BindView(R.id.iv_avatar)
	ImageView mIvAvatar;
	@BindView(R.id.tv_nickname)
	TextView mTvNickname;// 昵称

	@BindView(R.id.tv_user_id)
	TextView mTvUserId; // ID
	@BindView(R.id.tv_bio)
	TextView mTvBio; // 个性签名
	@BindView(R.id.tv_gender)
	TextView mTvGender; // 性别
	@BindView(R.id.tv_constellation)
	TextView mTvConstellation; // 星座
	@BindView(R.id.tv_user_medals)
	TextView mTvUserMedals;// 勋章
	@BindView(R.id.tv_v_user)
	TextView mTvVUser; // v用户

	@BindView(R.id.tv_say_hi)
	TextView mTvSayHi; // say hi

	@BindView(R.id.tv_follow)
	TextView mTvFollow; // 关注

	@BindView(R.id.group_gallery)
	LinearLayout mGroupGallery;
	@BindView(R.id.recyclerView_gallery)
	RecyclerView mRecyclerViewGallery;

	@BindView(R.id.group_personality_tags)
	RelativeLayout mGroupPersonalityTags;
	@BindView(R.id.fl_personality_tags)
	FlexboxLayout mFlPersonalityTags; // 个性标签

	@BindView(R.id.group_interest_tags)
	RelativeLayout mGroupInterestTags;
	@BindView(R.id.fl_interest_tags)
	FlexboxLayout mFlInterestTags; // 兴趣标签

	@BindView(R.id.group_ideal_type)
	RelativeLayout mGroupIdealType;
	@BindView(R.id.tv_ideal_type)
	TextView mTvIdealType; // 理想型

	@BindView(R.id.group_location)
	RelativeLayout mGroupLocation;
	@BindView(com.tuhao.kuaishou.R.id.tv_location)
	TextView mTvLocation; // 位置

	@BindView(R.id.group_distance)
	RelativeLayout mGroupDistance;
	@BindView(R.id.tv_distance)
	TextView mTvDistance; // 距离

	@BindView(R.id.group_bottom)
	LinearLayout mGroupBottom;
	@BindView(R.id.group_chat)
	RelativeLayout mGroupChat;// 聊天
	@BindView(R.id.group_follow)
	RelativeLayout mGroupFollow; // 关注

	@BindView(R.id.scroll_view)
	NestedScrollView mScrollView;

	@BindView(R.id.tv_empty)
	TextView mTvEmpty; // 每个模块都为空

	@BindView(R.id.tv_followers_count)
	TextView mTvFollowersCount; // 粉丝数
    @BindView(R.id.tv_following_count)
    TextView mTvFollowingCount; // 关注人数
	@BindView(R.id.tv_guard_count)
	TextView mTvGuardCount; // 守护人数

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_others;
	}

	public static OthersFragment newInstance(Bundle bundle) {
		OthersFragment fragment = new OthersFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initWidgets() {
        initArguments();
        presenter.loadPerson(person_id);
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            person_id = arguments.getString("person_id");
            // Only evaluated when arguments exist, so with no bundle isSelf keeps its default of
            // false.
            isSelf = UserInfoConfig.getInstance().id.equals(person_id);
        }
        // The listener runs after the first layout pass and removes itself at the end, so the
        // margin is set once and not on every later layout.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                    int w = dm.widthPixels;

                    // Say Hi is placed at screen width minus 83dp from the top. For example, if
                    // dpToPx turns 83dp into 249 px, a 1080 px wide screen gives a top margin of
                    // 831 px. Any exception, such as a missing context, is swallowed and the
                    // listener is still removed.
                    final int paddingLeft = Utils.dpToPx(83);
                    int topMargin = w - paddingLeft;
                    setSayHiTopMargin(topMargin);
                } catch (Exception e) {
                }
                mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 设置"Say Hi"的位置
     *
     * @param topMargin
     */
    private void setSayHiTopMargin(int topMargin) {
        // The cast requires the parent layout to give mTvSayHi margin-capable params. Setting the
        // params again is what applies the new margin to the view.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvSayHi
                .getLayoutParams();
        params.topMargin = topMargin;
        mTvSayHi.setLayoutParams(params);
    }

    /**
     * Fills the header from person, so showPerson must have stored it first. At the end it asks
     * the presenter for the extra data.
     */
    private void bindPersonInfo() {
		// 基础信息
        String nickName = person.nickname;
        String icon = person.headPic;
        String v_badge = person.verifyInfo;
        String birthday = person.birthday;
        String bio = person.signature;
        String followers_count = person.fansNum; // 粉丝数量
        String user_level = person.level;
        // Missing follower and following counts are shown as "0", so the emptiness checks further
        // down always pass for these two counts.
        if (TextUtils.isEmpty(followers_count)) {
            followers_count = "0";
        }
        String following_count = person.attentionNum; // 关注人数
        if (TextUtils.isEmpty(following_count)) {
            following_count = "0";
        }
        String anchor_level = person.moderatorLevel;

        List<String> fansMedals = person.medals;

        String guard_count = person.guardNum; // 守护人数
        String fansMedal = person.fansMedal; // 粉丝勋章

        isFollowing = person.isAttention; // 是否关注
        // vip
        String vip = person.vip;

        // Defaults to 1 when sex is missing or not numeric. Every check below compares with 1, so
        // any other value picks the female icon, background and default avatar.
        int gender = 1;

        // The scroll view is made visible only once person data has arrived.
        mScrollView.setVisibility(View.VISIBLE);

        try {
            gender = Integer.parseInt(person.sex);
        } catch (NumberFormatException e) {
        }

        if (!TextUtils.isEmpty(icon) && -1 == icon.indexOf("://")) {
			icon = "file://" + icon;
		}

        mTvNickname.setText(nickName);
        mTvUserId.setText(ToastUtils.getString(R.string.user_id, person_id));

        // 性别
        int iconResId = gender == 1 ? R.drawable.icon_boy_social
				: R.drawable.icon_girl_social;
        int backgroundResId = gender == 1 ? R.drawable.bg_user_male
				: R.drawable.bg_user_female;
        // 头像的默认图标
        int defaultAvatarResId = gender == 1 ? R.drawable.bg_me_head_mam
				: R.drawable.bg_me_head_woman;
        ImageLoader.getInstance().loadImage(FeizaoApp.mContext,
				mIvAvatar,
				icon,
				defaultAvatarResId,
				defaultAvatarResId);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // the icon's minimum size first.
        Drawable genderDrawable = getResources().getDrawable(iconResId);
        Drawable genderBackgroud = getResources().getDrawable(
				backgroundResId);
        genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(),
				genderDrawable.getMinimumHeight());
        mTvGender.setCompoundDrawables(genderDrawable, null, null, null);
        mTvGender.setBackgroundDrawable(genderBackgroud);

        // 星座
        String[] birthdays = birthday == null ? null : birthday.split("-");
        if (birthdays == null || birthdays.length != 3) {
            mTvConstellation.setVisibility(View.GONE);
        } else {
            // 年龄
            int year = Integer.valueOf(birthdays[0]);
            // The age counts calendar years only (current year minus birth year), so someone whose
            // birthday is still ahead this year shows one year more. A birth year in the future
            // gives a negative age, and the gender badge then keeps its text.
            int age = DateUtils.getCurrentYear() - year;
            if (age >= 0) {
				mTvGender.setText(String.valueOf(age));
			}
            // 月份
            String month = birthdays[1];
            int monthInt = Integer.valueOf(month);
            String day = birthdays[2];
            int dayInt = Integer.valueOf(day);
            // The result goes to TextView.setText(int), so getConstellation has to return a string
            // resource id.
            int constellation = DateUtils.getConstellation(monthInt, dayInt);
            mTvConstellation.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_user_constellation));
            mTvConstellation.setText(constellation);
            mTvConstellation.setVisibility(View.VISIBLE);
        }

        // V用户名称
        if (!TextUtils.isEmpty(v_badge)) {
            mTvVUser.setVisibility(View.VISIBLE);
            mTvVUser.setText(getString(R.string.common_verify_info,
					v_badge));
		} else {
            mTvVUser.setVisibility(View.GONE);
		}

        // 个性签名
        if (StringUtils.isBlank(bio)) {
            bio = getString(R.string.empty_bio);
        }
        if (!TextUtils.isEmpty(bio)) {
            mTvBio.setText(bio);
        }

        // 粉丝数和关注数
        if (!TextUtils.isEmpty(followers_count)) {
            mTvFollowersCount.setText(followers_count + "");
        }
        if (!TextUtils.isEmpty(following_count)) {
            mTvFollowingCount.setText(following_count + "");
        }

        // 守护人数
        if (!TextUtils.isEmpty(guard_count)) {
            mTvGuardCount.setText(guard_count + "");
		}

        // Your own profile shows no say-hi, follow, chat or menu controls; for anyone else the
        // follow button reflects isFollowing.
        if (isSelf) {
            mTvSayHi.setVisibility(View.GONE);
            mGroupRight.setVisibility(View.GONE);
            mGroupBottom.setVisibility(View.GONE);
        } else {
            mTvSayHi.setVisibility(View.VISIBLE);
            mGroupRight.setVisibility(View.VISIBLE);
            mGroupBottom.setVisibility(View.VISIBLE);
            // 关注
            mTvFollow.setSelected(isFollowing);
            mTvFollow.setText(isFollowing ? R.string.focused : R.string.focus);
        }

		int height = Utils.dip2px(13.66f);// 等级标签高度
		// Badges go into one SpannableStringBuilder as image spans, each preceded by a space, in
		// this order: anchor level, user level, fans medal, VIP. The level images are found by
		// prefix plus level, e.g. "user_anchor_" + "5".
		int levelIconWidth = (int) getResources().getDimension(R.dimen.icon_level_width);
		// 主播等级
		SpannableStringBuilder anchorLevelHtml = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(anchor_level))
            anchorLevelHtml.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, Utils.getLevelImageResourceUri("user_anchor_", anchor_level), levelIconWidth));

		// 用户等级
		if (!TextUtils.isEmpty(user_level))
            anchorLevelHtml.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, Utils.getLevelImageResourceUri("userlevel_", user_level), levelIconWidth));
		/**
		 * 粉丝勋章
		 */
		if (!TextUtils.isEmpty(fansMedal)) {
            // The fans medal is loaded from usermodel_base + fansMedal at a fixed 66.67dp × 22dp;
            // the other badges use the level icon width.
            final int medalWidth = Utils.dpToPx(66.67f);
            final int medalHeight = Utils.dpToPx(22f);
            anchorLevelHtml.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, AppConfig.getInstance().usermodel_base + fansMedal, medalWidth, medalHeight));
        }
		/**
		 * VIP形象
		 */
		if (!TextUtils.isEmpty(vip))
            anchorLevelHtml.append(" ").append(Utils.getImageToSpannableString(mTvUserMedals, vip, levelIconWidth));

		mTvUserMedals.setText(anchorLevelHtml);

        // Extra data is requested only after the base info is bound, with null as the second
        // argument.
        presenter.loadExtraData(person_id, null);
    }

	@Override
	protected void setEventsListeners() {

	}

	/**
	 * 进入守护列表
	 */
	@OnClick({R.id.group_gallery,R.id.group_guard})
	public void go2GuardUI() {
		// person_id is appended directly to the guard-list URL. This handler is bound to two
		// views.
		String url = UrlConfig.getUrl(UrlConfig.URL_GUARD_LIST) + person_id;
		UrlActivity.start(mActivity, url);
	}

	/**
	 * 进入粉丝界面
	 */
	@OnClick({R.id.group_followers,R.id.tv_followers_count_title})
	public void go2FollowersUI() {
		// Started for a result with REQUEST_CODE_FLUSH_ACTIVITY; isSelf is passed along so the
		// list screen knows whether these are the viewer's own fans.
		UserFansActivity.launchForResult(mActivity, person_id, isSelf, BaseFragmentActivity.REQUEST_CODE_FLUSH_ACTIVITY);
	}

	/**
	 * 关注界面
	 */
	@OnClick({R.id.group_following,R.id.tv_following_count_title})
	public void go2FollowingUI() {
		UserFollowActivity.start(mActivity, person_id, isSelf, BaseFragmentActivity.REQUEST_CODE_FLUSH_ACTIVITY);
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.iv_back)
	public void click2Back() {
		mActivity.finish();
	}

	/**
	 * 显示更多菜单（举报、拉黑）界面
	 */
	@OnClick(R.id.iv_more)
	public void click2ShowMoreUI() {
		// The block/unblock label is chosen from presenter.isBlocked() when the sheet opens, not
		// when an item is tapped.
		new ActionSheetDialog(mActivity).builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.report),
						ActionSheetDialog.SheetItemColor.BLACK,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								reportUser();
							}
						}).addSheetItem(
				getString(presenter.isBlocked() ? R.string.un_block
						: R.string.block),
					ActionSheetDialog.SheetItemColor.BLACK,
					new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int position) {
							blockUser();
					}
				}).show();
	}

	/**
	 * 拉黑用户控制方法
	 */
	private void blockUser() {
		// The analytics event is sent even when RongIM has no instance; in that case the method
		// returns without showing a dialog.
		MobclickAgent.onEvent(FeizaoApp.mContext, "blockInpersonalPage");
		if (RongIM.getInstance() == null) {
			return;
		}
		// The tracker event fires only when the user is about to block, not when unblocking.
		if(!presenter.isBlocked()){
			EventTracker.getInstance().onEvent("blockInpersonalPage");
		}

		// The message and confirm text follow the current blocked state, so the same dialog works
		// for both block and unblock.
		int contentResId = presenter.isBlocked() ? R.string.person_close_black_title
				: R.string.person_black_title;
		int sureResId = presenter.isBlocked() ? R.string.person_sure
				: R.string.person_sure_black;

		new DialogBuilder.Builder(mActivity)
				.setMessage(contentResId)
				.setPositiveButton(sureResId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The state is read again when the button is clicked and the opposite is
						// sent to the presenter, so confirming always toggles the block.
						presenter.setBlocked(person_id, !presenter.isBlocked());
					}
				}).setNegativeButton(R.string.cancel, null).create()
				.show();
	}

    /**
     * 举报用户
     */
    private void reportUser() {
        // Opens the report screen for this person with the REPORT_USER type and 0 as the last
        // argument.
        UserProfileRouter.startReport(mActivity,
                Constants.REPORT_USER,
                person_id,
                0);
    }

	/**
	 * 点击Say Hi
	 */
	@OnClick(R.id.tv_say_hi)
	public void click2SayHi() {
		// isFastDoubleClick drops taps that come too close together, so one burst of taps sends a
		// single say-hi request.
		if (!Utils.isFastDoubleClick()) {
			presenter.sayHi(person_id);
		}
	}

	/**
	 * 点击关注
	 */
	@OnClick(R.id.tv_follow)
	public void click2Follow() {
		MobclickAgent.onEvent(FeizaoApp.mContext, "followInpersonalPage");

		// Asks for the opposite of the current state: follow when not following, unfollow when
		// following. The callback brings isFollowing, person.isAttention and the button back in
		// line with the result.
		presenter.follow(!isFollowing,person_id,
				new FollowCallbackHolder.FollowCallback() {
					@Override
					public void onFollowChanged(boolean isFollow) {
						isFollowing = isFollow;
						if (isFollow) {
							EventTracker.getInstance().onEvent("followInpersonalPageSuccessful");
							isFollowing = true;
							// The host activity result carries person_id and the new follow state
							// with RESULT_OK. Each toggle overwrites it, so the caller only sees
							// the last state.
							Intent intent = new Intent();
							intent.putExtra("person_id", person_id);
							intent.putExtra("person_focus_state", isFollowing);
							mActivity.setResult(Activity.RESULT_OK, intent);
							person.isAttention = true;
							mTvFollow.setSelected(true);
							mTvFollow.setText(R.string.focused);
							ToastUtils.showToast(R.string.person_focus_success);
							DialogUtils.showAfterFollow(mActivity);
						} else {
							EventTracker.getInstance().onEvent("clickCancelFollowBroadcasterInpersonalPage");
							isFollowing = false;
							Intent intent = new Intent();
							intent.putExtra("person_id", person_id);
							intent.putExtra("person_focus_state", isFollowing);
							mActivity.setResult(Activity.RESULT_OK, intent);
							person.isAttention = false;
							mTvFollow.setSelected(false);
							mTvFollow.setText(R.string.focus);
							ToastUtils.showToast(R.string.person_remove_focus_success);
						}
					}
				});

	}

	/**
	 * 点击打开私聊页面
	 */
	@OnClick(R.id.group_chat)
	public void click2Chat() {
        MobclickAgent.onEvent(FeizaoApp.mContext, "privateMessageInpersonalPage");
        // The presenter handles the chat request; the conversation itself is opened from
        // onPersonLoaded.
        presenter.startChat(person_id);
    }

    /**
     * Requires person to be set. Only the target id and the title are passed to the router, so the
     * icon URI set on the UIConversation does not reach the chat screen.
     */
    private void openConversation(){
        UIConversation conversation = new UIConversation();
        conversation.setConversationTargetId(person_id);
        conversation.setUIConversationTitle(person.nickname);
        if(!TextUtils.isEmpty(person.headPic)) conversation.setIconUrl(Uri.parse(person.headPic));

        UserProfileRouter.startConversation(mActivity
				,
				Conversation.ConversationType.PRIVATE,
				conversation.getConversationTargetId(),
				conversation.getUIConversationTitle());
    }

    @Override
    public void setPresenter(PersonContract.PersonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the fragment itself so the presenter can tie its work to this fragment's
        // lifecycle.
        return this;
    }

    @Override
    public boolean isViewAdded() {
        // Lets the presenter check that the fragment is still attached before it updates the UI.
        return isAdded();
    }

    @Override
    public void showPerson(Person person) {
        // Stores the person and binds the header first. The optional sections below run inside a
        // try, so an exception in one of them is logged and the sections after it are left as they
        // were.
        this.person = person;
        bindPersonInfo();
        try {
            // 相册

            List<AlbumBean> galleries = this.person.gallery;
            // Stays true until some section has content; the "everything empty" hint is shown only
            // if the gallery, both tag lists, ideal type, location and distance are all missing.
            boolean mEmptyInfo = true;
            if (galleries != null && galleries.size() != 0) {
                mGroupGallery.setVisibility(View.VISIBLE);
                mEmptyInfo = false;
                setupGallery(galleries);
            } else {
                mGroupGallery.setVisibility(View.GONE);
            }
            // 个性标签
            List<Tag> personalities = this.person.character;
            // 兴趣标签
            List<Tag> interests = this.person.interest;
            // 理想型
            String idealType = this.person.partner;
            if (personalities != null && personalities.size() > 0) {
                mGroupPersonalityTags.setVisibility(View.VISIBLE);
                mEmptyInfo = false;
                setPersonalityTags(personalities);
            } else {
                mGroupPersonalityTags.setVisibility(View.GONE);
            }

            if (interests != null && interests.size() > 0) {
                mGroupInterestTags.setVisibility(View.VISIBLE);
                mEmptyInfo = false;
                setInterestTags(interests);
            } else {
                mGroupInterestTags.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(idealType)) {
                mGroupIdealType.setVisibility(View.GONE);
            } else {
                mGroupIdealType.setVisibility(View.VISIBLE);
                mTvIdealType.setText(idealType);
                mEmptyInfo = false;
            }
            // 位置
            String location = this.person.city;
            if (TextUtils.isEmpty(location)) {
                mGroupLocation.setVisibility(View.GONE);
            } else {
                mGroupLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(location);
                mEmptyInfo = false;
            }
            // 距离
            String distance = this.person.distance;
            if (TextUtils.isEmpty(distance)) {
                mGroupDistance.setVisibility(View.GONE);
            } else {
                mGroupDistance.setVisibility(View.VISIBLE);
                mTvDistance.setText(distance);
                mEmptyInfo = false;
            }
            // 提示为空
            if (mEmptyInfo) {
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onPersonLoaded() {
        UIConversation conversation = new UIConversation();
        conversation.setConversationTargetId(person_id);
        // Opens the private chat using the person already stored by showPerson.
        openConversation();
    }

    @Override
    public void showHelpPage() {
        // Opens the help page URL in the web page activity.
        UrlActivity.start(mActivity,UrlConfig.getUrl(UrlConfig.URL_HELP));
    }

    /**
     * The first call sets up a 4-column grid. Spacing is the screen width minus four 80dp cells
     * and two 15dp paddings, times 0.33. For example, at 3 px per dp a 1080 px screen gives 1080 −
     * (960 + 90) = 30, and 30 × 0.33 = 9.9, truncated to 9 px.
     */
    private void setupGallery(final List<AlbumBean> dataList) {
        if (null == galleryAdapter) {
			galleryAdapter = new MultiTypeAdapter();
            galleryBinder = new OthersGalleryPreviewBinder(mActivity);
            galleryAdapter.register(AlbumBean.class, galleryBinder);
			GridLayoutManager manager = new GridLayoutManager(mActivity, 4);

            final float scale = 0.33f;
            int widths[] = Utils.getScreenWH(FeizaoApp.mContext);
            int mMaxWidth = widths[0] - (Utils.dpToPx(80)*4+Utils.dpToPx(15)*2);
            int hSpace = (int) (mMaxWidth * scale);
			mRecyclerViewGallery.addItemDecoration(new SpaceItemDecoration(4, hSpace, false));
			mRecyclerViewGallery.setLayoutManager(manager);
			mRecyclerViewGallery.setAdapter(galleryAdapter);
        }
        galleryBinder.setOnItemClickListener(new OthersGalleryPreviewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
				// With more than three photos, a tap on any cell opens the full gallery screen.
				// The cast needs dataList to really be an ArrayList.
				if (dataList.size() > 3) {
					OthersGalleryActivity.start(mActivity, mTvNickname.getText().toString(), (ArrayList<AlbumBean>) dataList); // 进入所有相册
				} else {
                    EventTracker.getInstance().onEvent("clickImgOfPhotoAlbumInPersonalPage");
                    Intent intent = new Intent(mActivity, ImageBrowserActivity.class);
                    ArrayList<String> mImageDatas = new ArrayList<>();
                    /**
                     * 图片地址转换。
                     */
                    if (dataList != null) {
                        for (AlbumBean bean : dataList) {
                            String imgpath = bean.getUrl();
                            if (!TextUtils.isEmpty(imgpath)) {
                                if (-1 == imgpath.indexOf("://")) {
                                    imgpath = "file://" + imgpath;
                                }
                                mImageDatas.add(imgpath);
                            }
                        }
                    }

                    intent.putExtra("image_url", mImageDatas);
                    // The start index is shifted down by one for each empty-URL entry before the
                    // tapped one. For example, with entries [url, empty, url], tapping position 2
                    // shows image 1.
                    int showPos = position;
                    for (int i = 0; i < position; i++) {
                        if (TextUtils.isEmpty(dataList.get(i).getUrl())) {
                            showPos--;
                        }
                    }
                    intent.putExtra("init_show_position", showPos);
                    intent.putExtra(ImageBrowserActivity.EXTRA_CAN_DELETE, false);
                    // The browser opens with deleting disabled and request code 102.
                    startActivityForResult(intent, 102);
                }
            }
		});

        // 第4个显示剩余的数量
		final int showCount = 4;// 最多显示4个
		// At most four cells are shown. When there are four or more photos, the fourth one carries
		// how many photos it stands for: 7 photos give it 7 − 4 + 1 = 4, and exactly 4 photos give
		// it 1. The count is written onto the shared AlbumBean, and subList is a view of dataList.
		int count = dataList.size();

        if(count >= showCount){
			dataList.get(showCount-1).setExtraCount(count - showCount+1);
			galleryAdapter.setItems(dataList.subList(0, showCount));
		}else{
			galleryAdapter.setItems(dataList);
		}

		galleryAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置个性标签的背景图和文字
	 */
	public void setPersonalityTags(List<Tag> datas) {
		// Clearing the layout first keeps a second showPerson call from duplicating the tags. Each
		// tag is 30dp high, as wide as its text, with a 5dp margin on every side.
		mFlPersonalityTags.removeAllViews();
		for (int i = 0; i < datas.size(); i++) {
			TextView tagView = createPersonalityTagView(datas.get(i).name, i);
			int height = Utils.dip2px(30);
			int margin = Utils.dip2px(5);

			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, height);
			params.setMargins(margin, margin, margin, margin);
			mFlPersonalityTags.addView(tagView, params);
		}
	}

	/**
	 * 设置兴趣标签的文字
	 */
	public void setInterestTags(List<Tag> datas) {
		// Same rebuild as the personality tags, using the interest tag layout.
		mFlInterestTags.removeAllViews();
		for (int i = 0; i < datas.size(); i++) {
			TextView tagView = createInterestTagView(datas.get(i).name);
                	int height = Utils.dip2px(30);
                	int margin = Utils.dip2px(5);

			FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, height);
			params.setMargins(margin, margin, margin, margin);
			mFlInterestTags.addView(tagView, params);
		}
	}

	/**
	 * 创建个性标签的view
	 *
	 * @param content
	 * @param position
	 * @return
	 */
	private TextView createPersonalityTagView(String content, int position) {
		LayoutInflater infalInflater = LayoutInflater.from(mActivity);
		// The view is inflated with a null root, so size and margins come only from the
		// FlexboxLayout params the caller adds.
		TextView tv = (TextView) infalInflater.inflate(
				R.layout.item_personality_tag, null);

		Drawable bg = null;
		// The background depends on the tag's index: 1 gets bg_tag_1, 2 gets bg_tag_2, and 0 and
		// every index from 3 up get bg_tag_3.
		switch (position) {
			case 1:
				bg = getResources().getDrawable(R.drawable.bg_tag_1);
				break;
			case 2:
				bg = getResources().getDrawable(R.drawable.bg_tag_2);
				break;
			default:
				bg = getResources().getDrawable(R.drawable.bg_tag_3);
				break;
		}
		tv.setBackgroundDrawable(bg);
		tv.setText(content);
		return tv;
	}

	/**
	 * 创建兴趣标签的view
	 *
	 * @param content
	 * @return
	 */
	private TextView createInterestTagView(String content) {
		LayoutInflater infalInflater = LayoutInflater.from(mActivity);
		// The layout supplies the style; only the text is set here.
		TextView tv = (TextView) infalInflater.inflate(
				R.layout.item_recommend_tag, null);

		tv.setText(content);
		return tv;
	}

}
