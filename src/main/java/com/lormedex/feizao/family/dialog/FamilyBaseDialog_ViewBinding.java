/*
 * Looks up the two dialog buttons and the top container by id, assigns them to the
 * FamilyBaseDialog fields, and clears them again on unbind.
 */
package com.lormedex.feizao.family.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyBaseDialog_ViewBinding implements Unbinder {
  private FamilyBaseDialog target;

  @UiThread
  public FamilyBaseDialog_ViewBinding(FamilyBaseDialog target) {
    // Without an explicit view, the lookups search the dialog window's decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyBaseDialog_ViewBinding(FamilyBaseDialog target, View source) {
    this.target = target;

    target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.family_dialog_btn_positive, "field 'mBtnPositive'", Button.class);
    target.mBtnNegative = Utils.findRequiredViewAsType(source, R.id.family_dialog_btn_negative, "field 'mBtnNegative'", Button.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.family_dialog_top_layout, "field 'mTopLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyBaseDialog target = this.target;
    // A null target means unbind has already run, and the error makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPositive = null;
    target.mBtnNegative = null;
    target.mTopLayout = null;
  }
}
