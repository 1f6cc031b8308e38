/*
 * Connects the bio step fragment to its layout: three views are stored in its fields, and the next
 * button and skip text call onClickNext and onClickSkip. unbind nulls the fields exactly once.
 */
package com.lormedex.feizao.social.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds SocialGuideBioFragment's @BindView fields and @OnClick methods.
 */
public class SocialGuideBioFragment_ViewBinding implements Unbinder {
    private SocialGuideBioFragment target;

    public SocialGuideBioFragment_ViewBinding(final SocialGuideBioFragment target, View source) {
        this.target = target;
        target.mTvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'mTvNetworkError'", TextView.class);
        target.mTvBioHint = Utils.findRequiredViewAsType(source, R.id.tv_bio_hint, "field 'mTvBioHint'", TextView.class);
        target.mEtBio = Utils.findRequiredViewAsType(source, R.id.et_bio, "field 'mEtBio'", EditText.class);
        // btn_next and tv_skip are looked up only to attach listeners and are not kept as fields.
        Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        Utils.findRequiredView(source, R.id.tv_skip, "method 'onClickSkip'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSkip();
            }
        });
    }

    @Override
    public void unbind() {
        SocialGuideBioFragment target = this.target;
        // Throws on a second unbind because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the view fields are nulled; the click listeners stay on the views.
        target.mTvNetworkError = null;
        target.mTvBioHint = null;
        target.mEtBio = null;
    }
}
