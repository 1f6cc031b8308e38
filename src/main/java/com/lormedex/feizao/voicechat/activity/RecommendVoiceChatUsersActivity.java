/*
 * Hosts the screen that recommends voice chat users. launch puts the can-edit-gender flag into the
 * intent, initView reuses a restored fragment or creates one from all the intent extras, and
 * initPresenter binds a new presenter to that fragment.
 */
package com.lormedex.feizao.voicechat.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.voicechat.presenter.RecommendVoiceChatUsersPresenter;
import com.lormedex.feizao.voicechat.fragment.RecommendVoiceChatUsersFragment;

/**
 * 为你推荐用户窗口
 */
public class RecommendVoiceChatUsersActivity extends BaseMvpActivity {

    public static final String EXTRA_CAN_EDIT_GENDER = "can_edit_gender";

    public static void launch(Activity activity, boolean canEditGender) {
        Intent i = new Intent(activity, RecommendVoiceChatUsersActivity.class);
        i.putExtra(EXTRA_CAN_EDIT_GENDER, canEditGender);
        activity.startActivity(i);
    }

    private RecommendVoiceChatUsersFragment fragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recommend_voice_chat_users;
    }

    @Override
    protected void initView() {
        // A fragment restored by the fragment manager is reused, so recreating the activity does
        // not stack a duplicate fragment in the container.
        fragment = (RecommendVoiceChatUsersFragment) getSupportFragmentManager().findFragmentById(R.id.container_recommend_voice_chat_users);
        if (fragment == null) {
            fragment = RecommendVoiceChatUsersFragment.newInstance(getIntent().getExtras());
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.container_recommend_voice_chat_users);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is built from the field set in initView, so that method must run first; no
        // reference to the presenter is kept here.
        new RecommendVoiceChatUsersPresenter(fragment);
    }
}
