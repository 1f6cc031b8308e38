/*
 * Connects PersonInfoHeadLayout2's annotated fields and click methods to the views of an inflated
 * layout. The constructor looks up each id in a source view and stores it in the target's field.
 * For each clickable id it also installs a DebouncingOnClickListener that calls the target's
 * handler, and keeps the view so unbind can remove that listener later. unbind nulls every field
 * and listener and may run only once; a second call throws.
 */
package com.lormedex.feizao.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Holds the bound layout until unbind; a null value marks the binding as already cleared.
 */
public class PersonInfoHeadLayout2_ViewBinding implements Unbinder {
  private PersonInfoHeadLayout2 target;

  /**
   * This and the next four fields hold the clickable views, kept only so unbind can detach their
   * listeners.
   */
  private View familyAddView;

  private View livePhotoLayoutView;

  private View fansLayoutView;

  private View guardLayoutView;

  private View focusLayoutView;

  /**
   * Uses the target itself as the search root; PersonInfoHeadLayout2 instead binds with its
   * inflated content view as the source, which selects the two-argument constructor.
   */
  @UiThread
  public PersonInfoHeadLayout2_ViewBinding(PersonInfoHeadLayout2 target) {
    this(target, target);
  }

  @UiThread
  public PersonInfoHeadLayout2_ViewBinding(final PersonInfoHeadLayout2 target, View source) {
    this.target = target;

    View view;
    target.layoutPersoninfoFamilyAdded = Utils.findRequiredViewAsType(source, R.id.layout_personinfo_family_added, "field 'layoutPersoninfoFamilyAdded'", LinearLayout.class);
    // An id that has both a field and a click method is found once, cast into the field,
    // remembered for unbind and given a listener; the other four clickable ids repeat this
    // pattern.
    view = Utils.findRequiredView(source, R.id.ry_family_add, "field 'mRyFamilyAdd' and method 'onViewClicked'");
    target.mRyFamilyAdd = Utils.castView(view, R.id.ry_family_add, "field 'mRyFamilyAdd'", RelativeLayout.class);
    familyAddView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts has run,
    // which filters out quick double taps on the family card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.my_info_tv_sex_age, "field 'mTvAge'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.my_info_tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvVerifyInfo = Utils.findRequiredViewAsType(source, R.id.my_info_tv_verify_info, "field 'mTvVerifyInfo'", TextView.class);
    target.mIvUserSex = Utils.findRequiredViewAsType(source, R.id.item_user_iv_sex, "field 'mIvUserSex'", ImageView.class);
    target.mHeadLiveLayout = Utils.findRequiredViewAsType(source, R.id.item_live_layout, "field 'mHeadLiveLayout'", LinearLayout.class);
    target.mHeadLiveStatusIv = Utils.findRequiredViewAsType(source, R.id.item_live_status, "field 'mHeadLiveStatusIv'", ImageView.class);
    target.mHeadUnLiveTv = Utils.findRequiredViewAsType(source, R.id.item_live_status_unlive, "field 'mHeadUnLiveTv'", TextView.class);
    target.mHeadAnchorLevelName = Utils.findRequiredViewAsType(source, R.id.person_anchor_level, "field 'mHeadAnchorLevelName'", TextView.class);
    target.mHeadLiveFansNum = Utils.findRequiredViewAsType(source, R.id.person_anchor_fan, "field 'mHeadLiveFansNum'", TextView.class);
    target.mHeadAnchorLevelTip = Utils.findRequiredViewAsType(source, R.id.item_anchor_level_tip, "field 'mHeadAnchorLevelTip'", TextView.class);
    target.mHeadLiveIcon = Utils.findRequiredViewAsType(source, R.id.item_live_icon, "field 'mHeadLiveIcon'", ImageView.class);
    target.mHeadLivePhoto = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'mHeadLivePhoto'", ImageView.class);
    // Found without a cast because the field is a plain View; the guard line and family divider
    // work the same way.
    target.mHeadLivePhotoCover = Utils.findRequiredView(source, R.id.item_photo_cover, "field 'mHeadLivePhotoCover'");
    view = Utils.findRequiredView(source, R.id.item_live_photo_layout, "field 'mHeadLivePhotoLayout' and method 'onHeadLiveClick'");
    target.mHeadLivePhotoLayout = Utils.castView(view, R.id.item_live_photo_layout, "field 'mHeadLivePhotoLayout'", FrameLayout.class);
    livePhotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadLiveClick();
      }
    });
    // The fans, guard and follow layouts all call onToConnactClick with the clicked view, which
    // switches on its id to pick the screen to open.
    view = Utils.findRequiredView(source, R.id.item_fans_layout, "field 'mHeadFansLayout' and method 'onToConnactClick'");
    target.mHeadFansLayout = Utils.castView(view, R.id.item_fans_layout, "field 'mHeadFansLayout'", LinearLayout.class);
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToConnactClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guard_layout, "field 'mHeadGuardLayout' and method 'onToConnactClick'");
    target.mHeadGuardLayout = Utils.castView(view, R.id.item_guard_layout, "field 'mHeadGuardLayout'", LinearLayout.class);
    guardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToConnactClick(v);
      }
    });
    target.mHeadGuardLine = Utils.findRequiredView(source, R.id.item_guard_line, "field 'mHeadGuardLine'");
    view = Utils.findRequiredView(source, R.id.item_focus_layout, "field 'mHeadFocusLayout' and method 'onToConnactClick'");
    target.mHeadFocusLayout = Utils.castView(view, R.id.item_focus_layout, "field 'mHeadFocusLayout'", LinearLayout.class);
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToConnactClick(v);
      }
    });
    target.mHeadFansNum = Utils.findRequiredViewAsType(source, R.id.item_fans_num, "field 'mHeadFansNum'", TextView.class);
    target.mHeadGuardNum = Utils.findRequiredViewAsType(source, R.id.item_guard_num, "field 'mHeadGuardNum'", TextView.class);
    target.mHeadFocusNum = Utils.findRequiredViewAsType(source, R.id.item_focus_num, "field 'mHeadFocusNum'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.item_person_signature, "field 'mTvIntroduction'", TextView.class);
    target.ivPersonInfoFamilyHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_person_info_family_headpic, "field 'ivPersonInfoFamilyHeadpic'", ImageView.class);
    target.tvPersonInfoFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_person_info_family_name, "field 'tvPersonInfoFamilyName'", TextView.class);
    target.tvPersonInfoFamilyDescription = Utils.findRequiredViewAsType(source, R.id.tv_person_info_family_description, "field 'tvPersonInfoFamilyDescription'", TextView.class);
    target.viewPersonInfoFamilyLine = Utils.findRequiredView(source, R.id.view_person_info_family_line, "field 'viewPersonInfoFamilyLine'");
    target.tvPersoninfoFamilySupportTitle = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_family_support_title, "field 'tvPersoninfoFamilySupportTitle'", TextView.class);
    target.lvPersoninfoFamilySupport = Utils.findRequiredViewAsType(source, R.id.lv_personinfo_family_support, "field 'lvPersoninfoFamilySupport'", ListView.class);
    target.layoutPersoninfoFamilySupport = Utils.findRequiredViewAsType(source, R.id.layout_personinfo_family_support, "field 'layoutPersoninfoFamilySupport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoHeadLayout2 target = this.target;
    // target is copied and then cleared before any other work, so a later call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the layout, so code that uses one of them after unbind gets a
    // NullPointerException.
    target.layoutPersoninfoFamilyAdded = null;
    target.mRyFamilyAdd = null;
    target.mTvAge = null;
    target.mTvConstellation = null;
    target.mTvVerifyInfo = null;
    target.mIvUserSex = null;
    target.mHeadLiveLayout = null;
    target.mHeadLiveStatusIv = null;
    target.mHeadUnLiveTv = null;
    target.mHeadAnchorLevelName = null;
    target.mHeadLiveFansNum = null;
    target.mHeadAnchorLevelTip = null;
    target.mHeadLiveIcon = null;
    target.mHeadLivePhoto = null;
    target.mHeadLivePhotoCover = null;
    target.mHeadLivePhotoLayout = null;
    target.mHeadFansLayout = null;
    target.mHeadGuardLayout = null;
    target.mHeadGuardLine = null;
    target.mHeadFocusLayout = null;
    target.mHeadFansNum = null;
    target.mHeadGuardNum = null;
    target.mHeadFocusNum = null;
    target.mTvIntroduction = null;
    target.ivPersonInfoFamilyHeadpic = null;
    target.tvPersonInfoFamilyName = null;
    target.tvPersonInfoFamilyDescription = null;
    target.viewPersonInfoFamilyLine = null;
    target.tvPersoninfoFamilySupportTitle = null;
    target.lvPersoninfoFamilySupport = null;
    target.layoutPersoninfoFamilySupport = null;

    // Removing each stored listener drops that listener's reference to the layout; the view
    // reference is then dropped too.
    familyAddView.setOnClickListener(null);
    familyAddView = null;
    livePhotoLayoutView.setOnClickListener(null);
    livePhotoLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    guardLayoutView.setOnClickListener(null);
    guardLayoutView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;
  }
}
