/*
 * ButterKnife binding for the fragment. The constructor finds the four views by id, stores them in
 * the fragment's fields, and forwards taps on the link container to the fragment's onClick. unbind
 * reverses each step, and a second call throws.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.widget.CornerImageView;

public class SocialLiveUserGroupFragment_ViewBinding implements Unbinder {
  private SocialLiveUserGroupFragment target;

  private View wantLinkView;

  @UiThread
  public SocialLiveUserGroupFragment_ViewBinding(final SocialLiveUserGroupFragment target,
      View source) {
    this.target = target;

    target.mIVWantLink = Utils.findRequiredViewAsType(source, R.id.iv_i_want_link, "field 'mIVWantLink'", CornerImageView.class);
    target.mTVWantLink = Utils.findRequiredViewAsType(source, R.id.tv_i_want_link, "field 'mTVWantLink'", TextView.class);
    target.mTvNoPlaying = Utils.findRequiredViewAsType(source, R.id.noPlayingTv, "field 'mTvNoPlaying'", TextView.class);
    View view;
    // A required lookup, so a missing ll_i_want_link fails at bind time instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.ll_i_want_link, "field 'mIWantLinkContainer' and method 'onClick'");
    target.mIWantLinkContainer = Utils.castView(view, R.id.ll_i_want_link, "field 'mIWantLinkContainer'", LinearLayout.class);
    // Kept so unbind can remove the click listener it attached.
    wantLinkView = view;
    // ButterKnife's DebouncingOnClickListener filters repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialLiveUserGroupFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVWantLink = null;
    target.mTVWantLink = null;
    target.mTvNoPlaying = null;
    target.mIWantLinkContainer = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    wantLinkView.setOnClickListener(null);
    wantLinkView = null;
  }
}
