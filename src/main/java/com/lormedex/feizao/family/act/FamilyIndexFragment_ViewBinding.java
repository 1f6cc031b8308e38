/*
 * Binds FamilyIndexFragment's views. It looks up the required rule text view and the list by id in
 * the given root, and gives the rule view a debounced click that calls onRuleClick. unbind clears
 * those fields and removes the listener.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.PullRefreshListView;

public class FamilyIndexFragment_ViewBinding implements Unbinder {

  private FamilyIndexFragment target;

  private View ruleView;

  @UiThread
  public FamilyIndexFragment_ViewBinding(final FamilyIndexFragment target, View source) {
    this.target = target;

    ruleView =
        Utils.findRequiredView(source, R.id.family_top_bar_rule, "field 'familyTopBarRule' and method 'onRuleClick'");
    target.familyTopBarRule = Utils.castView(ruleView, R.id.family_top_bar_rule, "field 'familyTopBarRule'",
        TextView.class);
    ruleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClick();
      }
    });

    target.mListView = Utils.findRequiredViewAsType(source, R.id.family_list, "field 'mListView'", PullRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FamilyIndexFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyTopBarRule = null;
    target.mListView = null;

    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
