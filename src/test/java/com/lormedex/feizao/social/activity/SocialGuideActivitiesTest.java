package com.lormedex.feizao.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialGuideActivitiesTest extends SocialTestBase {

    @Test
    public void completeInfoSendsGenderAndBirthdayThenReturnsOk() throws Exception {
        Intent intent = new Intent().putExtra("can_edit_gender", true);
        Activity page = Robolectric.buildActivity(SocialGuideCompleteInfoActivity.class, intent).setup().get();
        TextView hint = page.findViewById(R.id.tv_input_hint);

        click(page, R.id.btn_next);
        assertEquals("请选择性别", hint.getText().toString());

        click(page, R.id.iv_female);
        click(page, R.id.tv_choose_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1995-03-07", ((TextView) page.findViewById(R.id.tv_choose_birthday)).getText().toString());

        click(page, R.id.btn_next);
        waitUntil(page::isFinishing);

        Map<String, String> params = backend.lastRequest("/social/editinfo").params;
        assertEquals("2", params.get("sex"));
        assertEquals("1995-03-07", params.get("birthday"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void uploadAvatarSendsTheCroppedPictureThenReturnsSuccess() throws Exception {
        File cropped = File.createTempFile("avatar", ".jpg");
        Activity page = Robolectric.setupActivity(SocialGuideUploadAvatarActivity.class);
        shadowOf(page).callOnActivityResult(4128, Activity.RESULT_OK, new Intent().putExtra("image_path", cropped.getPath()));
        waitUntil(page::isFinishing);

        assertTrue(backend.lastRequest("/social/editinfo").parts.contains("headPic"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("extra_upload_success", false));
    }
}
