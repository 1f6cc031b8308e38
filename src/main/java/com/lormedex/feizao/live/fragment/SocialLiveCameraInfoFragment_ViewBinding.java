/*
 * Connects SocialLiveCameraInfoFragment to its layout. The constructor finds the recycler, the
 * host bar, the nickname text and the follow icon in the source view and assigns them to the
 * fragment's bound fields. Follow icon clicks go through a DebouncingOnClickListener to
 * onClickFollowHost. unbind reverses this once, clearing the fields and the click listener.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class SocialLiveCameraInfoFragment_ViewBinding implements Unbinder {
	private SocialLiveCameraInfoFragment target;

	/**
	 * Kept so unbind can detach the click listener after the fragment's own field has been
	 * cleared.
	 */
	private View followHostView;

	@UiThread
	public SocialLiveCameraInfoFragment_ViewBinding(final SocialLiveCameraInfoFragment
			                                                target,
	                                                View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails with the quoted field description if the id is missing or
		// the view has another type.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_video_views, "field 'mRecyclerView'",
				RecyclerView.class);
		target.mHostView = Utils.findRequiredViewAsType(source, R.id.rl_host, "field 'mHostView'", RelativeLayout.class);
		target.mTvHostNickname = Utils.findRequiredViewAsType(source, R.id.tv_host_nickname, "field " +
				"'mTvHostNickname'", TextView.class);
		// The follow icon is looked up once as a plain view, then used both for the cast field and
		// for the click listener.
		view = Utils.findRequiredView(source, R.id.iv_follow_host, "field 'mIvFollowHost' and method " +
				"'onClickFollowHost'");
		target.mIvFollowHost = Utils.castView(view, R.id.iv_follow_host, "field " +
				"'mIvFollowHost'", ImageView.class);
		followHostView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickFollowHost();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SocialLiveCameraInfoFragment target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mHostView = null;
		target.mTvHostNickname = null;
		target.mIvFollowHost = null;

		followHostView.setOnClickListener(null);
		followHostView = null;
	}
}
