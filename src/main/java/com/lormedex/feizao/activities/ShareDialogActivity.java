/*
 * Opens the share panel from intent extras. The title, content, image and link extras are copied
 * into a ShareEntity, and a SocialShareDialog is shown under the tag "share". The activity
 * finishes when the panel is dismissed while no share is in progress, or as soon as any activity
 * result comes back.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lormedex.feizao.common.share.ShareEntity;
import com.lormedex.feizao.common.share.SocialShareDialog;

/**
 * 分享：把 SHARE_* 附加项交给分享面板（SocialShareDialog），面板关上时关闭。
 */
public class ShareDialogActivity extends AppCompatActivity {

    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_IMAGE_URL = "share_image_url";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_FLAG = "share_flag";

    private SocialShareDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareEntity entity = new ShareEntity();
        entity.title = getIntent().getStringExtra(SHARE_TITLE);
        entity.content = getIntent().getStringExtra(SHARE_CONTENT);
        entity.imageUrl = getIntent().getStringExtra(SHARE_IMAGE_URL);
        entity.url = getIntent().getStringExtra(SHARE_URL);
        // After recreation the fragment manager already holds the dialog under the "share" tag. It
        // is reused rather than shown a second time, and the entity built above is not passed to
        // it then.
        dialog = (SocialShareDialog) getSupportFragmentManager().findFragmentByTag("share");
        boolean restored = dialog != null;
        if (!restored) {
            dialog = SocialShareDialog.newInstance(entity, null);
        }
        // The listener is set on new and restored dialogs alike. A dismissal while isSharing() is
        // true keeps the activity alive, so the share target's result can still arrive in
        // onActivityResult.
        dialog.setDismissListener(d -> {
            if (!dialog.isSharing()) {
                finish();
            }
        });
        if (!restored) {
            dialog.show(getSupportFragmentManager(), "share");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the share target's result to the panel, then finishes whatever the outcome was.
        dialog.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
