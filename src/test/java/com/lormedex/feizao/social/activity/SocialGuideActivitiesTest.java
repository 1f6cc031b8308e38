/*
 * Covers the guided profile pages: complete info with its gender and birthday checks, avatar
 * upload, bio, and interest tags. Each test builds the page and drives it with click, so tap
 * guards reset between taps. Where a request is sent, it waits for the page to finish, then checks
 * what the backend received and the result the page set. Dialog choices are read through
 * ShadowDialog and need an idle main looper before the page sees them.
 */
package com.lormedex.feizao.social.activity;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        // With can_edit_gender true, pressing next before choosing a gender fills the hint with
        // the choose-gender prompt.
        Intent intent = new Intent().putExtra("can_edit_gender", true);
        Activity page = Robolectric.buildActivity(SocialGuideCompleteInfoActivity.class, intent).setup().get();
        TextView hint = page.findViewById(R.id.tv_input_hint);

        click(page, R.id.btn_next);
        assertEquals("请选择性别", hint.getText().toString());

        click(page, R.id.iv_female);
        click(page, R.id.tv_choose_birthday);
        // The birthday picker is read as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the label reads 1995-03-07.
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback write the label before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1995-03-07", ((TextView) page.findViewById(R.id.tv_choose_birthday)).getText().toString());

        click(page, R.id.btn_next);
        waitUntil(page::isFinishing);

        Map<String, String> params = backend.lastRequest("/social/editinfo").params;
        // Choosing female sends sex as 2, and the birthday goes in the same yyyy-MM-dd form as the
        // label.
        assertEquals("2", params.get("sex"));
        assertEquals("1995-03-07", params.get("birthday"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void closingTheBirthdayPickerWithoutAChoiceStillAsksForTheBirthday() throws Exception {
        Intent intent = new Intent().putExtra("can_edit_gender", true);
        Activity page = Robolectric.buildActivity(SocialGuideCompleteInfoActivity.class, intent).setup().get();
        TextView hint = page.findViewById(R.id.tv_input_hint);
        // The first next with no gender shows the hint, and picking male then hides it as
        // INVISIBLE.
        click(page, R.id.btn_next);
        click(page, R.id.iv_male);
        assertEquals(View.INVISIBLE, hint.getVisibility());

        click(page, R.id.tv_choose_birthday);
        // Cancelling the picker leaves no birthday chosen.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        click(page, R.id.btn_next);

        // With a gender but no birthday, next shows the choose-birthday prompt, and lastRequest
        // returns null because no editinfo request was sent.
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("请选择生日", hint.getText().toString());
        assertNull(backend.lastRequest("/social/editinfo"));
    }

    @Test
    public void uploadAvatarSendsTheCroppedPictureThenReturnsSuccess() throws Exception {
        // An empty temp file gives the page a real path to upload.
        File cropped = File.createTempFile("avatar", ".jpg");
        Activity page = Robolectric.setupActivity(SocialGuideUploadAvatarActivity.class);
        // Delivers the crop result straight to the page with request code 4128 and the file path
        // under image_path.
        shadowOf(page).callOnActivityResult(4128, Activity.RESULT_OK, new Intent().putExtra("image_path", cropped.getPath()));
        waitUntil(page::isFinishing);

        // The picture goes out as a multipart part named headPic.
        assertTrue(backend.lastRequest("/social/editinfo").parts.contains("headPic"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("extra_upload_success", false));
    }

    @Test
    public void bioIsSavedThenThePersonalityTagsStepOpens() throws Exception {
        Activity page = Robolectric.setupActivity(SocialGuideBioActivity.class);
        ((TextView) page.findViewById(R.id.et_bio)).setText("爱唱歌");
        click(page, R.id.btn_next);
        waitUntil(page::isFinishing);

        // The bio is sent to /social/edittag, not to editinfo.
        assertEquals("爱唱歌", backend.lastRequest("/social/edittag").params.get("bio"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SocialGuideChooseTagsActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a missing extra_tag_page fails the check; the
        // next step must be opened with it explicitly false.
        assertEquals(false, next.getBooleanExtra("extra_tag_page", true));
    }

    @Test
    public void interestTagsStepSendsThePickedTagsAndEndsTheGuide() throws Exception {
        Intent intent = new Intent().putExtra("extra_tag_page", true);
        Activity page = Robolectric.buildActivity(SocialGuideChooseTagsActivity.class, intent).setup().get();
        RecyclerView tags = page.findViewById(R.id.recyclerView_tags);
        // Four tags must load before layout, and the second one, child 1, is the one picked.
        waitUntil(() -> tags.getAdapter().getItemCount() == 4);
        tags.measure(1080, 1920);
        tags.layout(0, 0, 1080, 1920);
        tags.getChildAt(1).performClick();
        click(page, R.id.btn_commit);
        waitUntil(page::isFinishing);

        // Only the picked tag is sent under interestTags.
        assertEquals("旅行", backend.lastRequest("/social/edittag").params.get("interestTags"));
    }
}
