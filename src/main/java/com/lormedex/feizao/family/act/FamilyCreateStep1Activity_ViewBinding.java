/*
 * Binds the views of FamilyCreateStep1Activity's layout into its fields with ButterKnife, and
 * clears them again. The one-argument constructor looks the views up from the activity window's
 * decor view, so it must run after the content view is set. Each lookup throws if the id is
 * missing or the view has another type. unbind() nulls the target before clearing the fields, so a
 * second call throws IllegalStateException instead of clearing twice.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class FamilyCreateStep1Activity_ViewBinding implements Unbinder {
    private FamilyCreateStep1Activity target;

    @UiThread
    public FamilyCreateStep1Activity_ViewBinding(FamilyCreateStep1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyCreateStep1Activity_ViewBinding(FamilyCreateStep1Activity target, View source) {
        this.target = target;

        // Each id fills exactly one field. The quoted text is used only in the exception message
        // when a lookup fails.
        target.mRbChoiceStar = Utils.findRequiredViewAsType(source, R.id.family_create_type_star_choice, "field 'mRbChoiceStar'", RadioButton.class);
        target.mRbChoiceRun = Utils.findRequiredViewAsType(source, R.id.family_create_type_run_choice, "field 'mRbChoiceRun'", RadioButton.class);
        target.mTvDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.family_create_type_current_choice, "field 'mTvDescriptionTitle'", TextView.class);
        target.mStarLayout = Utils.findRequiredViewAsType(source, R.id.family_create_type_star_description_layout, "field 'mStarLayout'", LinearLayout.class);
        target.mRunLayout = Utils.findRequiredViewAsType(source, R.id.family_create_type_run_description_layout, "field 'mRunLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyCreateStep1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbChoiceStar = null;
        target.mRbChoiceRun = null;
        target.mTvDescriptionTitle = null;
        target.mStarLayout = null;
        target.mRunLayout = null;
    }
}
