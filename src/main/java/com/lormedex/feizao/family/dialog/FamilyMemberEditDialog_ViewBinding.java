/*
 * Connects the member action dialog's four buttons and three divider images to its fields and
 * sends every button click to onViewClicked. The two-argument constructor does all the lookups in
 * order and keeps each clickable view in its own field. unbind nulls the dialog's fields, removes
 * each button's listener and drops those references, and it throws if it is called twice.
 */
package com.lormedex.feizao.family.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyMemberEditDialog_ViewBinding implements Unbinder {
  private FamilyMemberEditDialog target;

  /**
   * These keep the clicked views apart from the dialog's fields, because unbind nulls the dialog's
   * fields first and still needs the views to clear their listeners.
   */
  private View uhomeView;
  private View voiceView;
  private View removeView;
  private View cancelView;

  @UiThread
  public FamilyMemberEditDialog_ViewBinding(FamilyMemberEditDialog target) {
    // This searches from the window's decor view, so the dialog's setContentView must have run
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyMemberEditDialog_ViewBinding(final FamilyMemberEditDialog target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id or a wrong type
    // reports both in its error.
    view = Utils.findRequiredView(source, R.id.btn_member_dialog_uhome, "field 'mBtnMemberDialogUhome' and method 'onViewClicked'");
    target.mBtnMemberDialogUhome = Utils.castView(view, R.id.btn_member_dialog_uhome, "field 'mBtnMemberDialogUhome'", Button.class);
    uhomeView = view;
    // Each anonymous listener captures target, which is why the parameter is final. The debouncing
    // base ignores a rapid repeat, so a single double tap cannot call switchVoice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'mIvLine1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_member_dialog_voice, "field 'mBtnMemberDialogVoice' and method 'onViewClicked'");
    target.mBtnMemberDialogVoice = Utils.castView(view, R.id.btn_member_dialog_voice, "field 'mBtnMemberDialogVoice'", Button.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'mIvLine2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_member_dialog_remove, "field 'mBtnMemberDialogRemove' and method 'onViewClicked'");
    target.mBtnMemberDialogRemove = Utils.castView(view, R.id.btn_member_dialog_remove, "field 'mBtnMemberDialogRemove'", Button.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLine3 = Utils.findRequiredViewAsType(source, R.id.iv_line3, "field 'mIvLine3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_member_dialog_cancel, "field 'mBtnMemberDialogCancel' and method 'onViewClicked'");
    target.mBtnMemberDialogCancel = Utils.castView(view, R.id.btn_member_dialog_cancel, "field 'mBtnMemberDialogCancel'", Button.class);
    cancelView = view;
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
    FamilyMemberEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMemberDialogUhome = null;
    target.mIvLine1 = null;
    target.mBtnMemberDialogVoice = null;
    target.mIvLine2 = null;
    target.mBtnMemberDialogRemove = null;
    target.mIvLine3 = null;
    target.mBtnMemberDialogCancel = null;

    // Setting the listener to null breaks the link from the button back to the dialog through the
    // captured target.
    uhomeView.setOnClickListener(null);
    uhomeView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
