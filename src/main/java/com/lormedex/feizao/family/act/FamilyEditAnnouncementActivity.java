/*
 * Edits a family's declaration text. The caller starts it with startForResult and passes the
 * family id, logo and current text as extras. The title bar's save button sends the id, logo and
 * new text through FamilyApi.editFamilyInfo while a progress dialog shows. On success the new text
 * goes back to the caller with RESULT_OK and the page closes; on failure the page stays open and
 * shows a toast.
 */
package com.lormedex.feizao.family.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.common.util.FamilyApi;

/**
 * 编辑家族宣言: saves the declaration and hands it back in EXTRA_FAMILY_ANNOUNMENT.
 */
public class FamilyEditAnnouncementActivity extends BaseFragmentActivity {
    /**
     * The same key carries the current text in and the saved text back out.
     */
    public static final String EXTRA_FAMILY_ANNOUNMENT = "EXTRA_FAMILY_ANNOUNMENT";
    private static final String EXTRA_FAMILY_ID = "EXTRA_FAMILY_ID";
    private static final String EXTRA_LOGO = "EXTRA_LOGO";

    private EditText mEtAnnouncement;
    private AlertDialog progressDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_edit_announcement;
    }

    @Override
    public void initWidgets() {
        mEtAnnouncement = (EditText) findViewById(R.id.et_family_announcement);
        // Prefills the editor with the text passed in; a missing extra gives null, which shows as
        // empty.
        mEtAnnouncement.setText(getIntent().getStringExtra(EXTRA_FAMILY_ANNOUNMENT));
        initTitle();
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_edit_announcement);
        mTopRightTextLayout.setVisibility(View.VISIBLE);
        mTopRightText.setText(R.string.save);
        mTopRightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Captured before the request, so the text returned is exactly the text that was sent.
        final String announcement = mEtAnnouncement.getText().toString();
        progressDialog = Utils.showProgress(this);
        // The family id and logo extras are passed along unchanged with the new text.
        FamilyApi.editFamilyInfo(this, (success, errorCode, errorMsg, data) -> {
            // The dialog is dismissed before either outcome is handled.
            progressDialog.dismiss();
            if (success) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_FAMILY_ANNOUNMENT, announcement));
                finish();
            } else {
                // Falls back to the generic network error text when no message comes back.
                ToastUtils.showToast(mActivity, errorMsg == null ? getString(R.string.a_tips_net_error) : errorMsg);
            }
        }, getIntent().getStringExtra(EXTRA_FAMILY_ID), getIntent().getStringExtra(EXTRA_LOGO), announcement);
    }

    /**
     * The caller receives the saved text in onActivityResult under EXTRA_FAMILY_ANNOUNMENT, with
     * this requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String familyId, String logo, String announcement) {
        Intent intent = new Intent(activity, FamilyEditAnnouncementActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        intent.putExtra(EXTRA_LOGO, logo);
        intent.putExtra(EXTRA_FAMILY_ANNOUNMENT, announcement);
        activity.startActivityForResult(intent, requestCode);
    }
}
