/*
 * Hosts the voice match chat records list. launch starts it with no extras, initView reuses a
 * restored records fragment or adds a new one, and initPresenter binds a new records presenter to
 * it.
 */
package com.lormedex.feizao.voicechat.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.voicechat.presenter.VoiceChatRecordsPresenter;
import com.lormedex.feizao.voicechat.fragment.VoiceChatRecordsFragment;

/**
 * 语音匹配聊天记录
 */
public class VoiceChatRecordsActivity extends BaseMvpActivity {

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, VoiceChatRecordsActivity.class);
        activity.startActivity(i);
    }

    private VoiceChatRecordsFragment recordsFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_vioce_chat_records;
    }

    @Override
    protected void initView() {
        // Reusing a fragment already in the container avoids adding a duplicate list after
        // recreation.
        recordsFragment = (VoiceChatRecordsFragment) getSupportFragmentManager().findFragmentById(R.id.container_voice_chat_records);
        if (recordsFragment == null) {
            recordsFragment = VoiceChatRecordsFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), recordsFragment, R.id.container_voice_chat_records);
        }
    }

    @Override
    protected void initPresenter() {
        // Depends on the fragment assigned in initView; the presenter is not kept by the activity.
        new VoiceChatRecordsPresenter(recordsFragment);
    }
}
