/*
 * Looks up a member row's head image and leader-label image inside a given view and stores them on
 * the ViewHolder, then clears them again on unbind. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.lormedex.feizao.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyDetailMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null is how a second unbind call is detected.
   */
  private FamilyDetailMemberAdapter.ViewHolder target;

  @UiThread
  public FamilyDetailMemberAdapter$ViewHolder_ViewBinding(FamilyDetailMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvMemberHead = Utils.findRequiredViewAsType(source, R.id.iv_member_head, "field 'mIvMemberHead'", ImageView.class);
    target.mIvFamilyLeaderLabel = Utils.findRequiredViewAsType(source, R.id.iv_family_leader_level, "field 'mIvFamilyLeaderLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDetailMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMemberHead = null;
    target.mIvFamilyLeaderLabel = null;
  }
}
