/*
 * Connects the birthday and gender step fragment to its layout. Nine views are stored in fields,
 * and the male and female images, the birthday text and the next button get click handlers. unbind
 * nulls every field.
 */
package com.lormedex.feizao.social.fragment;

import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.widget.CornerImageView;

/**
 * Binds SocialGuideCompleteInfoFragment's @BindView fields and @OnClick methods.
 */
public class SocialGuideCompleteInfoFragment_ViewBinding implements Unbinder {
    private SocialGuideCompleteInfoFragment target;

    public SocialGuideCompleteInfoFragment_ViewBinding(final SocialGuideCompleteInfoFragment target, View source) {
        this.target = target;
        // A ConstraintLayout Group applies its visibility to every view it references, so one
        // field can show or hide the whole gender block.
        target.mGroupGender = Utils.findRequiredViewAsType(source, R.id.group_gender, "field 'mGroupGender'", Group.class);
        // The id is tv_choose_birthday although the field is mTvBirthday.
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_choose_birthday, "field 'mTvBirthday'", TextView.class);
        // The tappable gender images are CornerImageView, while the check marks are plain
        // ImageView and get no listener here.
        target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", CornerImageView.class);
        target.mIvCheckFemale = Utils.findRequiredViewAsType(source, R.id.iv_check_female, "field 'mIvCheckFemale'", ImageView.class);
        target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", CornerImageView.class);
        target.mIvCheckMale = Utils.findRequiredViewAsType(source, R.id.iv_check_male, "field 'mIvCheckMale'", ImageView.class);
        target.mTvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'mTvInputHint'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
        target.mTvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'mTvNetworkError'", TextView.class);
        // Listeners are attached through the fields assigned above, so those assignments must run
        // first.
        target.mIvMale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMale();
            }
        });
        target.mIvFemale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClickFeMale is the fragment method's name exactly as written.
                target.onClickFeMale();
            }
        });
        target.mTvBirthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBirthday();
            }
        });
        // All four listeners share the debounce flag, so when two of these views are tapped before
        // the posted re-enable runs, only the first handler is called.
        target.mBtnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
    }

    @Override
    public void unbind() {
        SocialGuideCompleteInfoFragment target = this.target;
        // A second unbind throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGroupGender = null;
        target.mTvBirthday = null;
        target.mIvFemale = null;
        target.mIvCheckFemale = null;
        target.mIvMale = null;
        target.mIvCheckMale = null;
        target.mTvInputHint = null;
        target.mBtnNext = null;
        target.mTvNetworkError = null;
    }
}
