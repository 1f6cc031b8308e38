/*
 * Shows the guide dialog with two actions: the next button closes the dialog and opens the bio
 * step through the activity passed in, and the skip text only closes it.
 */
package com.lormedex.feizao.social.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.social.activity.SocialGuideBioActivity;

/**
 * 跳过上传头像后的提示：完善介绍和标签能让附近的人更了解你。“去完善”进入填写介绍，“以后再说”关闭。
 */
public class SocialGuideDialog extends Dialog {

    /**
     * Kept so SocialGuideBioActivity can be launched after the dialog itself is dismissed.
     */
    private final Activity activity;

    public SocialGuideDialog(Activity activity) {
        super(activity, R.style.UiDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_social_guide);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            dismiss();
            SocialGuideBioActivity.start(activity);
        });
        findViewById(R.id.tv_skip).setOnClickListener(v -> dismiss());
    }
}
