/*
 * Shows the bio step of the guide: start launches it with a plain Intent, createFragment builds
 * SocialGuideBioFragment without arguments, and bindPresenter creates a SocialGuideBioPresenter
 * for the fragment after casting it to that type.
 */
package com.lormedex.feizao.social.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.social.fragment.SocialGuideBioFragment;
import com.lormedex.feizao.social.presenter.SocialGuideBioPresenter;

/**
 * 引导：填写个人介绍。
 */
public class SocialGuideBioActivity extends SocialFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SocialGuideBioActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return SocialGuideBioFragment.newInstance();
    }

    @Override
    protected void bindPresenter(Fragment fragment) {
        new SocialGuideBioPresenter((SocialGuideBioFragment) fragment);
    }
}
