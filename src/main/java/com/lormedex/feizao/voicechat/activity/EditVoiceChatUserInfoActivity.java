/*
 * Hosts the profile editor for voice matching. launch puts the can-edit-sex flag into the intent,
 * initView reuses or creates the editor fragment in its container and hands it every intent extra,
 * and initPresenter attaches a new presenter to that fragment.
 */
package com.lormedex.feizao.voicechat.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.voicechat.presenter.EditVoiceChatUserInfoPresenter;
import com.lormedex.feizao.voicechat.fragment.EditVoiceChatUserInfoFragment;

/**
 * 语音匹配用户信息编辑窗口
 */
public class EditVoiceChatUserInfoActivity extends BaseMvpActivity {

    public static final String EXTRA_CAN_EDIT_SEX = "can_edit_sex";

    public static void launch(Activity activity, boolean canEditSex) {
        Intent i = new Intent(activity, EditVoiceChatUserInfoActivity.class);
        i.putExtra(EXTRA_CAN_EDIT_SEX, canEditSex);
        activity.startActivity(i);
    }

    private EditVoiceChatUserInfoFragment fragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_voice_chat_user_info;
    }

    @Override
    protected void initView() {
        // Looking the fragment up first keeps the instance the fragment manager restored after
        // recreation, so a second copy is not added to the container.
        fragment = (EditVoiceChatUserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.container_edit_voice_chat_user_info);
        if (fragment == null) {
            fragment = EditVoiceChatUserInfoFragment.newInstance(getIntent().getExtras());
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.container_edit_voice_chat_user_info);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is not stored here; it reads the fragment field assigned in initView, so
        // initView must have run before this.
        new EditVoiceChatUserInfoPresenter(fragment);
    }
}
