/*
 * Collects the user's gender and birthday in a guide step and hands them to a presenter. The
 * "can_edit_gender" argument, read in initWidgets, decides whether the gender portraits show and
 * whether a gender is required on submit. Tapping a portrait sets the gender code and highlights
 * that portrait. The birthday comes from a BirthdayPickerDialog whose dismiss listener writes both
 * the field and the label. onClickNext validates gender first, then birthday, before calling
 * presenter.submit; the presenter answers through finishWithResult or showNetworkError.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.library.util.BirthdayPickerDialog;
import com.lormedex.feizao.social.contract.SocialGuideCompleteInfoContract;
import com.lormedex.feizao.ui.widget.CornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SocialGuideCompleteInfoFragment extends BaseMvpFragment implements SocialGuideCompleteInfoContract.View {

    @BindView(R.id.group_gender)
    Group mGroupGender;

    @BindView(R.id.tv_choose_birthday)
    TextView mTvBirthday;

    @BindView(R.id.iv_female)
    CornerImageView mIvFemale;

    @BindView(R.id.iv_check_female)
    ImageView mIvCheckFemale;

    @BindView(R.id.iv_male)
    CornerImageView mIvMale;

    @BindView(R.id.iv_check_male)
    ImageView mIvCheckMale;

    @BindView(R.id.tv_input_hint)
    TextView mTvInputHint;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.tv_network_error)
    TextView mTvNetworkError;

    // "1" = male, "2" = female
    private String gender;
    /**
     * Stays null until a date is picked, or until the picker closes while the label already holds
     * a yyyy-MM-dd date; onClickNext refuses to submit while it is null.
     */
    private String birthday;
    /**
     * Date the picker opens on, in the yyyy年MM月dd日 form passed to it; it is replaced by the
     * label's date whenever the label parses.
     */
    private String defaultBirthday = "1990年1月1日";
    /**
     * When false, the gender views are hidden and gender may still be null when the values are
     * submitted.
     */
    private boolean canEditGender;

    private SocialGuideCompleteInfoContract.Presenter presenter;

    public static SocialGuideCompleteInfoFragment newInstance(Bundle args) {
        SocialGuideCompleteInfoFragment fragment = new SocialGuideCompleteInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setPresenter(SocialGuideCompleteInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_guide_complete_info;
    }

    @Override
    protected void initWidgets() {
        // Requires arguments to have been set, as newInstance does; a missing key reads as false.
        canEditGender = getArguments().getBoolean("can_edit_gender");
        mGroupGender.setVisibility(canEditGender ? View.VISIBLE : View.GONE);
        if (!canEditGender) {
            mIvCheckMale.setVisibility(View.GONE);
            mIvCheckFemale.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEventsListeners() {

    }

    @OnClick(R.id.iv_male)
    public void onClickMale() {
        updateGenderView(true);
        // Picking a gender clears any hint left by an earlier rejected submit.
        mTvInputHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows exactly one check mark and one accent border, so taps just switch between two states;
     * e.g. isMale=false gives gender "2", the female check visible, the female border in the
     * accent colour and the male border grey.
     */
    private void updateGenderView(boolean isMale) {
        gender = isMale ? "1" : "2";
        mIvCheckMale.setVisibility(isMale ? View.VISIBLE : View.GONE);
        mIvCheckFemale.setVisibility(!isMale ? View.VISIBLE : View.GONE);
        Resources res = getResources();
        mIvMale.setBorderColor(isMale ? res.getColor(R.color.a_text_color_ff0071) : res.getColor(R.color.a_text_color_999999));
        mIvFemale.setBorderColor(isMale ? res.getColor(R.color.a_text_color_999999) : res.getColor(R.color.a_text_color_ff0071));
    }

    @OnClick(R.id.iv_female)
    public void onClickFeMale() {
        updateGenderView(false);
        mTvInputHint.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_choose_birthday)
    public void onClickBirthday() {
        // Captured once here; it seeds the picker and also serves as the fallback value inside the
        // dismiss listener.
        String currentBirthday = mTvBirthday.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing succeeds only once a date has been written into the label, e.g. "1995-03-07"
            // becomes "1995年03月07日"; while the label shows its prompt, the exception leaves
            // defaultBirthday unchanged.
            Date currentDate = sdf.parse(currentBirthday);
            defaultBirthday = new SimpleDateFormat("yyyy年MM月dd日").format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The chosen date is read only in the dismiss listener below, not at selection time.
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(mActivity, defaultBirthday);
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Empty selection means the picker was closed without choosing; birthday then
                // takes the label text captured when the picker opened, if it is a yyyy-MM-dd date.
                if (TextUtils.isEmpty(dialog.getSelectedBirthday())) {
                    try {
                        sdf.parse(currentBirthday);
                        birthday = currentBirthday;
                    } catch (ParseException e) {
                        // The label still shows its prompt; birthday stays as it was.
                    }
                } else {
                    mTvInputHint.setVisibility(View.INVISIBLE);
                    // The label and birthday are rewritten only when the picked date differs from
                    // the text shown when the picker opened.
                    if (!currentBirthday.equals(dialog.getSelectedBirthday())) {
                        birthday = dialog.getSelectedBirthday();
                        mTvBirthday.setText(birthday);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        // Taps that Utils.isFastDoubleClick flags are ignored entirely.
        if (!Utils.isFastDoubleClick()) {
            // Gender is checked before birthday, so only one hint shows at a time; with
            // canEditGender false, a null gender passes through to submit.
            if (canEditGender && gender == null) {
                mTvInputHint.setVisibility(View.VISIBLE);
                mTvInputHint.setText(R.string.must_input_gender);
            } else if (birthday == null) {
                mTvInputHint.setVisibility(View.VISIBLE);
                mTvInputHint.setText(R.string.must_input_birthday_1);
            } else {
                // Old hint and error text are cleared before the request, so any error now on
                // screen comes from this submit.
                mTvInputHint.setVisibility(View.INVISIBLE);
                mTvNetworkError.setVisibility(View.INVISIBLE);
                presenter.submit(birthday, gender);
            }
        }
    }

    @Override
    public boolean isActive() {
        // Reports true only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void finishWithResult() {
        // Returns RESULT_OK with no data to the activity's caller.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void showNetworkError(String message) {
        mTvNetworkError.setVisibility(View.VISIBLE);
        mTvNetworkError.setText(message);
    }
}
