/*
 * Connects the profile-editing fragment to its layout. The constructor looks up each view by id
 * under the given root, stores it in a field of the fragment, then sets click listeners that call
 * the fragment's handler methods. unbind clears the stored views again. Every lookup is required,
 * so the fragment's layout must already be inflated when this binder is built. unbind may run only
 * once per binder.
 */
package com.lormedex.feizao.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

/**
 * Binds EditUserInfoFragment's @BindView fields and @OnClick methods.
 */
public class EditUserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private EditUserInfoFragment target;

    /**
     * target is final because each anonymous listener below captures it. The listeners keep that
     * reference after unbind, which clears only the fields.
     */
    public EditUserInfoFragment_ViewBinding(final EditUserInfoFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent under source or the view is not of the given class. A layout change therefore
        // fails here rather than as a later null.
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", android.widget.TextView.class);
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTopTitle'", android.widget.TextView.class);
        target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", android.widget.TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", android.widget.TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", android.widget.TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", android.widget.TextView.class);
        // Both tag rows are FlexboxLayout containers from the Google flexbox library.
        target.mFlPersonalityTags = Utils.findRequiredViewAsType(source, R.id.fl_personality_tags, "field 'mFlPersonalityTags'", com.google.android.flexbox.FlexboxLayout.class);
        target.mFlInterestTags = Utils.findRequiredViewAsType(source, R.id.fl_interest_tags, "field 'mFlInterestTags'", com.google.android.flexbox.FlexboxLayout.class);
        target.mTvIdealType = Utils.findRequiredViewAsType(source, R.id.tv_ideal_type, "field 'mTvIdealType'", android.widget.TextView.class);
        target.mRecyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recyclerView_gallery, "field 'mRecyclerViewGallery'", android.support.v7.widget.RecyclerView.class);
        // The add-photo image is stored from iv_add_photo, but onAddImageClick is tied to
        // tv_add_photo further down, a different view.
        target.mIvAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'mIvAddPhoto'", android.widget.ImageView.class);
        target.mIvArrowGallery = Utils.findRequiredViewAsType(source, R.id.iv_arrow_gallery, "field 'mIvArrowGallery'", android.widget.ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", android.widget.ImageView.class);
        target.mTvShowPremise = Utils.findRequiredViewAsType(source, R.id.tv_show_premise, "field 'mTvShowPremise'", android.widget.TextView.class);
        // Every DebouncingOnClickListener shares one enabled flag and re-enables it from a posted
        // runnable. A second tap on any bound view before that runnable runs is ignored.
        Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // Clicks go on the rl_ row views, which have their own ids and are not kept as fields;
        // they only serve to reach the handler.
        Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClickAvatar'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar();
            }
        });
        Utils.findRequiredView(source, R.id.rl_gender, "method 'onClickGender'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGender();
            }
        });
        Utils.findRequiredView(source, R.id.rl_nickname, "method 'onNicknameClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNicknameClick();
            }
        });
        Utils.findRequiredView(source, R.id.rl_birthday, "method 'onBirthdayClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthdayClick();
            }
        });
        Utils.findRequiredView(source, R.id.rl_personality_tags, "method 'onPersonalityTagsClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalityTagsClick();
            }
        });
        Utils.findRequiredView(source, R.id.rl_interest_tags, "method 'onInterestTagsClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInterestTagsClick();
            }
        });
        Utils.findRequiredView(source, R.id.rl_bio, "method 'onBioClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBioClick();
            }
        });
        // onIdeaTypeClick is wired to the rl_ideal_type row; the method name must match the
        // fragment's exactly as written.
        Utils.findRequiredView(source, R.id.rl_ideal_type, "method 'onIdeaTypeClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIdeaTypeClick();
            }
        });
        Utils.findRequiredView(source, R.id.tv_add_photo, "method 'onAddImageClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddImageClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditUserInfoFragment target = this.target;
        // A second call on the same binder fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binder holds no reference to the fragment afterwards.
        this.target = null;
        // Each field bound in the constructor is nulled, so the fragment keeps no views once its
        // view hierarchy is gone. The fragment's code must cope with null fields after this.
        target.mTvConstellation = null;
        target.mTopTitle = null;
        target.mTvBio = null;
        target.mTvGender = null;
        target.mTvNickname = null;
        target.mTvBirthday = null;
        target.mFlPersonalityTags = null;
        target.mFlInterestTags = null;
        target.mTvIdealType = null;
        target.mRecyclerViewGallery = null;
        target.mIvAddPhoto = null;
        target.mIvArrowGallery = null;
        target.mIvAvatar = null;
        target.mTvShowPremise = null;
    }
}
