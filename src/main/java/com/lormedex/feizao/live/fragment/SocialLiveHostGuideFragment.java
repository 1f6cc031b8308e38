/*
 * Host onboarding overlay that steps through four guide images, one tap at a time. initWidgets
 * shows the first image and queues all four in order. Each tap on the click helper hides the head
 * of the queue and shows the next image. A tap with one image left, or any tap on the close area,
 * reports completion through the listener given to setListener.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;

import java.util.LinkedList;

/**
 * 主播引导
 *
 */
public class SocialLiveHostGuideFragment extends BaseFragment {

	private View closeView;
	private View clickHelperView;
	private LinkedList<ImageView> guideViews;

	private GuideFinishListener listener;

	public static SocialLiveHostGuideFragment newInstance() {
		return new SocialLiveHostGuideFragment();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_social_live_host_guide;
	}

	@Override
	protected void initMembers() {
	}

	@Override
	protected void initWidgets() {
		clickHelperView = mRootView.findViewById(R.id.iv_click_helper);
		closeView = mRootView.findViewById(R.id.rl_close);
		ImageView guide2 = (ImageView) mRootView.findViewById(R.id.iv_guide_2);
		ImageView guide3 = (ImageView) mRootView.findViewById(R.id.iv_guide_3);
		ImageView guide4 = (ImageView) mRootView.findViewById(R.id.iv_guide_4);
		ImageView guide5 = (ImageView) mRootView.findViewById(R.id.iv_guide_5);

		guide2.setVisibility(View.VISIBLE);
		guideViews = new LinkedList<>();
		guideViews.offer(guide2);
		guideViews.offer(guide3);
		guideViews.offer(guide4);
		guideViews.offer(guide5);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the queue's references to the image views once the fragment is destroyed.
		guideViews.clear();
	}

	@Override
	protected void setEventsListeners() {
		clickHelperView.setOnClickListener(v -> {
			// The queue starts with 4 entries and guide 2 visible, and three taps leave guide 5
			// alone and visible. The fourth tap calls onGuideFinished. Without a listener that tap
			// does nothing and the last image stays.
			if (guideViews.size() == 1) {
				if (listener != null) {
					listener.onGuideFinished();
				}

			} else {
				ImageView iv = guideViews.poll();
				if (iv != null) {
					iv.setVisibility(View.GONE);
				}
				iv = guideViews.peek();
				if (iv != null) {
					iv.setVisibility(View.VISIBLE);
				}
			}
		});
		closeView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onGuideFinished();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	public void setListener(GuideFinishListener listener) {
		this.listener = listener;
	}

	public interface GuideFinishListener {
		void onGuideFinished();
	}

}
