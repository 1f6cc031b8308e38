/*
 * Connects FamilyMyHeadLayout's nine annotated fields to views under a source view and routes
 * clicks on the family row to onThisLayoutClick. FamilyMyHeadLayout's call ButterKnife.bind(this,
 * headView) reaches the two-argument constructor with headView as the source. unbind reverses this
 * once, nulling the fields and removing the row's listener.
 */
package com.lormedex.feizao.family.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyMyHeadLayout_ViewBinding implements Unbinder {
  private FamilyMyHeadLayout target;

  /**
   * The only clickable view, kept so unbind can detach its listener.
   */
  private View layoutItemFamilyListView;

  /**
   * Uses the target as its own source; FamilyMyHeadLayout itself goes through the other
   * constructor, passing its inflated child.
   */
  @UiThread
  public FamilyMyHeadLayout_ViewBinding(FamilyMyHeadLayout target) {
    this(target, target);
  }

  @UiThread
  public FamilyMyHeadLayout_ViewBinding(final FamilyMyHeadLayout target, View source) {
    this.target = target;

    View view;
    target.itemFamilyListHeadpic = Utils.findRequiredViewAsType(source, R.id.item_family_list_headpic, "field 'itemFamilyListHeadpic'", ImageView.class);
    target.itemFamilyListNameLevel = Utils.findRequiredViewAsType(source, R.id.item_family_list_name_level, "field 'itemFamilyListNameLevel'", TextView.class);
    target.itemFamilyListOwnerName = Utils.findRequiredViewAsType(source, R.id.item_family_list_owner_name, "field 'itemFamilyListOwnerName'", TextView.class);
    target.itemFamilyListOwnerLevel = Utils.findRequiredViewAsType(source, R.id.item_family_list_owner_level, "field 'itemFamilyListOwnerLevel'", ImageView.class);
    target.itemFamilyListAnchor = Utils.findRequiredViewAsType(source, R.id.item_family_list_anchor, "field 'itemFamilyListAnchor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item_family_list, "field 'layoutItemFamilyList' and method 'onThisLayoutClick'");
    target.layoutItemFamilyList = Utils.castView(view, R.id.layout_item_family_list, "field 'layoutItemFamilyList'", RelativeLayout.class);
    layoutItemFamilyListView = view;
    // Debounced so rapid taps reach onThisLayoutClick once; that method returns early when no
    // family is stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThisLayoutClick();
      }
    });
    // Bound without a type check because the field is declared as a plain View.
    target.itemFamilyListDivider = Utils.findRequiredView(source, R.id.item_family_list_divider, "field 'itemFamilyListDivider'");
    target.layoutFamilyMyHeadAdd = Utils.findRequiredViewAsType(source, R.id.layout_family_my_head_add, "field 'layoutFamilyMyHeadAdd'", LinearLayout.class);
    target.tvFamilyMyHeadSupport = Utils.findRequiredViewAsType(source, R.id.tv_family_my_head_support, "field 'tvFamilyMyHeadSupport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMyHeadLayout target = this.target;
    // Throws on a second call, so unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemFamilyListHeadpic = null;
    target.itemFamilyListNameLevel = null;
    target.itemFamilyListOwnerName = null;
    target.itemFamilyListOwnerLevel = null;
    target.itemFamilyListAnchor = null;
    target.layoutItemFamilyList = null;
    target.itemFamilyListDivider = null;
    target.layoutFamilyMyHeadAdd = null;
    target.tvFamilyMyHeadSupport = null;

    // Detaching removes the listener's hold on the target before the view reference itself is
    // dropped.
    layoutItemFamilyListView.setOnClickListener(null);
    layoutItemFamilyListView = null;
  }
}
