/*
 * Attaches the settings menu's three text entries and two divider images to the dialog's fields
 * and routes clicks on the three entries to onViewClicked. Each clickable view is also kept in its
 * own field so that unbind can remove its listener. unbind then nulls both the dialog's fields and
 * these references, and it may run only once.
 */
package com.lormedex.feizao.family.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyDetailSettingDialog_ViewBinding implements Unbinder {
  private FamilyDetailSettingDialog target;

  private View inviteView;
  private View editView;
  private View exitView;

  @UiThread
  public FamilyDetailSettingDialog_ViewBinding(FamilyDetailSettingDialog target) {
    // The search root defaults to the window's decor view, which holds the layout set in the
    // dialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDetailSettingDialog_ViewBinding(final FamilyDetailSettingDialog target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view is both stored in a field
    // and given a click listener. The description text names both so that an error message can
    // point to either one.
    view = Utils.findRequiredView(source, R.id.tv_invite_family, "field 'tvInviteFamily' and method 'onViewClicked'");
    target.tvInviteFamily = Utils.castView(view, R.id.tv_invite_family, "field 'tvInviteFamily'", TextView.class);
    inviteView = view;
    // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click, so a double tap does
    // not call onViewClicked twice before the dismiss takes effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSettingLine = Utils.findRequiredViewAsType(source, R.id.iv_setting_line, "field 'ivSettingLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_family, "field 'tvEditFamily' and method 'onViewClicked'");
    target.tvEditFamily = Utils.castView(view, R.id.tv_edit_family, "field 'tvEditFamily'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSettingLine2 = Utils.findRequiredViewAsType(source, R.id.iv_setting_line2, "field 'ivSettingLine2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_family, "field 'tvExitFamily' and method 'onViewClicked'");
    target.tvExitFamily = Utils.castView(view, R.id.tv_exit_family, "field 'tvExitFamily'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDetailSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteFamily = null;
    target.ivSettingLine = null;
    target.tvEditFamily = null;
    target.ivSettingLine2 = null;
    target.tvExitFamily = null;

    // The listeners are removed before the references are dropped, so the anonymous listeners,
    // which hold the dialog, are no longer reachable from the views.
    inviteView.setOnClickListener(null);
    inviteView = null;
    editView.setOnClickListener(null);
    editView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
