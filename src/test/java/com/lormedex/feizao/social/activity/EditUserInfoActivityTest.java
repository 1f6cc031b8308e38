/*
 * Walks the nickname edit flow. Tapping the nickname row on EditUserInfoActivity must start
 * EditNicknameActivity, which is then built from that same Intent, given a new name and saved.
 * Once the editor is finishing, the test checks the nickname sent to /user/modifyUserInfo and the
 * editor's result code.
 */
package com.lormedex.feizao.social.activity;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lormedex.feizao.R;
import com.lormedex.feizao.user.act.EditNicknameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest extends SocialTestBase {

    @Test
    public void nicknameRowOpensTheEditorWhichSavesTheNewName() throws Exception {
        Activity page = Robolectric.setupActivity(EditUserInfoActivity.class);
        // click idles the main looper for a second after the tap, so the next tap is not swallowed
        // by a tap guard.
        click(page, R.id.rl_nickname);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EditNicknameActivity.class.getName(), next.getComponent().getClassName());

        // Building the editor from the captured Intent hands it whatever extras the row put in.
        Activity editor = Robolectric.buildActivity(EditNicknameActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("新名字");
        editor.findViewById(R.id.btn_save).performClick();
        // Saving goes through the backend, so the request is checked only once the editor has
        // started finishing.
        waitUntil(editor::isFinishing);

        assertEquals("新名字", backend.lastRequest("/user/modifyUserInfo").params.get("nickname"));
        // The editor must return result code 100 after a save.
        assertEquals(100, shadowOf(editor).getResultCode());
    }
}
