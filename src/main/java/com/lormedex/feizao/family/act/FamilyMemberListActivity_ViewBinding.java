/*
 * Connects FamilyMemberListActivity to its layout in the Butter Knife style. It looks up each
 * required view by id, casts it and stores it in the activity's fields, then sends top_left clicks
 * to onViewClicked. unbind clears those fields and the click listener, and a second call throws.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.LoadingProgress;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FamilyMemberListActivity_ViewBinding implements Unbinder {
  private FamilyMemberListActivity target;
  
  /**
   * Kept so that unbind can detach the click listener that was set on the back button.
   */
  private View topLeftView;
  
  @UiThread
  public FamilyMemberListActivity_ViewBinding(FamilyMemberListActivity target) {
    // Without an explicit source view, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public FamilyMemberListActivity_ViewBinding(final FamilyMemberListActivity target, View source) {
    this.target = target;
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mIvLoadingShowimage = Utils.findRequiredViewAsType(source, R.id.loading_showimage, "field 'mIvLoadingShowimage'", ImageView.class);
    target.mIvLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mIvLoadingProgress'", ImageView.class);
    target.mTvLoadingInfo = Utils.findRequiredViewAsType(source, R.id.loading_info, "field 'mTvLoadingInfo'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", LoadingProgress.class);
    target.mPlvMemberList = Utils.findRequiredViewAsType(source, R.id.plv_member_list, "field 'mPlvMemberList'", PullToRefreshListView.class);
    // source is reused for the back button only after every field lookup is done. Moving this line
    // earlier would make the later lookups search inside the button.
    source = Utils.findRequiredView(source, R.id.top_left, "method 'onViewClicked'");
    this.topLeftView = source;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberListActivity familyMemberListActivity = this.target;
    // target is null only after an earlier unbind, so a second call reaches the throw below.
    if (familyMemberListActivity != null) {
      this.target = null;
      familyMemberListActivity.mEtSearchContent = null;
      familyMemberListActivity.mIvLoadingShowimage = null;
      familyMemberListActivity.mIvLoadingProgress = null;
      familyMemberListActivity.mTvLoadingInfo = null;
      familyMemberListActivity.mProgress = null;
      familyMemberListActivity.mPlvMemberList = null;
      this.topLeftView.setOnClickListener(null);
      this.topLeftView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
