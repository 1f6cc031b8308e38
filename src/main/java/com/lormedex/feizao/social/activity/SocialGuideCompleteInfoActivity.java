/*
 * Shows the birthday and gender step of the guide, always launched for a result. start passes the
 * can_edit_gender flag and the caller's request code, createFragment forwards the flag as a
 * fragment argument, and bindPresenter attaches a SocialGuideCompleteInfoPresenter.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.social.fragment.SocialGuideCompleteInfoFragment;
import com.lormedex.feizao.social.presenter.SocialGuideCompleteInfoPresenter;

/**
 * 引导：填写生日，性别只在 can_edit_gender 时可选。完成后返回 RESULT_OK。
 */
public class SocialGuideCompleteInfoActivity extends SocialFragmentActivity {

    private static final String EXTRA_CAN_EDIT_GENDER = "can_edit_gender";

    /**
     * The result reaches the caller's onActivityResult under the given requestCode.
     */
    public static void start(Activity activity, boolean canEditGender, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SocialGuideCompleteInfoActivity.class)
                .putExtra(EXTRA_CAN_EDIT_GENDER, canEditGender), requestCode);
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        // Without the extra, the fragment receives false.
        args.putBoolean(EXTRA_CAN_EDIT_GENDER, getIntent().getBooleanExtra(EXTRA_CAN_EDIT_GENDER, false));
        return SocialGuideCompleteInfoFragment.newInstance(args);
    }

    @Override
    protected void bindPresenter(Fragment fragment) {
        new SocialGuideCompleteInfoPresenter((SocialGuideCompleteInfoFragment) fragment);
    }
}
