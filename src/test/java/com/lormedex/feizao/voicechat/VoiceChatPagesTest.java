/*
 * Covers three voice chat screens against the inherited backend: the profile editor with its
 * gender check and date picker, the recommended users list, and the chat records list with its
 * follow button. Each test builds its activity and acts through views and dialogs on the page. It
 * then waits for the server's reply to show in views, or for the page to finish, and checks the
 * recorded request parameters.
 */
package com.lormedex.feizao.voicechat;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.voicechat.activity.EditVoiceChatUserInfoActivity;
import com.lormedex.feizao.voicechat.activity.RecommendVoiceChatUsersActivity;
import com.lormedex.feizao.voicechat.activity.VoiceChatRecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatPagesTest extends VoiceTestBase {

    @Test
    public void editUserInfoAsksForGenderThenSubmitsGenderAndBirthday() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVoiceChatUserInfoActivity.class)
                .putExtra(EditVoiceChatUserInfoActivity.EXTRA_CAN_EDIT_SEX, true);
        EditVoiceChatUserInfoActivity page = Robolectric.buildActivity(EditVoiceChatUserInfoActivity.class, intent).setup().get();
        // Submitting before a gender is chosen shows the prompt and sends nothing, and the null
        // lastRequest confirms that nothing was sent.
        tap(page.findViewById(R.id.btn_commit));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_input_gender_first).getVisibility());
        assertNull(backend.lastRequest("/voiceChat/completeUserInfo"));

        tap(page.findViewById(R.id.tv_male));
        tap(page.findViewById(R.id.tv_birthday_hint));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 2 is March and the page must show
        // 1995-03-07.
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog has closed, so its date has been passed back to the page.
        waitUntil(() -> !picker.isShowing());
        assertEquals("1995-03-07", ((TextView) page.findViewById(R.id.tv_birthday)).getText().toString());
        tap(page.findViewById(R.id.btn_commit));
        // The page finishing is the sign that the submit went through, so the request is read
        // after it.
        waitUntil(page::isFinishing);

        // Choosing tv_male is expected to send sex=1 along with the picked birthday.
        assertEquals("1", backend.lastRequest("/voiceChat/completeUserInfo").params.get("sex"));
        assertEquals("1995-03-07", backend.lastRequest("/voiceChat/completeUserInfo").params.get("birthday"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void recommendedUsersListTheServersUsers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendVoiceChatUsersActivity.class)
                .putExtra(RecommendVoiceChatUsersActivity.EXTRA_CAN_EDIT_GENDER, true);
        RecommendVoiceChatUsersActivity page = Robolectric.buildActivity(RecommendVoiceChatUsersActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Three items in the adapter means the recommend request has been answered.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("为你推荐", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // The first request asks for page 0.
        assertEquals("0", backend.lastRequest("/voiceChat/recommendUsers").params.get("page"));
    }

    @Test
    public void recordsFollowThePeerOfARecord() throws Exception {
        VoiceChatRecordsActivity page = Robolectric.setupActivity(VoiceChatRecordsActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Two child views means both record rows are laid out. The second row's follow button is
        // already hidden.
        waitUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("甜甜圈", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_follow).getVisibility());

        tap(first.findViewById(R.id.tv_follow));
        // Following hides the first row's button once the server answers, and the addAttention
        // request must carry the peer's uid 20001.
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.tv_follow).getVisibility() == View.GONE);

        assertEquals("20001", backend.lastRequest("/user/addAttention").params.get("attentionUid"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_follow).getVisibility());
    }
}
