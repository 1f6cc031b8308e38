/*
 * Connects the tag step fragment to its layout: it stores six views, routes the skip text to skip
 * and both submit buttons to submitTags. unbind clears those fields.
 */
package com.lormedex.feizao.social.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds SocialGuideChooseTagsFragment's @BindView fields and @OnClick methods.
 */
public class SocialGuideChooseTagsFragment_ViewBinding implements Unbinder {
    private SocialGuideChooseTagsFragment target;

    public SocialGuideChooseTagsFragment_ViewBinding(final SocialGuideChooseTagsFragment target, View source) {
        this.target = target;
        target.mRecyclerViewTags = Utils.findRequiredViewAsType(source, R.id.recyclerView_tags, "field 'mRecyclerViewTags'", RecyclerView.class);
        target.mTvTagsHint = Utils.findRequiredViewAsType(source, R.id.tv_tags_hint, "field 'mTvTagsHint'", TextView.class);
        // btn_commit is stored as a TextView despite the Btn prefix, so the layout view only has
        // to be a TextView or a subclass.
        target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
        target.mTvChooseTagsHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_tags_hint, "field 'mTvChooseTagsHint'", TextView.class);
        target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        // The listener is set through the field just assigned, so the lookups above must come
        // first.
        target.mTvSkip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
        // One listener instance serves both mBtnNext and mBtnCommit. submitTags takes no argument,
        // so the fragment cannot tell from the call which button was tapped. The shared debounce
        // flag also drops a tap on one button that comes right after a tap on the other.
        DebouncingOnClickListener submit = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitTags();
            }
        };
        target.mBtnNext.setOnClickListener(submit);
        target.mBtnCommit.setOnClickListener(submit);
    }

    @Override
    public void unbind() {
        SocialGuideChooseTagsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerViewTags = null;
        target.mTvTagsHint = null;
        target.mBtnCommit = null;
        target.mBtnNext = null;
        target.mTvChooseTagsHint = null;
        target.mTvSkip = null;
    }
}
