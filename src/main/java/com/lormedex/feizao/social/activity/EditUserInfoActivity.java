/*
 * Opens the profile editor for a result. SocialFragmentActivity hosts the fragment from
 * createFragment, and bindPresenter wires a UserInfoPresenterImpl to it.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.social.fragment.EditUserInfoFragment;
import com.lormedex.feizao.social.presenter.UserInfoPresenterImpl;

/**
 * 编辑个人资料。
 */
public class EditUserInfoActivity extends SocialFragmentActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditUserInfoActivity.class), requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return EditUserInfoFragment.newInstance();
    }

    @Override
    protected void bindPresenter(Fragment fragment) {
        // The presenter is not kept here. The cast needs the fragment made by createFragment.
        new UserInfoPresenterImpl((EditUserInfoFragment) fragment);
    }
}
