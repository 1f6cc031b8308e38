/*
 * ButterKnife binding for SocialLiveAnchorsGroupFragment. The constructor looks up four views in
 * the inflated layout and assigns them to the fragment's fields, and unbind sets those fields back
 * to null. Each lookup throws when the id is missing or the view has another type, and the quoted
 * field name goes into that message.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.widget.CornerImageView;

public class SocialLiveAnchorsGroupFragment_ViewBinding implements Unbinder {
    private SocialLiveAnchorsGroupFragment target;

    @UiThread
    public SocialLiveAnchorsGroupFragment_ViewBinding(SocialLiveAnchorsGroupFragment target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CornerImageView.class);
        target.mIvApply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'mIvApply'", ImageView.class);
        target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_i_want_link, "field 'mTvApply'", TextView.class);
        target.mLlApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'mLlApply'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialLiveAnchorsGroupFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mIvApply = null;
        target.mTvApply = null;
        target.mLlApply = null;
    }
}
