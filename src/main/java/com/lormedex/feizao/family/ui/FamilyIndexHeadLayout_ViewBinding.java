/*
 * Wires FamilyIndexHeadLayout's view fields and click handlers to views found under a source view,
 * and undoes that wiring on demand. The constructor looks up each id once, casts the view to the
 * field's type and assigns it to the target. For seven clickable views it also keeps its own
 * reference and installs a debouncing listener that forwards the click to a target method.
 * unbind() may run only once after construction: it nulls every target field it set, then detaches
 * the seven listeners through the kept references. Four of the seven views share
 * onFamilyFunctionClick, which receives the clicked view as its argument.
 */
package com.lormedex.feizao.family.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lormedex.feizao.R;

public class FamilyIndexHeadLayout_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private FamilyIndexHeadLayout target;

  /**
   * Kept only so unbind can remove the click listener from the create button; the other View
   * fields below serve the same role for their own clickable views.
   */
  private View btnCreateView;

  private View btnAddView;

  private View layoutFamilyHeadTopCurrentFamilyView;

  private View layoutFamilyHeadFamilyTaskView;

  private View layoutFamilyHeadFamilyMessgeView;

  private View layoutFamilyHeadFamilyNumberView;

  private View ivFamilyHeadTopListMoreLayoutView;

  /**
   * Binds against the target itself as the view hierarchy, for the case where the target is also
   * the root that holds all the ids.
   */
  @UiThread
  public FamilyIndexHeadLayout_ViewBinding(FamilyIndexHeadLayout target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent or the view has the wrong type,
   * with the quoted description in the message, so a layout lacking any of these ids fails here
   * rather than later on a null field.
   */
  @UiThread
  public FamilyIndexHeadLayout_ViewBinding(final FamilyIndexHeadLayout target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is first found untyped so the same instance can
    // be cast into the field, stored for unbind and given a listener.
    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.family_head_banner, "field 'mBannerView'", ConvenientBanner.class);
    target.ivFamilyHeadCreateIcon = Utils.findRequiredViewAsType(source, R.id.iv_family_head_create_icon, "field 'ivFamilyHeadCreateIcon'", ImageView.class);
    target.tvFamilyHeadCreateDescription = Utils.findRequiredViewAsType(source, R.id.tv_family_head_create_description, "field 'tvFamilyHeadCreateDescription'", TextView.class);
    // The description names both the field and the click method because this one view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.btn_family_head_btn_create, "field 'btnFamilyHeadBtnCreate' and method 'onBtnCreateClick'");
    target.btnFamilyHeadBtnCreate = Utils.castView(view, R.id.btn_family_head_btn_create, "field 'btnFamilyHeadBtnCreate'", Button.class);
    btnCreateView = view;
    // DebouncingOnClickListener uses a flag shared by all such listeners and drops clicks that
    // arrive before the flag is reset on the main thread, so a quick double tap calls
    // onBtnCreateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured constructor parameter rather than this.target, which is why that
        // parameter is declared final.
        target.onBtnCreateClick();
      }
    });
    target.layoutFamilyHeadCreate = Utils.findRequiredViewAsType(source, R.id.layout_family_head_create, "field 'layoutFamilyHeadCreate'", RelativeLayout.class);
    target.ivFamilyHeadAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_family_head_add_icon, "field 'ivFamilyHeadAddIcon'", ImageView.class);
    target.tvFamilyHeadAddDescription = Utils.findRequiredViewAsType(source, R.id.tv_family_head_add_description, "field 'tvFamilyHeadAddDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_family_head_btn_add, "field 'btnFamilyHeadBtnAdd' and method 'onBtnAddClick'");
    target.btnFamilyHeadBtnAdd = Utils.castView(view, R.id.btn_family_head_btn_add, "field 'btnFamilyHeadBtnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddClick();
      }
    });
    target.layoutFamilyHeadAdd = Utils.findRequiredViewAsType(source, R.id.layout_family_head_add, "field 'layoutFamilyHeadAdd'", RelativeLayout.class);
    target.layoutFamilyHeadCreateAdd = Utils.findRequiredViewAsType(source, R.id.layout_family_head_create_add, "field 'layoutFamilyHeadCreateAdd'", LinearLayout.class);
    target.ivFamilyHeadTopCurrentHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_family_head_top_current_headpic, "field 'ivFamilyHeadTopCurrentHeadpic'", ImageView.class);
    target.tvFamilyHeadTopCurrentName = Utils.findRequiredViewAsType(source, R.id.tv_family_head_top_current_name, "field 'tvFamilyHeadTopCurrentName'", TextView.class);
    target.tvFamilyHeadTopCurrentZhiwei = Utils.findRequiredViewAsType(source, R.id.tv_family_head_top_current_zhiwei, "field 'tvFamilyHeadTopCurrentZhiwei'", TextView.class);
    // This handler forwards the clicked view as v, unlike the create, add and more handlers, which
    // take no argument; the same pattern repeats for the task, message and number layouts below.
    view = Utils.findRequiredView(source, R.id.layout_family_head_top_current_family, "field 'layoutFamilyHeadTopCurrentFamily' and method 'onFamilyFunctionClick'");
    target.layoutFamilyHeadTopCurrentFamily = Utils.castView(view, R.id.layout_family_head_top_current_family, "field 'layoutFamilyHeadTopCurrentFamily'", RelativeLayout.class);
    layoutFamilyHeadTopCurrentFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFamilyFunctionClick(v);
      }
    });
    target.tvFamilyHeadFamilyTaskNewTip = Utils.findRequiredViewAsType(source, R.id.tv_family_head_family_task_new_tip, "field 'tvFamilyHeadFamilyTaskNewTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_family_head_family_task, "field 'layoutFamilyHeadFamilyTask' and method 'onFamilyFunctionClick'");
    target.layoutFamilyHeadFamilyTask = Utils.castView(view, R.id.layout_family_head_family_task, "field 'layoutFamilyHeadFamilyTask'", LinearLayout.class);
    layoutFamilyHeadFamilyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFamilyFunctionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_family_head_family_messge, "field 'layoutFamilyHeadFamilyMessge' and method 'onFamilyFunctionClick'");
    target.layoutFamilyHeadFamilyMessge = Utils.castView(view, R.id.layout_family_head_family_messge, "field 'layoutFamilyHeadFamilyMessge'", LinearLayout.class);
    layoutFamilyHeadFamilyMessgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFamilyFunctionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_family_head_family_number, "field 'layoutFamilyHeadFamilyNumber' and method 'onFamilyFunctionClick'");
    target.layoutFamilyHeadFamilyNumber = Utils.castView(view, R.id.layout_family_head_family_number, "field 'layoutFamilyHeadFamilyNumber'", LinearLayout.class);
    layoutFamilyHeadFamilyNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFamilyFunctionClick(v);
      }
    });
    target.layoutFamilyHeadTopCurrentUser = Utils.findRequiredViewAsType(source, R.id.layout_family_head_top_current_user, "field 'layoutFamilyHeadTopCurrentUser'", RelativeLayout.class);
    target.layoutFamilyHeadTopTitle = Utils.findRequiredViewAsType(source, R.id.layout_family_head_top_title, "field 'layoutFamilyHeadTopTitle'", LinearLayout.class);
    target.tvFamilyHeadTopEmpty = Utils.findRequiredViewAsType(source, R.id.tv_family_head_top_empty, "field 'tvFamilyHeadTopEmpty'", TextView.class);
    // Only the RecyclerView reference is bound here; this class sets no adapter or layout manager
    // on it.
    target.rlvFamilyHeadTopList = Utils.findRequiredViewAsType(source, R.id.rlv_family_head_top_list, "field 'rlvFamilyHeadTopList'", RecyclerView.class);
    target.layoutFamilyHeadTopList = Utils.findRequiredViewAsType(source, R.id.layout_family_head_top_list, "field 'layoutFamilyHeadTopList'", RelativeLayout.class);
    // Last clickable view; its handler onClickMoreSwitch takes no argument.
    view = Utils.findRequiredView(source, R.id.iv_family_head_top_list_more_layout, "field 'ivFamilyHeadTopListMoreLayout' and method 'onClickMoreSwitch'");
    target.ivFamilyHeadTopListMoreLayout = Utils.castView(view, R.id.iv_family_head_top_list_more_layout, "field 'ivFamilyHeadTopListMoreLayout'", ImageView.class);
    ivFamilyHeadTopListMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreSwitch();
      }
    });
    target.layoutFamilyHeadTop = Utils.findRequiredViewAsType(source, R.id.layout_family_head_top, "field 'layoutFamilyHeadTop'", RelativeLayout.class);
    target.layoutFamilyHeadAllTitle = Utils.findRequiredViewAsType(source, R.id.layout_family_head_all_title, "field 'layoutFamilyHeadAllTitle'", LinearLayout.class);
    target.tvFamilyHeadAllListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_family_head_all_list_empty, "field 'tvFamilyHeadAllListEmpty'", TextView.class);
    // A TextView distinct from layoutFamilyHeadFamilyNumber above, which is a clickable
    // LinearLayout routed to onFamilyFunctionClick.
    target.tvFamilyHeadFamilyNumber = Utils.findRequiredViewAsType(source, R.id.tv_family_head_family_number, "field 'tvFamilyHeadFamilyNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyIndexHeadLayout target = this.target;
    // A second call finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes the check above fail on any repeat call.
    this.target = null;

    // Nulling these fields makes the target drop its references to the views; any code that reads
    // them after unbind will get null.
    target.mBannerView = null;
    target.ivFamilyHeadCreateIcon = null;
    target.tvFamilyHeadCreateDescription = null;
    target.btnFamilyHeadBtnCreate = null;
    target.layoutFamilyHeadCreate = null;
    target.ivFamilyHeadAddIcon = null;
    target.tvFamilyHeadAddDescription = null;
    target.btnFamilyHeadBtnAdd = null;
    target.layoutFamilyHeadAdd = null;
    target.layoutFamilyHeadCreateAdd = null;
    target.ivFamilyHeadTopCurrentHeadpic = null;
    target.tvFamilyHeadTopCurrentName = null;
    target.tvFamilyHeadTopCurrentZhiwei = null;
    target.layoutFamilyHeadTopCurrentFamily = null;
    target.tvFamilyHeadFamilyTaskNewTip = null;
    target.layoutFamilyHeadFamilyTask = null;
    target.layoutFamilyHeadFamilyMessge = null;
    target.layoutFamilyHeadFamilyNumber = null;
    target.layoutFamilyHeadTopCurrentUser = null;
    target.layoutFamilyHeadTopTitle = null;
    target.tvFamilyHeadTopEmpty = null;
    target.rlvFamilyHeadTopList = null;
    target.layoutFamilyHeadTopList = null;
    target.ivFamilyHeadTopListMoreLayout = null;
    target.layoutFamilyHeadTop = null;
    target.layoutFamilyHeadAllTitle = null;
    target.tvFamilyHeadAllListEmpty = null;
    target.tvFamilyHeadFamilyNumber = null;

    // Removing each listener breaks the link from the view back to the target held by the
    // anonymous listener; the stored view field is nulled only afterwards because it is needed to
    // reach the view.
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    layoutFamilyHeadTopCurrentFamilyView.setOnClickListener(null);
    layoutFamilyHeadTopCurrentFamilyView = null;
    layoutFamilyHeadFamilyTaskView.setOnClickListener(null);
    layoutFamilyHeadFamilyTaskView = null;
    layoutFamilyHeadFamilyMessgeView.setOnClickListener(null);
    layoutFamilyHeadFamilyMessgeView = null;
    layoutFamilyHeadFamilyNumberView.setOnClickListener(null);
    layoutFamilyHeadFamilyNumberView = null;
    ivFamilyHeadTopListMoreLayoutView.setOnClickListener(null);
    ivFamilyHeadTopListMoreLayoutView = null;
  }
}
