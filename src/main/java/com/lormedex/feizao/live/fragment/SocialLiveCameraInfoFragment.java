/*
 * Camera area of a live room: a RecyclerView of anchor video tiles plus a host bar with the host's
 * nickname and a follow icon. A CameraInfoPresenter owns the camera list and host data and calls
 * back into refreshVideoList, updateHostName and setFollowVisible. It is built by the overridable
 * createPresenter in initMembers and started in initData. Taps become either EventBus events (for
 * the gift panel or a link request) or dialogs built from the presenter's data. Those dialogs lead
 * to presenter calls such as follow, mic toggle, kick, ban and removing an anchor.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.CameraInfoContract;
import com.lormedex.feizao.live.itembinder.VideoViewItemBinder;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.event.ChatToEvent;
import com.lormedex.feizao.live.model.event.ShowGiftPanelEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.model.event.StartChatIM;
import com.lormedex.feizao.live.presenter.SocialLiveCameraInfoPresenter;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.live.ui.LiveMenuPopup;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

/**
 * 视频的Fragment
 */
public class SocialLiveCameraInfoFragment extends BaseSocialLiveUserFragment implements CameraInfoContract.CameraInfoView {

	@BindView(R.id.recycler_video_views)
	RecyclerView mRecyclerView;
	@BindView(R.id.rl_host)
	RelativeLayout mHostView;
	@BindView(R.id.tv_host_nickname)
	TextView mTvHostNickname;
	@BindView(R.id.iv_follow_host)
	ImageView mIvFollowHost;
	protected MultiTypeAdapter adapter;

	private LiveMenuPopup actionMenu;
	protected CameraInfoContract.CameraInfoPresenter presenter;

	/**
	 * Whether the current user opened this screen as the host. It is read from the arguments, and
	 * only setSelf and setFollowVisible use it.
	 */
	private boolean isHost;

