/*
 * Connects UserSettingFragment's annotated fields and click methods to the views of an inflated
 * layout. The constructor looks up each view by id, casts it to the field's type and assigns it to
 * the fragment. For clickable rows it installs a DebouncingOnClickListener that calls the matching
 * go2 method, and it keeps each such view in a field. unbind later uses those fields to detach the
 * listeners and null out the fragment's fields; it may run only once per binding.
 */
package com.lormedex.feizao.social.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class UserSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private UserSettingFragment target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; the names are
   * used as they stand.
   */
  private View view2131756025;

  private View view2131756022;

  private View view2131756023;

  private View view2131756034;

  private View view2131756035;

  private View view2131756036;

  private View view2131756037;

  private View view2131756028;

  private View view2131756032;

  private View view2131756030;

  private View view2131756031;

  private View view2131756024;

  @UiThread
  public UserSettingFragment_ViewBinding(final UserSettingFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has the wrong type, ButterKnife reports an error that includes the
    // description string, naming the field.
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'mTvBalance'", TextView.class);
    target.mTvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'mTvIncomeTitle'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    // One lookup serves both the field and the click listener, so the row and its handler always
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.group_income, "field 'mGroupIncome' and method 'go2IncomeUI'");
    target.mGroupIncome = Utils.castView(view, R.id.group_income, "field 'mGroupIncome'", RelativeLayout.class);
    view2131756025 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not open the page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2IncomeUI();
      }
    });
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_anchor_about, "field 'mGroupAnchorAbout' and method 'go2AnchorAboutUI'");
    target.mGroupAnchorAbout = Utils.castView(view, R.id.group_anchor_about, "field 'mGroupAnchorAbout'", RelativeLayout.class);
    view2131756030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2AnchorAboutUI();
      }
    });
    target.mTvNewProducts = Utils.findRequiredViewAsType(source, R.id.tv_new_products, "field 'mTvNewProducts'", TextView.class);
    target.mTvCustomerUnRead = Utils.findRequiredViewAsType(source, R.id.tv_customer_unread, "field 'mTvCustomerUnRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_vip_center, "field 'mGroupVip' and method 'go2VipCenterUI'");
    target.mGroupVip = Utils.castView(view, R.id.group_vip_center, "field 'mGroupVip'", RelativeLayout.class);
    view2131756023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2VipCenterUI();
      }
    });
    target.mIvFirstCharge = Utils.findRequiredViewAsType(source, R.id.iv_first_charge, "field 'mIvFirstCharge'", ImageView.class);
    // group_balance has no field in the fragment; it is looked up only to attach go2BalanceUI.
    view = Utils.findRequiredView(source, R.id.group_balance, "method 'go2BalanceUI'");
    view2131756022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2BalanceUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_cars, "method 'go2CarsUI'");
    view2131756034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2CarsUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_props, "method 'go2PropsUI'");
    view2131756035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2PropsUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_feedback, "method 'go2FeedbackUI'");
    view2131756036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2FeedbackUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_service, "method 'go2ServiceUI'");
    view2131756037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2ServiceUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_level, "method 'go2LevelUI'");
    view2131756028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2LevelUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_store, "method 'go2StoreUI'");
    view2131756032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2StoreUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_fans_medal, "method 'go2FansMedalUI'");
    view2131756031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2FansMedalUI();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_red_packet, "method 'go2RedPacketUI'");
    view2131756024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2RedPacketUI();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding on to views after unbind.
    target.mTvBalance = null;
    target.mTvIncomeTitle = null;
    target.mTvIncome = null;
    target.mGroupIncome = null;
    target.mTvLevel = null;
    target.mGroupAnchorAbout = null;
    target.mTvNewProducts = null;
    target.mTvCustomerUnRead = null;
    target.mGroupVip = null;
    target.mIvFirstCharge = null;

    // Removing each listener also drops the anonymous listener's reference to the fragment before
    // the view field is cleared.
    view2131756025.setOnClickListener(null);
    view2131756025 = null;
    view2131756030.setOnClickListener(null);
    view2131756030 = null;
    view2131756023.setOnClickListener(null);
    view2131756023 = null;
    view2131756022.setOnClickListener(null);
    view2131756022 = null;
    view2131756034.setOnClickListener(null);
    view2131756034 = null;
    view2131756035.setOnClickListener(null);
    view2131756035 = null;
    view2131756036.setOnClickListener(null);
    view2131756036 = null;
    view2131756037.setOnClickListener(null);
    view2131756037 = null;
    view2131756028.setOnClickListener(null);
    view2131756028 = null;
    view2131756032.setOnClickListener(null);
    view2131756032 = null;
    view2131756031.setOnClickListener(null);
    view2131756031 = null;
    view2131756024.setOnClickListener(null);
    view2131756024 = null;
  }
}
