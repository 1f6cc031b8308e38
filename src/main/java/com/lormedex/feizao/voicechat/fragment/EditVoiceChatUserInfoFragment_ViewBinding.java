/*
 * Butter Knife binding for EditVoiceChatUserInfoFragment. The constructor looks up every annotated
 * view in the inflated layout, assigns the fragment's package-private fields, and installs
 * DebouncingOnClickListener instances that forward taps to the fragment's handler methods. It
 * keeps its own references to the five clickable views so that unbind can detach their listeners.
 * It holds the target fragment until unbind clears it, and a second unbind throws
 * IllegalStateException.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class EditVoiceChatUserInfoFragment_ViewBinding implements Unbinder {
    private EditVoiceChatUserInfoFragment target;

    private View maleView;
    private View femaleView;
    private View backView;
    private View birthdayView;
    private View commitView;

    @UiThread
    public EditVoiceChatUserInfoFragment_ViewBinding(final EditVoiceChatUserInfoFragment target, View source) {
        this.target = target;

        // tv_male is both a bound field and a click source, so one lookup serves both. The
        // description string names each use and is what findRequiredView puts in its exception
        // when the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.tv_male, "field 'mTvMale' and method 'onCheckMale'");
        target.mTvMale = Utils.castView(view, R.id.tv_male, "field 'mTvMale'", TextView.class);
        maleView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the
        // next main-thread loop, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckMale();
            }
        });
        target.mCheckMale = Utils.findRequiredViewAsType(source, R.id.check_male, "field 'mCheckMale'", CheckBox.class);
        target.mCheckFemale = Utils.findRequiredViewAsType(source, R.id.check_female, "field 'mCheckFemale'", CheckBox.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.mTvChooseGenderHint = Utils.findRequiredViewAsType(source, R.id.tv_input_gender_first, "field 'mTvChooseGenderHint'", TextView.class);
        target.mTvBirthdayHint = Utils.findRequiredViewAsType(source, R.id.tv_birthday_prompt, "field 'mTvBirthdayHint'", TextView.class);
        // tvTitle here, and rlBack below, come from another module's R class. The inflated layout
        // must still contain views with those ids, or this constructor throws.
        target.mTopTitle = Utils.findRequiredViewAsType(source, com.sobot.chat.R.id.tvTitle, "field 'mTopTitle'", TextView.class);
        // tv_female, rlBack, tv_birthday_hint and btn_commit are only click sources. They are kept
        // in this class's fields, not the fragment's, purely so their listeners can be removed
        // later.
        view = Utils.findRequiredView(source, R.id.tv_female, "method 'onCheckFemale'");
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckFemale();
            }
        });
        view = Utils.findRequiredView(source, com.tuhao.kuaishou.R.id.rlBack, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday_hint, "method 'onChooseBirthdayClick'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseBirthdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onSubmitInfo'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditVoiceChatUserInfoFragment target = this.target;
        // target is read and then nulled first, so a repeated unbind fails at once instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view hierarchy be collected while the
        // fragment object itself lives on, for example on the back stack.
        target.mTvMale = null;
        target.mCheckMale = null;
        target.mCheckFemale = null;
        target.mTvBirthday = null;
        target.mGroup = null;
        target.mTvChooseGenderHint = null;
        target.mTvBirthdayHint = null;
        target.mTopTitle = null;

        // Each anonymous listener captures target. Detaching them drops the views' references back
        // to the fragment.
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        backView.setOnClickListener(null);
        backView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
