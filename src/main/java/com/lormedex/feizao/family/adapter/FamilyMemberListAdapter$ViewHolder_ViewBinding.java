/*
 * Binds the four views of a member list row onto the ViewHolder fields by id: the head picture,
 * the name text, the level image and the position image. findRequiredViewAsType fails if a view is
 * absent or has the wrong type. unbind nulls the fields again.
 */
package com.lormedex.feizao.family.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyMemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamilyMemberListAdapter.ViewHolder target;

  @UiThread
  public FamilyMemberListAdapter$ViewHolder_ViewBinding(FamilyMemberListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvItemIdSearchHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_headpic, "field 'mIvItemIdSearchHeadpic'", ImageView.class);
    target.mTvItemIdSearchName = Utils.findRequiredViewAsType(source, R.id.tv_item_id_search_name, "field 'mTvItemIdSearchName'", TextView.class);
    target.mIvItemIdSearchLevel = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_level, "field 'mIvItemIdSearchLevel'", ImageView.class);
    target.mIvSearchPosition = Utils.findRequiredViewAsType(source, R.id.iv_search_position, "field 'mIvSearchPosition'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws here
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemIdSearchHeadpic = null;
    target.mTvItemIdSearchName = null;
    target.mIvItemIdSearchLevel = null;
    target.mIvSearchPosition = null;
  }
}
