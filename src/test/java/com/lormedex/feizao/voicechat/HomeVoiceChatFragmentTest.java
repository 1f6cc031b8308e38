/*
 * Walks the voice chat tab of MainActivity against the inherited backend. Selecting the tab loads
 * the online count. Tapping the accept switch sends setAcceptCalls with open=1 and updates the
 * hint. Tapping the effect view sends setRandomMatch and starts VoiceChatActivity in launch mode.
 */
package com.lormedex.feizao.voicechat;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeVoiceChatFragmentTest extends VoiceTestBase {

    @Test
    public void voiceChatTabLoadsAcceptsCallsAndOneTapMatchOpensTheChatScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(5).select();
        TextView online = main.findViewById(R.id.tv_person_count);
        // Waits on the shown text rather than on the request, so the assertion runs only after the
        // count has reached the view.
        waitUntil(() -> "25人在线".equals(online.getText().toString()));
        assertEquals("25人在线", online.getText().toString());

        SwitchCompat accept = main.findViewById(R.id.btn_accept_switch);
        tap(accept);
        TextView hint = main.findViewById(R.id.tv_accept_switch_hint);
        // The hint change marks the end of the switch's round trip; the request and the checked
        // state are asserted only after it.
        waitUntil(() -> "已开启接听，有人呼叫时会通知你".equals(hint.getText().toString()));
        assertEquals("1", backend.lastRequest("/voiceChat/setAcceptCalls").params.get("open"));
        assertEquals("已开启接听，有人呼叫时会通知你", hint.getText().toString());
        assertTrue(accept.isChecked());

        tap(main.findViewById(R.id.effect_view));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // read it below.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals("1", backend.lastRequest("/voiceChat/setRandomMatch").params.get("open"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VoiceChatActivity.ACTION_TYPE_LAUNCH, next.getIntExtra(VoiceChatActivity.EXTRA_ACTION_TYPE, 0));
    }
}
