/*
 * ButterKnife binding for LiveMissionEditDialog. The constructor looks up each view in the
 * inflated layout, assigns it to the dialog's field and routes the five clickable views to
 * onViewClicked through debouncing listeners. unbind reverses this: it nulls the fields and
 * detaches the listeners, and it may run only once per binding.
 */
package com.lormedex.feizao.live.mission.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.LoadingProgress;

public class LiveMissionEditDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private LiveMissionEditDialog target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the dialog's
   * fields have been nulled.
   */
  private View viewTvMissionGift;

  private View viewTvMissionCount;

  private View viewBtnSaveMission;

  private View viewTvMissionRule;

  private View viewBtnGiftBack;

  @UiThread
  public LiveMissionEditDialog_ViewBinding(final LiveMissionEditDialog target, View source) {
    this.target = target;

    View view;
    target.mEtMissionName = Utils.findRequiredViewAsType(source, R.id.et_mission_name, "field 'mEtMissionName'", EditText.class);
    // A single lookup serves both the field cast and the click listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.tv_mission_gift, "field 'mTvMissionGiftName' and method 'onViewClicked'");
    target.mTvMissionGiftName = Utils.castView(view, R.id.tv_mission_gift, "field 'mTvMissionGiftName'", TextView.class);
    viewTvMissionGift = view;
    // Each clickable view gets its own DebouncingOnClickListener that forwards the clicked view,
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mission_count, "field 'mTvMissionCount' and method 'onViewClicked'");
    target.mTvMissionCount = Utils.castView(view, R.id.tv_mission_count, "field 'mTvMissionCount'", TextView.class);
    viewTvMissionCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_mission, "field 'mBtnSaveMission' and method 'onViewClicked'");
    target.mBtnSaveMission = Utils.castView(view, R.id.btn_save_mission, "field 'mBtnSaveMission'", Button.class);
    viewBtnSaveMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mission_rule, "field 'mTvMissionRule' and method 'onViewClicked'");
    target.mTvMissionRule = Utils.castView(view, R.id.tv_mission_rule, "field 'mTvMissionRule'", TextView.class);
    viewTvMissionRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View with no cast, since the dialog only changes its visibility and x
    // position.
    target.mViewGift = Utils.findRequiredView(source, R.id.view_gift, "field 'mViewGift'");
    view = Utils.findRequiredView(source, R.id.btn_gift_back, "field 'mbtnBack' and method 'onViewClicked'");
    target.mbtnBack = Utils.castView(view, R.id.btn_gift_back, "field 'mbtnBack'", ImageView.class);
    viewBtnGiftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mListContainer'", RelativeLayout.class);
    target.mLoadProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mLoadProgress'", LoadingProgress.class);
    target.mLoadProgressSave = Utils.findRequiredViewAsType(source, R.id.progress_save, "field 'mLoadProgressSave'", LoadingProgress.class);
    target.mMissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_mission_title, "field 'mMissionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMissionEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMissionName = null;
    target.mTvMissionGiftName = null;
    target.mTvMissionCount = null;
    target.mBtnSaveMission = null;
    target.mTvMissionRule = null;
    target.mViewGift = null;
    target.mbtnBack = null;
    target.mRecycleView = null;
    target.mListContainer = null;
    target.mLoadProgress = null;
    target.mLoadProgressSave = null;
    target.mMissionTitle = null;

    viewTvMissionGift.setOnClickListener(null);
    viewTvMissionGift = null;
    viewTvMissionCount.setOnClickListener(null);
    viewTvMissionCount = null;
    viewBtnSaveMission.setOnClickListener(null);
    viewBtnSaveMission = null;
    viewTvMissionRule.setOnClickListener(null);
    viewTvMissionRule = null;
    viewBtnGiftBack.setOnClickListener(null);
    viewBtnGiftBack = null;
  }
}
