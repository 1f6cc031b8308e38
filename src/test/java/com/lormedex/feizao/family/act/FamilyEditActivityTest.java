/*
 * Covers the family edit page opened for family 301 with a logo URL and an announcement passed in
 * through startForResult. A cropped logo result is uploaded at once, together with the current
 * announcement. A new announcement is saved by FamilyEditAnnouncementActivity, and its result is
 * handed back to the page. Both paths leave RESULT_OK set on the edit page.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.family.FamilyTestBase;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyEditActivityTest extends FamilyTestBase {

    private FamilyEditActivity open() {
        Activity detail = Robolectric.setupActivity(Activity.class);
        FamilyEditActivity.startForResult(detail, "301", "http://img/logo.png", "一起玩", 0x3001);
        return Robolectric.buildActivity(FamilyEditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCroppedLogoIsUploadedAtOnce() throws Exception {
        FamilyEditActivity page = open();
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});

        // Delivers a crop result with request code 4128; the page uploads it without waiting for a
        // save tap.
        page.onActivityResult(4128, Activity.RESULT_OK, new Intent().putExtra("image_path", logo.getPath()));
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        BackendStandIn.Request request = backend.lastRequest("/family/editFamilyInfo");
        assertEquals("301", request.params.get("familyId"));
        // The announcement passed in at start is sent along with the logo, so changing the logo
        // keeps it unchanged.
        assertEquals("一起玩", request.params.get("announcement"));
        assertTrue(request.parts.contains("logo"));
        assertEquals("家族信息已修改", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void theNewDeclarationIsSavedAndShown() throws Exception {
        FamilyEditActivity page = open();
        // Tapping the introduction row starts the announcement editor, prefilled with the current
        // text.
        click(page.findViewById(R.id.ry_edit_data_ll_introduction));
        Intent edit = shadowOf(page).getNextStartedActivity();
        FamilyEditAnnouncementActivity editor = Robolectric.buildActivity(FamilyEditAnnouncementActivity.class, edit).setup().get();
        assertEquals("一起玩", ((EditText) editor.findViewById(R.id.et_family_announcement)).getText().toString());

        ((EditText) editor.findViewById(R.id.et_family_announcement)).setText("周末一起开黑");
        // The editor sends editFamilyInfo itself and finishes once the reply arrives.
        click(editor.findViewById(R.id.top_right_text_bg));
        waitUntil(editor::isFinishing);

        assertEquals("周末一起开黑", backend.lastRequest("/family/editFamilyInfo").params.get("announcement"));
        // Robolectric does not route results back between activities, so the editor's result is
        // passed to the page by hand with request code 101.
        page.onActivityResult(101, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("周末一起开黑", ((TextView) page.findViewById(R.id.tv_edit_data_tv_introduction)).getText().toString());
        // After the result the page shows the new text and marks its own result OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
