/*
 * Opens the batch-send page with two picked fans in the intent, types a message padded with spaces
 * and presses send. It then checks the request the backend received and that the page closes with
 * RESULT_OK.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.server.BackendStandIn;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatchSendingActivityTest extends ScreenTestBase {

    /**
     * Builds one fan entry in the shape the page reads from the "selectReceiveInfo" extra: a map
     * holding uid and nickname.
     */
    private static HashMap<String, String> fan(String uid, String nickname) {
        HashMap<String, String> fan = new HashMap<>();
        fan.put("uid", uid);
        fan.put("nickname", nickname);
        return fan;
    }

    @Test
    public void aTextGoesToThePickedFansAndThePageCloses() throws Exception {
        ArrayList<HashMap<String, String>> fans = new ArrayList<>();
        fans.add(fan("7", "阿七"));
        fans.add(fan("9", "小九"));
        Intent intent = new Intent().putExtra("selectReceiveInfo", fans);
        BatchSendingActivity page = Robolectric.buildActivity(BatchSendingActivity.class, intent).setup().get();
        // Nicknames are joined in list order with the "、" separator.
        assertEquals("阿七、小九", ((TextView) page.findViewById(R.id.batch_sending_text)).getText().toString());

        ((EditText) page.findViewById(R.id.playing_et_msg_content)).setText(" 晚上八点开播 ");
        page.findViewById(R.id.playing_btn_send_msg).performClick();
        // waitUntil gives up silently after its steps. The assertTrue below is what fails if the
        // page never closes.
        waitUntil(page::isFinishing);

        BackendStandIn.Request sent = backend.lastRequest("/message/sendBatch");
        // The uids go out as one JSON array string in pick order. The content is sent trimmed of
        // the spaces typed around it.
        assertEquals("[\"7\",\"9\"]", sent.params.get("uids"));
        assertEquals("TxtMsg", sent.params.get("type"));
        assertEquals("晚上八点开播", sent.params.get("content"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
