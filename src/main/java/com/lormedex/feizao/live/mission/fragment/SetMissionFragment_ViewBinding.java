/*
 * Connects SetMissionFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's @OnClick methods. unbind reverses this: it nulls the fragment fields, detaches every
 * listener and drops its own view references, then hands over to the base class. The target is
 * held only between construction and the first unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.lormedex.feizao.live.mission.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;

public class SetMissionFragment_ViewBinding extends SuperBaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which reads null here as the sign that bindings are
   * already cleared.
   */
  private SetMissionFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the add, publish and back
   * buttons have no fragment field, so these are their only references.
   */
  private View viewRlDefaultMission;

  private View viewTvMissionRule;

  private View viewBtnAddMission;

  private View viewBtnPublishMission;

  private View viewTopLeft;

  @UiThread
  public SetMissionFragment_ViewBinding(final SetMissionFragment target, View source) {
    // The base class binds its own views first, before this class fills the subclass fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mTvMissionTips = Utils.findRequiredViewAsType(source, R.id.tv_mission_tips, "field 'mTvMissionTips'", TextView.class);
    // A view that is both a field and a click target is found once, cast to the field type, then
    // given the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_default_mission, "field 'mRlDefaultMission' and method 'onOpenOrCloseDefaultMission'");
    target.mRlDefaultMission = Utils.castView(view, R.id.rl_default_mission, "field 'mRlDefaultMission'", RelativeLayout.class);
    viewRlDefaultMission = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenOrCloseDefaultMission();
      }
    });
    target.mContainerDefaultMission = Utils.findRequiredViewAsType(source, R.id.container_default_mission, "field 'mContainerDefaultMission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mission_rule, "field 'mTvMissionRule' and method 'toMissionRulesActivity'");
    target.mTvMissionRule = Utils.castView(view, R.id.tv_mission_rule, "field 'mTvMissionRule'", TextView.class);
    viewTvMissionRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMissionRulesActivity();
      }
    });
    target.mTvEmptyCustomer = Utils.findRequiredViewAsType(source, R.id.tv_empty_customer_mission, "field 'mTvEmptyCustomer'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mRecyclerViewDefault = Utils.findRequiredViewAsType(source, R.id.recycler_view_default, "field 'mRecyclerViewDefault'", RecyclerView.class);
    target.mRecyclerViewCustomer = Utils.findRequiredViewAsType(source, R.id.recycler_view_customer, "field 'mRecyclerViewCustomer'", RecyclerView.class);
    target.mTvDefaultMission = Utils.findRequiredViewAsType(source, R.id.tv_default_mission, "field 'mTvDefaultMission'", TextView.class);
    // This button is bound only for its click method and has no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_add_mission, "method 'onAddMissionClick'");
    viewBtnAddMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish_mission, "method 'onPublishMissionClick'");
    viewBtnPublishMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishMissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_left, "method 'onBackClick'");
    viewTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SetMissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so this object no longer reaches the fragment once unbinding
    // starts.
    this.target = null;

    target.mTopTitle = null;
    target.mTvMissionTips = null;
    target.mRlDefaultMission = null;
    target.mContainerDefaultMission = null;
    target.mTvMissionRule = null;
    target.mTvEmptyCustomer = null;
    target.mBottomLayout = null;
    target.mRecyclerViewDefault = null;
    target.mRecyclerViewCustomer = null;
    target.mTvDefaultMission = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment.
    viewRlDefaultMission.setOnClickListener(null);
    viewRlDefaultMission = null;
    viewTvMissionRule.setOnClickListener(null);
    viewTvMissionRule = null;
    viewBtnAddMission.setOnClickListener(null);
    viewBtnAddMission = null;
    viewBtnPublishMission.setOnClickListener(null);
    viewBtnPublishMission = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;

    // Base-class unbinding runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