	public static SocialLiveCameraInfoFragment newInstance(String roomId, boolean isHost, boolean isPlaying) {
		SocialLiveCameraInfoFragment fragment = new SocialLiveCameraInfoFragment();
		Bundle args = new Bundle();
		args.putString("EXTRA_RID", roomId);
		// 是否是主播
		args.putBoolean("extra_host", isHost);
		// Stored under EXTRA_USER and handed to createPresenter as its isPlayer flag.
		args.putBoolean("EXTRA_USER", isPlaying);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initMembers() {
		super.initMembers();
		isHost = getArguments().getBoolean("extra_host");
		setPresenter(createPresenter(getArguments().getBoolean("EXTRA_USER")));
	}

	/**
	 * Subclasses can override this to supply a different presenter; it receives this view and the
	 * inherited roomId.
	 */
	protected CameraInfoContract.CameraInfoPresenter createPresenter(boolean isPlayer) {
		return new SocialLiveCameraInfoPresenter(this, roomId, isPlayer);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_social_live_user_camera_info;
	}

	@Override
	protected void initWidgets() {
		adapter = new MultiTypeAdapter();
		registerItemBinders(adapter);
		mRecyclerView.setAdapter(adapter);
		// A fixed size and no item animator mean each notifyDataSetChanged redraws tiles in place
		// without change animations.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(null);
	}


	/**
	 * 注册ItemBinder
	 */
	protected void registerItemBinders(MultiTypeAdapter adapter) {
		adapter.register(SocialLiveAnchorCameraInfoBean.class, new
				VideoViewItemBinder(mActivity, (bean, position, isGift) -> {
					j.a("点击视频区域了。" +
							"isPlaying:" + bean.isPlaying +
							" ,isGiftPanel:" + isGift);
					// Tile positions are shifted by one because the host bar posts
					// ShowGiftPanelEvent with 0, so the first tile is 1. A tile with nobody
					// playing posts SocialLiveCameraIWantLinkEvent instead. For example, tapping
					// an empty tile at adapter position 1 asks to link. Tapping an occupied tile
					// there opens the gift panel or the user dialog for position 2.
					if (bean.isPlaying) {
						if (isGift) {
							EventBus.getDefault().post(new ShowGiftPanelEvent(position + 1));
						} else {
							showUserActions(bean, position + 1, true);
						}
					} else {
						EventBus.getDefault().post(new SocialLiveCameraIWantLinkEvent());
					}
					return null;
				}));
	}

	@OnClick(R.id.iv_follow_host)
	public void onClickFollowHost() {
		EventTracker.getInstance().trackEvent("ClickFollowButtonOfBroadcastRoom");
		presenter.followHost();
	}

	/**
	 * Fast repeated taps are dropped by Utils.isFastDoubleClick. The local isHost is true when the
	 * tapped user is the room host; it shadows the field, which is used only in setSelf. Managing
	 * is allowed when the tapped user is playing a camera or is the host. Actions are hidden when
	 * the tapped user is the current user.
	 */
	protected void showUserActions(SocialLiveAnchorCameraInfoBean info, int position, boolean showContribution) {
		if (!Utils.isFastDoubleClick()) {
			String anchorMid = presenter.getHostInfo().mid;
			boolean isHost = anchorMid.equals(info.mid);
			boolean manageAllowed = SocialCameraManager.getAnyInstance().isMidPlaying(info.mid)
					|| info.mid.equals(anchorMid);
			String type = String.valueOf(UserInfoConfig.getInstance().type);
			j.a(anchorMid + ",mid:" + info.mid);
			new UserInfoDialog.Builder(anchorMid, info.mid, roomId)
					.setShowContribute(showContribution)
					.setSelf(true, this.isHost)
					.setRole(type)
					.setUserTypeWithFlower("2", isHost)
					.setManageAllowed(manageAllowed)
					.setHideActions(UserInfoConfig.getInstance().id.equals(info.mid))
					.setFollowListener(isFollow -> {
						// Following the host hides the follow icon and asks the socket for a
						// refresh, and unfollowing the host shows the icon again. For other users
						// only the analytics event on follow happens.
						if (isFollow) {
							if (isHost) {
								setFollowVisible(true);
								LiveSocketManager.getInstance().requestRefresh();
							}
							EventTracker.getInstance().trackEvent("ClickFollowButtonOfBroadcasterInformation");
						} else {
							if (isHost) {
								setFollowVisible(false);
							}
						}
					})
					.setSpeakCallback(() -> EventBus.getDefault().post(new ChatToEvent(info.nickname, info.mid)))
					.setChatCallback(() -> EventBus.getDefault().post(new StartChatIM(info.nickname, info.mid)))
					.setManageListener(isTi -> showMicMenu(info.mid, position))
					.setReportCallback(() -> UserProfileRouter.startReport(mActivity, Constants.URL_REPORT, roomId, 0))
					.setInfoCallback(() -> {
						OthersActivity.start(mActivity, info.mid);
					})
					.build(mActivity)
					.show();
		}
	}

	@Override
	public void showMicMenu(String mid, int position) {
		// isOpening picks the label and is passed unchanged to setMicOpen, so the presenter
		// receives the state shown when the sheet opened.
		boolean isOpening = presenter.isMicOpen(mid, position - 1);
		new ActionSheetDialog(mActivity).init()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addItem(getString(isOpening ? R.string.close_mic : R.string.open_mic), ActionSheetDialog.SheetItemColor.BLACK, which -> {
					presenter.setMicOpen(mid, position, isOpening);
				})
				.addItem(getString(R.string.ti_anchor), ActionSheetDialog.SheetItemColor.BLACK, which -> {
					confirmTiAnchor(mid, position);
				})
				.show();
	}

	@Override
	public void showVideoMenu(String mid, boolean isBlocked) {
		// The popup is created once and reused. Its listener is replaced on every call, so kick
		// and ban act on the latest mid and ban state.
		if (actionMenu == null) {
			actionMenu = new LiveMenuPopup(mActivity);
		}

		actionMenu.setOnItemClickListener(v -> {
			switch (v.getId()) {
				// 踢
				case R.id.dialog_tv_ti:
					confirmKick(mid);
					break;
				// 禁言
				case R.id.dialog_tv_banned:
					confirmBan(mid, isBlocked);
					break;
				default:
					break;
			}
		});

		// Kick is disabled while the user is blocked.
		actionMenu.setTiEnabled(!isBlocked);
		actionMenu.showAtLocation(mActivity.getWindow().getDecorView().<View>findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
	}

	private void confirmKick(String mid) {
		new ConfirmDialog.Builder(mActivity)
				.setMessage(R.string.confirm_ti)
				.setNegativeButton(R.string.cancel)
				.setPositiveButton(R.string.confirm)
				.setPositiveListener(v -> presenter.kickUser(mid))
				.create()
				.show();
	}

	private void confirmBan(String mid, boolean isBanned) {
		String msg;
		// The message and the confirmed call both follow isBanned: true shows ban_user and calls
		// banUser, false shows unban_user and calls unbanUser.
		if (!isBanned) {
			msg = ToastUtils.getString(R.string.unban_user);
		} else {
			msg = ToastUtils.getString(R.string.ban_user, new Object[]{});
		}

		new ConfirmDialog.Builder(mActivity)
				.setMessage(msg)
				.setNegativeButton(R.string.cancel)
				.setPositiveButton(R.string.confirm)
				.setPositiveListener(v -> {
					if (isBanned) {
						presenter.banUser(mid);
					} else {
						presenter.unbanUser(mid);
					}
				})
				.create()
				.show();
	}

	private void confirmTiAnchor(String mid, int position) {
		new ConfirmDialog.Builder(mActivity)
				.setMessage(ToastUtils.getString(R.string.ti_anchor_hint, new Object[]{}))
				.setNegativeButton(ToastUtils.getString(R.string.keep))
				.setPositiveButton(ToastUtils.getString(R.string.ti_anchor))
				.setPositiveListener(v -> presenter.tiAnchor(mid, position))
				.create()
				.show();
	}

	private void showHostInfo() {
		// Position -1 marks the host, and the contribution section is left out of its dialog.
		showUserActions(presenter.getHostInfo(), -1, false);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		presenter.start();
	}

	@Override
	protected void setEventsListeners() {
		// Tapping the nickname opens the host's user dialog, while tapping the host bar opens the
		// gift panel.
		mTvHostNickname.setOnClickListener(v -> showHostInfo());
		mHostView.setOnClickListener(v -> showGiftPanel());
	}

	protected void showGiftPanel() {
		// No event is posted while the presenter reports gifts as blocked. Index 0 is the host
		// bar's slot, matching the tile offset in registerItemBinders.
		if (!presenter.isGiftBlocked()) {
			EventBus.getDefault().post(new ShowGiftPanelEvent(0));
		}
	}

	@Override
	public void setPresenter(CameraInfoContract.CameraInfoPresenter cameraInfoPresenter) {
		presenter = cameraInfoPresenter;
	}

	@Override
	public LifecycleOwner provideLifecycle() {
		return this;
	}

	@Override
	public void refreshVideoList() {
		// Pulls the current list from the presenter and redraws all tiles.
		adapter.setItems(presenter.getCameraList());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void updateHostName() {
		mTvHostNickname.setText(presenter.getHostInfo().nickname);
	}

	@Override
	public void setFollowVisible(boolean toVisible) {
		// Ignored when the current user is the host. Otherwise true means followed and hides the
		// icon, and false shows it.
		if (!isHost) {
			mIvFollowHost.setVisibility(toVisible ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void showConnectSuccess() {
		ToastUtils.showInfo(R.string.live_conn_success_1);
	}


}
