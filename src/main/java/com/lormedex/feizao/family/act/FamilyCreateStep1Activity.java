/*
 * Lets the user pick one of two family types and goes on to FamilyCreateStep2Activity with that
 * type. initData registers the page on the default EventBus, checks the star button and shows its
 * description. The shared check-change listener keeps the two radio buttons exclusive and
 * refreshes the description. A FamilyCreateSuccessEvent finishes the page, and onDestroy
 * unregisters it from the bus.
 */
package com.lormedex.feizao.family.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建家族第一步：选择家族类型（创星或跑商），"下一步" goes on to the form. The page closes once the
 * family is created.
 */
public class FamilyCreateStep1Activity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.family_create_type_star_choice) RadioButton mRbChoiceStar; // 创星
    @BindView(R.id.family_create_type_run_choice) RadioButton mRbChoiceRun; // 跑商
    @BindView(R.id.family_create_type_current_choice) TextView mTvDescriptionTitle; // 当前选择
    @BindView(R.id.family_create_type_star_description_layout) LinearLayout mStarLayout;
    @BindView(R.id.family_create_type_run_description_layout) LinearLayout mRunLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_create_type;
    }

    @Override
    public void initWidgets() {
        initTitle();
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_create_choose_type);
        mTopRightTextLayout.setVisibility(View.VISIBLE);
        mTopRightText.setText(R.string.family_create_next);
        // Sends type 2 when the star button is checked and 1 otherwise.
        mTopRightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1:跑商 2:创星
                FamilyCreateStep2Activity.start(mActivity, mRbChoiceStar.isChecked() ? 2 : 1);
            }
        });
    }

    @Override
    protected void setEventsListeners() {
        // Both buttons share one listener, and that listener keeps them mutually exclusive.
        mRbChoiceStar.setOnCheckedChangeListener(this);
        mRbChoiceRun.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. The page must be on the bus to receive
        // the creation event.
        EventBus.getDefault().register(this);
        // Star is the default. showChoice runs right after, so the description is set whether or
        // not the listener already fired.
        mRbChoiceStar.setChecked(true);
        showChoice();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that became checked acts. Unchecking the other button fires this again
        // with false, and that call is ignored.
        if (isChecked) {
            // The two buttons exclude each other.
            (buttonView == mRbChoiceStar ? mRbChoiceRun : mRbChoiceStar).setChecked(false);
            showChoice();
        }
    }

    /** Shows the description of the chosen type. */
    private void showChoice() {
        boolean star = mRbChoiceStar.isChecked();
        // Puts the chosen type's name into the family_info_type format string.
        mTvDescriptionTitle.setText(String.format(getString(R.string.family_info_type),
                getString(star ? R.string.family_create_type_star : R.string.family_create_type_run)));
        // Exactly one description layout is visible, and it matches the checked button.
        mStarLayout.setVisibility(star ? View.VISIBLE : View.GONE);
        mRunLayout.setVisibility(star ? View.GONE : View.VISIBLE);
    }

    /**
     * Receiving the creation event closes this first step.
     */
    @Subscribe
    public void onFamilyCreated(FamilyCreateStep2Activity.FamilyCreateSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the registration in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyCreateStep1Activity.class));
    }
}
