/*
 * Bottom strip of a linked-mic room for viewers, listing anchor camera entries in a RecyclerView
 * and showing the room number. A SocialLiveCameraInfoBottomPresenter created in initMembers drives
 * it, pushing entries through showCameraInfo and the number through showRoomId. Every tap on an
 * entry becomes a presenter.requestLink call. The view fields are bound from the layout through
 * @BindView.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.contract.CameraInfoBottomContract;
import com.lormedex.feizao.live.itembinder.CameraInfoItemBinder;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.presenter.SocialLiveCameraInfoBottomPresenter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import tv.guojiang.core.util.ToastUtils;

/**
 * 底部连麦直播间视频区域
 *
 */

public class SocialLiveCameraInfoBottomFragment extends BaseSocialLiveUserFragment implements
		CameraInfoBottomContract.CameraInfoBottomView {


	@BindView(R.id.recycler_video_views)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_room_num)
	TextView mTvRoomNum;

	private MultiTypeAdapter adapter;

	private CameraInfoBottomContract.CameraInfoBottomPresenter presenter;

	public static SocialLiveCameraInfoBottomFragment newInstance(String roomId) {
		SocialLiveCameraInfoBottomFragment fragment = new SocialLiveCameraInfoBottomFragment();
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_RID", roomId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_social_live_user_camera_info_bottom;
	}

	@Override
	protected void initMembers() {
		super.initMembers();
		// super.initMembers runs before the presenter is built, and the presenter receives the
		// inherited roomId.
		setPresenter(new SocialLiveCameraInfoBottomPresenter(this, roomId, true));
	}

	@Override
	protected void initWidgets() {
		adapter = new MultiTypeAdapter();
		adapter.register(SocialLiveAnchorCameraInfoBean.class, new
				CameraInfoItemBinder(mActivity, integer -> {
			presenter.requestLink();
			return null;
		}));
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
	}

	@Override
	protected void setEventsListeners() {
	}

	public void setPresenter(CameraInfoBottomContract.CameraInfoBottomPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

	@Override
	public void showCameraInfo(List<SocialLiveAnchorCameraInfoBean> list) {
		// This replaces the whole list and redraws every row, so each call must carry the full set
		// of entries.
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showRoomId(String number) {
		// The room number is formatted with the live_current_uid string, the same one the audio
		// layer uses for its moderator id.
		mTvRoomNum.setText(ToastUtils.getString(R.string.live_current_uid, new Object[]{number}));
	}
}
