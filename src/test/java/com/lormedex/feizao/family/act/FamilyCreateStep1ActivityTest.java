/*
 * Walks the two-step family creation flow against the backend started by FamilyTestBase. Step 1
 * picks the family type and starts step 2 with that type as an extra. Step 2 is filled and
 * confirmed, and the test reads the createFamily request the backend recorded. Each screen is
 * built from the intent the previous one started, so extras pass through as they would in the app.
 * The second test checks that cancelling the confirm dialog and then confirming again still sends
 * the form.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lormedex.feizao.R;
import com.lormedex.feizao.family.FamilyTestBase;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyCreateStep1ActivityTest extends FamilyTestBase {

    @Test
    public void createsARunFamilyFromTheTwoSteps() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        FamilyCreateStep1Activity.start(from);
        // Step 1 is built from the intent start() fired rather than directly, so whatever start()
        // puts in the intent is present.
        FamilyCreateStep1Activity step1 = Robolectric.buildActivity(FamilyCreateStep1Activity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        click(step1.findViewById(R.id.family_create_type_run_choice));
        click(step1.findViewById(R.id.top_right_text_bg));
        Intent form = shadowOf(step1).getNextStartedActivity();
        // Choosing the run type puts 1 in the extra; the default 0 would mean the extra was
        // missing.
        assertEquals(1, form.getIntExtra(FamilyCreateStep2Activity.EXTRA_FAMILY_TYPE, 0));

        FamilyCreateStep2Activity step2 = Robolectric.buildActivity(FamilyCreateStep2Activity.class, form).setup().get();
        fill(step2);
        click(step2.findViewById(R.id.top_right_text_bg));
        // Submitting is wired to the dialog's negative button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.family_dialog_btn_negative));
        // The upload replies asynchronously; waitUntil polls until step 2 finishes on success.
        waitUntil(step2::isFinishing);

        BackendStandIn.Request request = backend.lastRequest("/family/createFamily");
        assertEquals("甜心家族", request.params.get("familyName"));
        assertEquals("甜心", request.params.get("medal"));
        assertEquals("1", request.params.get("type"));
        // The logo travels as a multipart part, not as a form parameter.
        assertTrue(request.parts.contains("logo"));
        // A successful create finishes step 1 as well as step 2.
        assertTrue(step1.isFinishing());
    }

    @Test
    public void aConfirmBackedOutOfAndShownAgainSendsTheForm() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        FamilyCreateStep1Activity.start(from);
        FamilyCreateStep1Activity step1 = Robolectric.buildActivity(FamilyCreateStep1Activity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        click(step1.findViewById(R.id.family_create_type_run_choice));
        click(step1.findViewById(R.id.top_right_text_bg));
        FamilyCreateStep2Activity step2 = Robolectric.buildActivity(FamilyCreateStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
        fill(step2);

        click(step2.findViewById(R.id.top_right_text_bg));
        // Cancel dismisses the dialog without submitting; the next tap must open it again and
        // submit.
        ShadowDialog.getLatestDialog().cancel();   // backed out of the confirm dialog
        click(step2.findViewById(R.id.top_right_text_bg));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.family_dialog_btn_negative));
        waitUntil(step2::isFinishing);

        assertEquals("甜心家族", backend.lastRequest("/family/createFamily").params.get("familyName"));
    }

    /** Fills step 2 with the name 甜心家族, the medal 甜心 and a cropped logo. */
    private static void fill(FamilyCreateStep2Activity step2) throws Exception {
        ((EditText) step2.findViewById(R.id.family_create_info_name)).setText("甜心家族");
        ((EditText) step2.findViewById(R.id.family_create_info_module_name)).setText("甜心");
        // The file holds three bytes; its content is never checked, only that a logo part is
        // uploaded.
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        // Feeds a crop result straight into step 2, with the file path under "image_path" and 4128
        // as the request code.
        step2.onActivityResult(4128, Activity.RESULT_OK, new Intent().putExtra("image_path", logo.getPath()));
    }
}
