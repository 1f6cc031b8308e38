package com.lormedex.feizao.social.activity;

import static com.lormedex.feizao.Waits.waitFor;
import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OthersActivityTest extends SocialTestBase {

    @Test
    public void showsTheProfileAndFollows() throws Exception {
        Intent intent = new Intent().putExtra("person_id", "20001");
        Activity page = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
        TextView nickname = page.findViewById(R.id.tv_nickname);
        // The profile loads from the backend, so every label check waits until the nickname shows
        // the server value.
        waitUntil(() -> "甜甜圈".equals(nickname.getText().toString()));
        assertEquals("每晚八点不见不散", ((TextView) page.findViewById(R.id.tv_bio)).getText().toString());
        assertEquals("ID：20001", ((TextView) page.findViewById(R.id.tv_user_id)).getText().toString());

        click(page, R.id.group_follow);
        TextView follow = page.findViewById(R.id.tv_follow);
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("20001", backend.lastRequest("/user/addAttention").params.get("attentionUid"));
        // The page sets RESULT_OK with person_focus_state true so its caller can learn of the
        // follow.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(true, shadowOf(page).getResultIntent().getBooleanExtra("person_focus_state", false));
    }

    @Test
    public void chatOpensTheConversationForAPersonWithoutAvatar() throws Exception {
        // The profile answer has uid, nickname and sex but no avatar field, the case this test is
        // about.
        backend.answer("/user/getUserInfo", "{\"code\":0,\"msg\":\"成功\",\"data\":"
                + "{\"uid\":\"20001\",\"nickname\":\"甜甜圈\",\"sex\":2}}");
        backend.answer("/social/canChat", "{\"code\":0,\"msg\":\"成功\",\"data\":{\"canChat\":true}}");
        Intent intent = new Intent().putExtra("person_id", "20001");
        Activity page = Robolectric.buildActivity(OthersActivity.class, intent).setup().get();
        TextView nickname = page.findViewById(R.id.tv_nickname);
        waitUntil(() -> "甜甜圈".equals(nickname.getText().toString()));

        click(page, R.id.group_chat);
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity below can
        // still read it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The URI is the package name, the private conversation path, targetId 20001 and the
        // percent-encoded title as query parameters.
        assertEquals("rong://" + page.getPackageName() + "/conversation/private?targetId=20001&title=%E7%94%9C%E7%94%9C%E5%9C%88",
                shadowOf(page).getNextStartedActivity().getDataString());
    }
}
