/*
 * Connects the avatar step fragment to its layout: four views are stored in fields, the commit
 * button calls onClickUpload and the skip button calls onClickSkip. unbind nulls the fields.
 */
package com.lormedex.feizao.social.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.widget.CornerImageView;

/**
 * Binds SocialGuideUploadAvatarFragment's @BindView fields and @OnClick methods.
 */
public class SocialGuideUploadAvatarFragment_ViewBinding implements Unbinder {
    private SocialGuideUploadAvatarFragment target;

    public SocialGuideUploadAvatarFragment_ViewBinding(final SocialGuideUploadAvatarFragment target, View source) {
        this.target = target;
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CornerImageView.class);
        target.mTvUploadHint = Utils.findRequiredViewAsType(source, R.id.tv_upload_hint, "field 'mTvUploadHint'", TextView.class);
        target.mTvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'mTvNetworkError'", TextView.class);
        // The view with id btn_commit is stored as mTvCommit, typed TextView, so the layout view
        // must be a TextView or a subclass.
        target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mTvCommit'", TextView.class);
        target.mTvCommit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpload();
            }
        });
        // btn_skip is looked up only for its listener and has no field.
        Utils.findRequiredView(source, R.id.btn_skip, "method 'onClickSkip'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSkip();
            }
        });
    }

    @Override
    public void unbind() {
        SocialGuideUploadAvatarFragment target = this.target;
        // Fails on a repeated unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // mTvCommit is cleared too, but its click listener stays set on the view.
        target.mIvAvatar = null;
        target.mTvUploadHint = null;
        target.mTvNetworkError = null;
        target.mTvCommit = null;
    }
}
