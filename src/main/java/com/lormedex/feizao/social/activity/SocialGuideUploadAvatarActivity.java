/*
 * Shows the avatar upload step of the guide and offers two launchers. One works from any Context
 * and expects no result; the other needs an Activity and returns the result under a request code.
 * bindPresenter attaches a SocialGuideUploadAvatarPresenter.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.social.fragment.SocialGuideUploadAvatarFragment;
import com.lormedex.feizao.social.presenter.SocialGuideUploadAvatarPresenter;

/**
 * 引导：上传头像。跳过和上传成功都返回 RESULT_OK，成功时带 extra_upload_success。
 */
public class SocialGuideUploadAvatarActivity extends SocialFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SocialGuideUploadAvatarActivity.class);
        // Starting an activity from a non-Activity Context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SocialGuideUploadAvatarActivity.class), requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return SocialGuideUploadAvatarFragment.newInstance();
    }

    @Override
    protected void bindPresenter(Fragment fragment) {
        new SocialGuideUploadAvatarPresenter((SocialGuideUploadAvatarFragment) fragment);
    }
}
