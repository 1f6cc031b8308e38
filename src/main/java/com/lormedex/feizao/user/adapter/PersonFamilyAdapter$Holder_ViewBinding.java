/*
 * Puts the three views of a family row (head picture, name, description) into the fields of a
 * PersonFamilyAdapter.Holder, and clears them later. The constructor finds each view by id inside
 * the given source view. unbind drops the holder reference and sets those fields to null, and it
 * may run only once.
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

public class PersonFamilyAdapter$Holder_ViewBinding implements Unbinder {
    private PersonFamilyAdapter.Holder target;

    @UiThread
    public PersonFamilyAdapter$Holder_ViewBinding(PersonFamilyAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or its view is not of the
        // given class. The quoted field name is used in that error message.
        target.ivPersonInfoFamilyHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_person_info_family_headpic, "field 'ivPersonInfoFamilyHeadpic'", ImageView.class);
        target.tvPersonInfoFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_person_info_family_name, "field 'tvPersonInfoFamilyName'", TextView.class);
        target.tvPersonInfoFamilyDescription = Utils.findRequiredViewAsType(source, R.id.tv_person_info_family_description, "field 'tvPersonInfoFamilyDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonFamilyAdapter.Holder target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPersonInfoFamilyHeadpic = null;
        target.tvPersonInfoFamilyName = null;
        target.tvPersonInfoFamilyDescription = null;
    }
}
