/*
 * Puts six views of a fans list row into a UserFansAdapter.Holder: photo, the itemLvFocusPhotoV
 * overlay, isPlaying, itemUserFocus, nickname and intro. unbind releases them. The constructor
 * finds each view by id under the source view and stores it on the holder. unbind clears the
 * holder reference before it sets the fields to null, so it may run only once.
 */
package com.lormedex.feizao.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class UserFansAdapter$Holder_ViewBinding implements Unbinder {
    private UserFansAdapter.Holder target;

    @UiThread
    public UserFansAdapter$Holder_ViewBinding(UserFansAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or its view has another
        // class. The quoted field name is part of that message.
        target.itemLvFocusPhoto = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_photo, "field 'itemLvFocusPhoto'", ImageView.class);
        target.itemLvFocusPhotoV = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_photo_v, "field 'itemLvFocusPhotoV'", ImageView.class);
        // isPlaying uses the id R.id.isPlaying, not the item_lv_focus_ naming of the other views.
        target.isPlaying = Utils.findRequiredViewAsType(source, R.id.isPlaying, "field 'isPlaying'", ImageView.class);
        target.itemUserFocus = Utils.findRequiredViewAsType(source, R.id.item_user_focus, "field 'itemUserFocus'", ImageView.class);
        target.itemLvFocusNickname = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_nickname, "field 'itemLvFocusNickname'", TextView.class);
        target.itemLvFocusIntro = Utils.findRequiredViewAsType(source, R.id.item_lv_focus_intro, "field 'itemLvFocusIntro'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFansAdapter.Holder target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLvFocusPhoto = null;
        target.itemLvFocusPhotoV = null;
        target.isPlaying = null;
        target.itemUserFocus = null;
        target.itemLvFocusNickname = null;
        target.itemLvFocusIntro = null;
    }
}
