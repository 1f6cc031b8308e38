/*
 * Binds FamilyCreateStep2Activity's views into its fields with ButterKnife. It also wires three of
 * them, the moderator label, the logo image and its delete icon, to the activity's click methods.
 * Each lookup throws if the id is missing or the view has another type. References to the clicked
 * views are kept so unbind() can remove their listeners after nulling the activity's fields.
 * unbind() clears the target first, so a second call throws IllegalStateException.
 */
package com.lormedex.feizao.family.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.StrokeTextView;

public class FamilyCreateStep2Activity_ViewBinding implements Unbinder {
    private FamilyCreateStep2Activity target;

    private View viewAnchor;
    private View viewPhoto;
    private View viewPhotoDelete;

    @UiThread
    public FamilyCreateStep2Activity_ViewBinding(FamilyCreateStep2Activity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyCreateStep2Activity_ViewBinding(final FamilyCreateStep2Activity target, View source) {
        this.target = target;

        View view;
        target.mTvCurrentType = Utils.findRequiredViewAsType(source, R.id.family_create_info_current_type, "field 'mTvCurrentType'", TextView.class);
        // findRequiredView and castView are split so the same view can fill the field and also
        // receive the click listener. The quoted description only appears in error messages.
        view = Utils.findRequiredView(source, R.id.family_create_info_anchor, "field 'mTvAnchorName' and method 'onTvModeratorClick'");
        target.mTvAnchorName = Utils.castView(view, R.id.family_create_info_anchor, "field 'mTvAnchorName'", TextView.class);
        viewAnchor = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks and forwards the rest to the
        // activity's @OnClick method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvModeratorClick();
            }
        });
        target.mTvAnchorNameMsg = Utils.findRequiredViewAsType(source, R.id.family_create_info_anchor_message, "field 'mTvAnchorNameMsg'", TextView.class);
        target.mTvModuleExample = Utils.findRequiredViewAsType(source, R.id.family_create_info_module_name_show, "field 'mTvModuleExample'", StrokeTextView.class);
        target.layoutMedalExample = Utils.findRequiredViewAsType(source, R.id.layout_family_create_medal_exam, "field 'layoutMedalExample'", RelativeLayout.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.family_create_info_name, "field 'mEtName'", EditText.class);
        target.mEtModuleName = Utils.findRequiredViewAsType(source, R.id.family_create_info_module_name, "field 'mEtModuleName'", EditText.class);
        target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.family_create_info_description, "field 'mEtDescription'", EditText.class);
        view = Utils.findRequiredView(source, R.id.family_create_info_photo, "field 'mIvPhoto' and method 'onLogoClick'");
        target.mIvPhoto = Utils.castView(view, R.id.family_create_info_photo, "field 'mIvPhoto'", ImageView.class);
        // Kept only so unbind() can detach this view's listener.
        viewPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.family_create_info_photo_del, "field 'mIvDelete' and method 'onLogoDeleteClick'");
        target.mIvDelete = Utils.castView(view, R.id.family_create_info_photo_del, "field 'mIvDelete'", ImageView.class);
        viewPhotoDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoDeleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyCreateStep2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCurrentType = null;
        target.mTvAnchorName = null;
        target.mTvAnchorNameMsg = null;
        target.mTvModuleExample = null;
        target.layoutMedalExample = null;
        target.mEtName = null;
        target.mEtModuleName = null;
        target.mEtDescription = null;
        target.mIvPhoto = null;
        target.mIvDelete = null;

        // The listeners are removed so the views stop holding the target through the anonymous
        // listener classes.
        viewAnchor.setOnClickListener(null);
        viewAnchor = null;
        viewPhoto.setOnClickListener(null);
        viewPhoto = null;
        viewPhotoDelete.setOnClickListener(null);
        viewPhotoDelete = null;
    }
}
