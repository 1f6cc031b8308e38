package com.lormedex.feizao.voicechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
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
    public void voiceChatTabLoadsThenOneTapMatchOpensTheChatScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(5).select();
        TextView online = main.findViewById(R.id.tv_person_count);
        waitUntil(() -> "25人在线".equals(online.getText().toString()));
        assertEquals("25人在线", online.getText().toString());

        tap(main.findViewById(R.id.effect_view));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals("1", backend.lastRequest("/voiceChat/setRandomMatch").params.get("open"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VoiceChatActivity.ACTION_TYPE_LAUNCH, next.getIntExtra(VoiceChatActivity.EXTRA_ACTION_TYPE, 0));
    }
}
