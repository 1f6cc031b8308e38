/*
 * Connects the six view fields of MyFocusAdapter.Holder to their views in an inflated row, and
 * clears them again on unbind. The constructor looks up each field by id, and unbind can run only
 * once per binding.
 */
package com.lormedex.feizao.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class MyFocusAdapter$Holder_ViewBinding implements Unbinder {
  private MyFocusAdapter.Holder target;

  @UiThread
  public MyFocusAdapter$Holder_ViewBinding(MyFocusAdapter.Holder target, View source) {
    this.target = target;

    target.moIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_photo, "field 'moIvPhoto'", ImageView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.item_user_level, "field 'mUserLevel'", ImageView.class);
    target.moIvPhotoV = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_photo_v, "field 'moIvPhotoV'", ImageView.class);
    target.moTvNickname = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_nickname, "field 'moTvNickname'", TextView.class);
    target.mUserIntrotion = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_intro, "field 'mUserIntrotion'", TextView.class);
    target.mIsPlayingLayout = Utils.findRequiredViewAsType(source, R.id.isPlaying_layout, "field 'mIsPlayingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusAdapter.Holder target = this.target;
    // The target is set to null after the first unbind, so a second call fails here rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.moIvPhoto = null;
    target.mUserLevel = null;
    target.moIvPhotoV = null;
    target.moTvNickname = null;
    target.mUserIntrotion = null;
    target.mIsPlayingLayout = null;
  }
}
