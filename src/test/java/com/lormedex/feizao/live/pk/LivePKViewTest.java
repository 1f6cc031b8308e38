package com.lormedex.feizao.live.pk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.activities.PkAnchorListActivity;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LivePKViewTest {

    @Test
    public void theAnchorOpensTheInviteListAcceptsAnInvitationAndSeesTheScores() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            backend.answer(PkApi.INVITE_PK, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            LivePKView pk = new LivePKView(room);
            pk.init(false, "2002", new LivePKConfig(), true);
            TextView action = room.findViewById(R.id.btn_pk_action);
            TextView status = room.findViewById(R.id.tv_pk_status);

            action.performClick();
            Intent list = Shadows.shadowOf(room).getNextStartedActivity();
            assertEquals(PkAnchorListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("2002", list.getStringExtra(PkAnchorListActivity.EXTRA_MID_KEY));

            OnInvitePK invite = new OnInvitePK();
            invite.mid = "3001";
            invite.nickname = "小鱼";
            invite.time = 300;
            pk.onInvitePK(invite);
            assertEquals("小鱼 邀请你进行5分钟PK", status.getText().toString());
            action.performClick();
            for (int i = 0; i < 500 && backend.lastRequest(PkApi.INVITE_PK) == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("3001", backend.lastRequest(PkApi.INVITE_PK).params.get("pkUid"));
            assertEquals("2002", backend.lastRequest(PkApi.INVITE_PK).params.get("mid"));

            OnPKStart start = new OnPKStart();
            start.nickname = "小鱼";
            start.time = 300;
            pk.onPKStart(start);
            OnPKGift gift = new OnPKGift();
            gift.mid = "3001";
            gift.score = 520;
            pk.onPKGift(gift);
            assertEquals("与 小鱼 PK中", status.getText().toString());
            assertEquals("520", ((TextView) room.findViewById(R.id.tv_pk_other_score)).getText().toString());
            assertEquals("05:00", ((TextView) room.findViewById(R.id.tv_pk_time)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
