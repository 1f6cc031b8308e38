/*
 * Shows another user's profile. The uid from the launching intent is copied into the fragment's
 * arguments under the same key, and a PersonPresenterImpl is bound to that OthersFragment.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.social.fragment.OthersFragment;
import com.lormedex.feizao.social.presenter.PersonPresenterImpl;

/**
 * 他人的个人主页（extra person_id）。
 */
public class OthersActivity extends SocialFragmentActivity {

    private static final String EXTRA_PERSON_ID = "person_id";

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, OthersActivity.class).putExtra(EXTRA_PERSON_ID, uid);
        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        // If the intent has no uid, the argument is null.
        args.putString(EXTRA_PERSON_ID, getIntent().getStringExtra(EXTRA_PERSON_ID));
        return OthersFragment.newInstance(args);
    }

    @Override
    protected void bindPresenter(Fragment fragment) {
        new PersonPresenterImpl((OthersFragment) fragment);
    }
}
