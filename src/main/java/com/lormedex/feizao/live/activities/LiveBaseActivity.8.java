package com.lormedex.feizao.live.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.logging.util.AppLog;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.fragment.LiveChatFragment;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.live.ui.CameraPreviewRelativeView;
import com.lormedex.feizao.live.ui.GiftAnimationHelper;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.model.GiftEffectViewData;
import com.lormedex.feizao.model.GiftEffectViewHolder;
import com.lormedex.feizao.ui.TypeTextView;
import com.lormedex.feizao.websocket.live.LiveSocketCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.gj.effect.EffectLoader;
import com.gj.effect.GJEffectView;
import com.gj.effect.config.AnimEffectConfig;
import com.gj.effect.config.EffectConfig;
import com.gj.effect.config.FrameEffectConfig;
import com.lonzh.lib.network.ApiHelper;
import com.lonzh.lib.network.RxLoadTask;
import com.umeng.analytics.MobclickAgent;
import java.util.Map;
import tv.guojiang.core.util.ToastUtils;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseFragmentActivity implements View.OnClickListener, LivePresenterView, CameraPreviewRelativeView.CameraPreviewCallback, LiveFansMedalLayout.FansMedalCallback, LiveSocketCallback {

	public void showGiftEffect(RelativeLayout giftLayout, final GiftEffectViewData data) {
		final GiftEffectViewHolder holder = (GiftEffectViewHolder) giftLayout.getTag();

		data.isActivityFlag = hasGiftWithNum(data.giftNum);
		if (giftLayout.getVisibility() == View.VISIBLE) {
			// 更新全部的信息
			holder.tvGiftGroupCount.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.tvGroupGiftNum.setVisibility(data.giftNum == 1 ? View.GONE : View.VISIBLE);
			holder.tvGroupGiftNum.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.ivActivityIcon.setVisibility(data.isActivityFlag ? View.VISIBLE : View.GONE);
			holder.background.setBackgroundResource(GiftAnimationHelper.resolveBackground(data));
			boolean showContinue = data.groupCount > 1 && data.giftNum > 1;
			holder.tvContinue.setVisibility(showContinue ? View.VISIBLE : View.GONE);
			final AnimatorSet animatorSet = new AnimatorSet();
			final int giftNum = data.giftNum;
			boolean isLargeAnimation = giftNum >= 66;
			ObjectAnimator scaleX = GiftAnimationHelper.pulseAnimator(holder.tvGiftGroupCount);
			if (!isLargeAnimation) {
				animatorSet.play(scaleX);
			} else {
				ObjectAnimator glowAnimator = GiftAnimationHelper.glowAnimator(holder.bgHighLight);
				animatorSet.play(scaleX).with(glowAnimator);
			}

			animatorSet.start();
			if (isLargeAnimation) {
				// 显示星星动画
				animatorSet.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						holder.starsImg.startAnim();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						holder.starsImg.stopAnim();
						animatorSet.removeAllListeners();
					}
				});
			}

		} else {
			// 开始新动画
			// 更新全部的信息
			ImageLoader.getInstance().loadImage(mActivity, holder.ivAvatar, data.avatar, R.drawable.bg_user_default, R.drawable.bg_user_default);
			ImageLoader.getInstance().loadImage(mActivity, holder.ivGiftIcon, data.giftIcon, R.drawable.bg_user_default, R.drawable.bg_user_default);
			holder.ivAvatar.setTag(R.id.tag_first, data.nickname);
			holder.ivAvatar.setTag(R.id.tag_second, data.uid);
			holder.tvNickname.setText(data.nickname);
			holder.tvGiftName.setText(ToastUtils.getString(R.string.send_gift, new Object[]{}));
			holder.tvGroupGiftNum.setVisibility(data.giftNum == 1 ? View.GONE : View.VISIBLE); // 1个则不显示
			holder.tvGroupGiftNum.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.tvGiftGroupCount.setText(ToastUtils.getString(R.string.group_gift_num, new Object[]{}));
			holder.ivActivityIcon.setVisibility(data.isActivityFlag ? View.VISIBLE : View.GONE);
			holder.background.setBackgroundResource(GiftAnimationHelper.resolveBackground(data));
			int highLight = GiftAnimationHelper.resolveHighlightRes(data);
			if (highLight != -1) {
				holder.bgHighLight.setBackgroundResource(highLight);
			}
			// 构建动画效果
			ObjectAnimator scaleXOfContent = GiftAnimationHelper.slideInAnimator(holder.content);
			ObjectAnimator scaleXOfName = GiftAnimationHelper.fadeInAnimator(holder.tvNickname);
			ObjectAnimator scaleXOfGiftName = GiftAnimationHelper.fadeInAnimator(holder.tvGiftName);
			ObjectAnimator scaleXOfGiftIcon = GiftAnimationHelper.fadeInAnimator(holder.ivGiftIcon);
			ObjectAnimator scaleXOfGroup = GiftAnimationHelper.fadeInAnimator(holder.tvGiftGroupCount);
			ObjectAnimator scaleXOfAvatar = GiftAnimationHelper.fadeInAnimator(holder.ivAvatar);


			ObjectAnimator scaleX = GiftAnimationHelper.pulseAnimator(holder.tvGiftGroupCount);


			final AnimatorSet animatorSet = new AnimatorSet();
			boolean showContinue = data.groupCount > 1 && data.giftNum > 1;
			holder.tvContinue.setVisibility(showContinue ? View.VISIBLE : View.GONE);
			final int giftNum = data.giftNum;
			boolean isLargeAnimation = giftNum >= 66;
			if (!isLargeAnimation) {
				animatorSet.play(scaleX).after(scaleXOfContent).with(scaleXOfName).with(scaleXOfGiftName).with(scaleXOfGiftIcon).with(scaleXOfGroup).with(scaleXOfAvatar);
			} else {
				ObjectAnimator glowAnimator = GiftAnimationHelper.glowAnimator(holder.bgHighLight);
				animatorSet.play(scaleX).with(glowAnimator).after(scaleXOfContent).with(scaleXOfName).with(scaleXOfGiftName).with(scaleXOfGiftIcon).with(scaleXOfGroup).with(scaleXOfAvatar);
			}

			animatorSet.start();
			if (isLargeAnimation) {
				// 显示星星动画
				animatorSet.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						holder.starsImg.startAnim();
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						holder.starsImg.stopAnim();
						animatorSet.removeAllListeners();
					}
				});
			}
			giftLayout.setVisibility(View.VISIBLE);
		}
		// 继续下一个消息
		if (mHandler != null) {
			mHandler.removeMessages(data.msgWhat);
		}
		// 动画时长3.5s
		sendEmptyMsgDelayed(data.msgWhat, 3500L);
	}

	class ChatFragmentListener implements LiveChatFragment.ChatFragmentCallback {

		@Override
		public void onChatMessage(final String nickname, final String fromUid) {
			try {
				String type;
				if (fromUid.equals(roomInfo.moderator.id)) {
					type = "2";
				} else if (managerIds.contains(fromUid)) {
					type = "3";
				} else {
					type = "1";
				}
				if (TextUtils.isEmpty(nickname)) {
					showManagePanel(null, type, fromUid);
				} else {
					showManagePanel(Html.fromHtml(nickname).toString(), type, fromUid);
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

		@Override
		public void onSystemMessage(String url) {
			showHalfWebView(url, 4);
		}

	}

	/**
	 * 弹幕开关监听
	 *
	 */
	private class BarrageSwitchListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (barrageCheck.isSelected()) {
					barrageCheck.setSelected(false);
				}
				MobclickAgent.onEvent(FeizaoApp.mContext, "clickOpenBarrage");
			} else {
				MobclickAgent.onEvent(FeizaoApp.mContext, "clickCloseBarrage");
			}

			if ("0".equals(roomState.getDanmuMode())) {
				if (isChecked) {
					chatInput.setHint(R.string.live_input_danmu_tip);
				} else {
					chatInput.setHint(R.string.live_chat_hint);
				}
			}
		}
	}

	/**
	 * 弹幕模式恢复监听
	 *
	 */
	private class DanmuModeResetListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			roomState.setDanmuMode("0");
			clearMsgIcon.setVisibility(View.GONE);
			if (barrageToggle.isChecked()) {
				chatInput.setHint(R.string.live_input_danmu_tip);
			} else {
				chatInput.setHint(R.string.live_chat_hint);
			}
		}
	}
	public static final int MSG_CHAT_NOTICE = 0x201;


	public static final int MSG_CODE_517 = 0x205;

	public static class EmptyMarker {
	}

	// request code
	protected static final int liveRequestCode = 0x210;
	protected static final int MAX_RETRY_COUNT = 3;

	protected TextView statusText;

	// 动画效果
	protected FrameLayout containerLayout;

	protected ChatFragmentListener chatListener;

	// 主播升级动画
	private TypeTextView levelUpTip1;
	private TypeTextView levelUpNameView;
	private TypeTextView levelUpDetailView;
	private RelativeLayout levelUpLayout;
	private ImageView levelUpBadgeImage;
	private ImageView anchorLevelIcon;
	private ImageView anchorLevelAnim;
	/** 旋转动画效果 */
	private Animation inAnimation;
	/** 平移动画效果 */
	private Animation levelUpTranslateAnimation;

	// 用户进入动画
	private View divider;
	private ImageView avatarImage2;
	private ImageView avatarImage3;
	private TypeTextView entryNameText;
	private TextView entryGuardText;
	/** 进入动画效果 */
	private Animation entryAnimation;
	/** 进入动画效果 */
	private Animation entryTextAnimation;
	/** 进入动画效果 */
	private Animation entryEffectAnimation;
	private GJEffectView carEffectView;
	protected Map<String, String> roomParams;
	protected LiveRoomInfoBean roomInfo;
	protected int roomType;

	protected int activeState;

	private int counter; // 正在播放的进场/特效动画计数

	private void playSkottieEffect(final String androidEffect, final boolean isFrameEffect) {
		counter++; // 在执行播放动画
		final AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				carEffectView.stop();
				carEffectView.removeAllViews();
				carEffectView.setVisibility(View.GONE);
				counter -= 1;
				sendEmptyMsg(4384);
			}
		};
		EffectLoader.with(mActivity).setLoadTask(new RxLoadTask()).load(androidEffect, isFrameEffect ? "skottie" : null, result -> {
			if (result == null || activeState != 1) {
				// 不播放
				counter -= 1;
				sendEmptyMsg(4384);
				return;
			}
			try {
				AppLog.debug("", new Object[0]);
				EffectConfig effectInfo = (EffectConfig) result.getConfigs().get(0);
				int effectType = 0;
				boolean alignAboveEntry = false;
				if (effectInfo instanceof FrameEffectConfig) {
					effectType = ((FrameEffectConfig) effectInfo).getEffectType();
					alignAboveEntry = true;
				} else if (effectInfo instanceof AnimEffectConfig) {
					effectType = ((AnimEffectConfig) effectInfo).getEffectType();
				}
				if (effectType == 6) {
					// 本方不播放
					OnPlayAnimationBean bean = new OnPlayAnimationBean();
					bean.androidEffect = androidEffect;
					playAnimation(bean);
					counter -= 1;
					sendEmptyMsg(4384);
					return;
				}
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carEffectView.getLayoutParams();
				if (alignAboveEntry) {
					layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					layoutParams.addRule(RelativeLayout.ABOVE, R.id.item_user_entry_layout);
				} else {
					layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					layoutParams.addRule(RelativeLayout.ABOVE, 0);
				}
				carEffectView.setLayoutParams(layoutParams);
			} catch (Exception e) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) carEffectView.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ABOVE, 0);
				layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				carEffectView.setLayoutParams(layoutParams);
			}
			result.setReady(true);
			carEffectView.setConfig(result);
			carEffectView.setVisibility(View.VISIBLE);
			carEffectView.play(animatorListenerAdapter);
		});
	}
	private void showUserEntry(Map<String, String> params) {
		counter += 1;

		final  String item_uid         = params.get("uid");
		final  String item_nickName    = params.get("nickName");
		final  String item_level       = params.get("level");
		final  String item_isGuard     = params.get("isGuard");
		final  String item_guardTimeType     = params.get("guardTimeType");
		final  boolean item_hasMount   = Utils.getInteger(params.get("mountId"), 0) > 0;
		final  String item_mountName   = params.get("mountName");
		final  String item_mountAction = params.get("mountAction");

		if (entryTextAnimation == null) {
			entryTextAnimation = new AlphaAnimation(0.0f, 1.0f);
			entryTextAnimation.setDuration(200);
		}
		entryTextAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				SpannableStringBuilder ssb = null;

				if (item_hasMount) {
					SpannableString carContent = new SpannableString(item_mountName);
					carContent.setSpan(new ForegroundColorSpan(0xfffff000), 0, carContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb = SpannableStringBuilder.valueOf(item_nickName)
							.append(" ")
							.append(item_mountAction)
							.append(carContent)
							.append(mActivity.getResources().getString(R.string.live_user_entry_text));
				} else {
					SpannableString sp = new SpannableString(mActivity.getResources().getString(R.string.live_user_entry_text));
					sp.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb = SpannableStringBuilder.valueOf(item_nickName).append(" ").append(sp);
				}
				entryNameText.startTyping(ssb);
				entryNameText.setVisibility(View.VISIBLE);

			}
		});
		if (entryEffectAnimation == null) {
			entryEffectAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_user_effect_trans);
		}
		entryEffectAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				avatarImage3.setVisibility(View.INVISIBLE);

				postDelayed(new Runnable() {
					@Override
					public void run() {
						containerLayout.setVisibility(View.INVISIBLE);
						counter -= 1;
						sendEmptyMsg(4384);
					}
				}, 1000);
			}
		});
		if (entryAnimation == null) {
			entryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_live_user_entry_trans);
		}
		entryAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 守护
				if (Boolean.valueOf(item_isGuard) && !item_hasMount) {
					entryGuardText.setVisibility(View.VISIBLE);
				}
				// 等级标记
				avatarImage2.setVisibility(View.VISIBLE);
				avatarImage2.startAnimation(entryTextAnimation);
			}
		});
		if (item_hasMount) {
			//骑豪车
			entryNameText.setTextColor(0xffffffff);
			divider.setBackgroundResource(R.drawable.bg_car_user_entry);
			avatarImage3.setImageResource(R.drawable.effect_user_entry_car);
		} else if (Boolean.valueOf(item_isGuard)) {
			// 守护
			entryNameText.setTextColor(0xffffffff);
			if ("1".equals(item_guardTimeType)) {
				divider.setBackgroundResource(R.drawable.bg_guard_user_entry_year);
			} else {
				divider.setBackgroundResource(R.drawable.bg_guard_user_entry_month);
			}
			avatarImage3.setImageResource(R.drawable.effect_user_entry_guard);
		} else if (Utils.getInteger(item_level, 0) < 17) {
			// 低级
			entryNameText.setTextColor(0xfffdead5);
			divider.setBackgroundResource(R.drawable.bg_user_entry_low);
		} else {
			// 高级
			entryNameText.setTextColor(0xffb0f1ff);
			divider.setBackgroundResource(R.drawable.bg_user_entry_high);
			avatarImage3.setImageResource(R.drawable.effect_user_entry_level);
		}

		avatarImage3.setVisibility(View.INVISIBLE);
		ImageLoader.getInstance().loadImage(mActivity, avatarImage2, Utils.getLevelImageResourceUri("userlevel_", item_level));
		avatarImage2.setVisibility(View.INVISIBLE);

		entryGuardText.setVisibility(View.GONE);

		entryNameText.setVisibility(View.INVISIBLE);
		entryNameText.setText("");

		containerLayout.startAnimation(entryAnimation);
		containerLayout.setVisibility(View.VISIBLE);

		containerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(FeizaoApp.mContext, "clickHeadInSpecialEffectOfEnterBroadcast");
				chatListener.onChatMessage(item_nickName, item_uid);
			}
		});
		entryNameText.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {

			@Override
			public void onTypeFinish() {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						avatarImage3.setVisibility(View.VISIBLE);
						avatarImage3.startAnimation(entryEffectAnimation);
					}
				}, 500);
			}

			@Override
			public void onTypeStart() {

			}
		});
	}

	private void showAnchorLevelUp(final String nickName, final String anchorLevel, final String levelupMsg) {
		if (levelUpTranslateAnimation == null) {
			levelUpTranslateAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.anim_anchor_level_up_tran);
		}
		if (inAnimation == null) {
			inAnimation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.anim_anchor_level_up_rotate);
			inAnimation.setInterpolator(new LinearInterpolator());
		}
		SpannableString sp = new SpannableString(levelupMsg);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		final SpannableStringBuilder levelupContent = SpannableStringBuilder.valueOf("").append(sp).append("");
		final AnimationDrawable badgeAnimation = (AnimationDrawable) anchorLevelAnim.getBackground();
		levelUpTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 主播等级标记
				levelUpBadgeImage.setVisibility(View.VISIBLE);
				levelUpBadgeImage.startAnimation(inAnimation);

				anchorLevelIcon.setVisibility(View.VISIBLE);

				postDelayed(new Runnable() {
					@Override
					public void run() {
						levelUpTip1.startTyping("");
						levelUpTip1.setVisibility(View.VISIBLE);

						levelUpNameView.startTyping(nickName, 80, 350);
						levelUpNameView.setVisibility(View.VISIBLE);

						levelUpDetailView.startTyping(levelupContent, 80, 1300);
						levelUpDetailView.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
		});
		levelUpLayout.setVisibility(View.VISIBLE);
		levelUpBadgeImage.setVisibility(View.INVISIBLE);
		levelUpLayout.startAnimation(levelUpTranslateAnimation);
		ImageLoader.getInstance().loadImage(mActivity, anchorLevelIcon, Utils.getLevelImageResourceUri("user_anchor_", anchorLevel));
		anchorLevelIcon.setVisibility(View.INVISIBLE);
		levelUpTip1.setVisibility(View.INVISIBLE);
		levelUpTip1.setText("");
		TextPaint paint = levelUpTip1.getPaint();
		int width = (int) paint.measureText("");
		levelUpTip1.setWidth(width);

		levelUpNameView.setVisibility(View.INVISIBLE);
		levelUpNameView.setText("");
		width = (int) paint.measureText(nickName);
		levelUpNameView.setWidth(width);

		levelUpDetailView.setVisibility(View.INVISIBLE);
		levelUpDetailView.setText("");
		width = (int) paint.measureText(levelupContent, 0, levelupContent.length());
		levelUpDetailView.setWidth(width);

		badgeAnimation.start();
		levelUpDetailView.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {

			@Override
			public void onTypeFinish() {

				postDelayed(new Runnable() {
					@Override
					public void run() {
						levelUpLayout.setVisibility(View.INVISIBLE);
						levelUpBadgeImage.clearAnimation();

						sendEmptyMsg(4385);
					}
				}, 1000);
			}

			@Override
			public void onTypeStart() {

			}
		});
	}


	private String buildSocketUrl() {
		String sessionId = ApiHelper.getInstance().getCookie("PHPSESSID");
		if (sessionId == null) {
			sessionId = "xxx";
		}
		String uid = ApiHelper.getInstance().getCookie("uid");
		if (uid == null) {
			uid = "-1";
		}

		String key = roomParams.get("");

		return String.format(Constants.SOCKET_URL_FORMAT,
				roomInfo.msgIp,
				roomInfo.msgPort,
				sessionId,
				uid,
				key);
	}
}
