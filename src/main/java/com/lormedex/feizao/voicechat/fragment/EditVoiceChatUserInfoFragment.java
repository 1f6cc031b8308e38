/*
 * Collects a gender choice and a birthday, then hands them to an EditUserInfoContract presenter
 * and finishes the host activity once the presenter calls onInfoSubmitted. The can_edit_sex
 * argument, read in initWidgets, decides two things: whether the gender group is shown, and
 * whether submitting insists on a gender. The birthday lives in a field that is set only when the
 * birthday picker is dismissed, and onSubmitInfo refuses to submit until it is non-empty, showing
 * the matching prompt instead. Click handlers are wired by the companion _ViewBinding class, and
 * setPresenter must have run before the first submit tap.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.library.util.BirthdayPickerDialog;
import com.lormedex.feizao.voicechat.contract.EditUserInfoContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditVoiceChatUserInfoFragment extends BaseMvpFragment implements EditUserInfoContract.View {

    @BindView(R.id.tv_male)
    TextView mTvMale;
    @BindView(R.id.check_male)
    CheckBox mCheckMale;
    @BindView(R.id.check_female)
    CheckBox mCheckFemale;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.group)
    Group mGroup;
    @BindView(R.id.tv_input_gender_first)
    TextView mTvChooseGenderHint;
    @BindView(R.id.tv_birthday_prompt)
    TextView mTvBirthdayHint;
    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView mTopTitle;
    private EditUserInfoContract.Presenter presenter;
    /**
     * Copied from the arguments in initWidgets. getBoolean returns false for a missing key, which
     * hides the gender section and skips the gender check on submit.
     */
    private boolean canEditSex;
    /**
     * Holds the picker's last result and is null until the picker is first dismissed.
     * onChooseBirthdayClick parses it as yyyy-MM-dd, and onSubmitInfo sends it to the presenter
     * unchanged.
     */
    private String birthday;

    public static EditVoiceChatUserInfoFragment newInstance(Bundle bundle) {
        EditVoiceChatUserInfoFragment fragment = new EditVoiceChatUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    public void setPresenter(EditUserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_edit_voice_chat_user_info;
    }

    /**
     * Selecting male also clears the female box, so taps on the labels keep the pair exclusive. It
     * also hides the choose-gender prompt that a failed submit may have shown.
     */
    @OnClick(R.id.tv_male)
    public void onCheckMale() {
        mTvChooseGenderHint.setVisibility(View.GONE);
        mCheckMale.setChecked(true);
        mCheckFemale.setChecked(false);
    }

    @OnClick(R.id.tv_female)
    public void onCheckFemale() {
        mTvChooseGenderHint.setVisibility(View.GONE);
        mCheckFemale.setChecked(true);
        mCheckMale.setChecked(false);
    }

    @Override
    protected void initWidgets() {
        EventTracker.getInstance().onEvent("YI_awakeInformationCompletePage");
        mTopTitle.setText(R.string.edit_user_info);
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance with a bundle.
        canEditSex = getArguments().getBoolean("can_edit_sex");
        showGenderSection(canEditSex);
    }

    @OnClick(com.tuhao.kuaishou.R.id.rlBack)
    public void onBackClick(){
        mActivity.finish();
    }

    @Override
    public void showGenderSection(boolean show) {
        mGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        // When the section is hidden its prompt is hidden too, so no gender error text can remain
        // on screen without its controls.
        if (!show) {
            mTvChooseGenderHint.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isFragmentAttached() {
        return isAdded();
    }

    @Override
    public void onInfoSubmitted() {
        EventTracker.getInstance().onEvent("YI_submitCompletedInformation");
        mActivity.finish();
    }

    @OnClick(R.id.tv_birthday_hint)
    public void onChooseBirthdayClick(){
        // This is the fallback the picker opens on when no birthday is stored yet, or when the
        // stored value does not parse as yyyy-MM-dd. In that case the ParseException is caught and
        // this default is kept.
        String birthday = "1990\u5e741\u67081\u65e5";
        if (this.birthday != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = originalFormat.parse(this.birthday);

                // Reformats the parsed date into the picker's pattern. For example, a stored
                // 1995-03-07 becomes 1995, 03 and 07 separated by the pattern's literal
                // characters.
                SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
                birthday = format.format(date);
            } catch (ParseException e) {
            }
        }
        final BirthdayPickerDialog birthdayPicker = new BirthdayPickerDialog(mActivity, birthday);
        birthdayPicker.showDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The field is overwritten on every dismissal with whatever the picker holds. An
                // empty result therefore clears an earlier choice, and onSubmitInfo will block
                // again until a new one is picked.
                EditVoiceChatUserInfoFragment.this.birthday = birthdayPicker.getBirthday();
                if (!TextUtils.isEmpty(EditVoiceChatUserInfoFragment.this.birthday)) {
                    mTvBirthdayHint.setVisibility(View.GONE);
                    mTvBirthday.setText(EditVoiceChatUserInfoFragment.this.birthday);
                } else {
                    mTvBirthdayHint.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void onSubmitInfo(){
        // The gender check runs only when gender is editable. Otherwise the hidden male box's
        // state is passed as is, together with canEditSex set to false.
        if (canEditSex) {
            if (!mCheckMale.isChecked() && !mCheckFemale.isChecked()) {
                mTvChooseGenderHint.setVisibility(View.VISIBLE);
                return;
            }
        }
        // A birthday is required in both modes. The early return leaves the prompt visible until
        // the picker produces a non-empty value.
        if (TextUtils.isEmpty(birthday)) {
            mTvBirthdayHint.setVisibility(View.VISIBLE);
            return;
        }
        presenter.submitUserInfo(canEditSex,
                mCheckMale.isChecked(), birthday);
    }

}
