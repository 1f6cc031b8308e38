/*
 * Loads the recommended users into RecommendFollowingActivity and checks only the second one.
 * After tapping follow, the test expects exactly one "/user/addAttention" request for that user's
 * id, and MainActivity started as the page finishes.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendFollowingActivityTest extends ScreenTestBase {

    @Test
    public void followsThePickedUserThenOpensTheMainPage() throws Exception {
        RecommendFollowingActivity page = Robolectric.setupActivity(RecommendFollowingActivity.class);
        LinearLayout users = page.findViewById(R.id.recommend_users);
        // The backend answers three recommended users, each shown as a CheckBox row.
        waitUntil(() -> users.getChildCount() == 3);
        CheckBox second = (CheckBox) users.getChildAt(1);
        assertEquals("夏天的风", second.getText().toString());
        second.setChecked(true);
        page.findViewById(R.id.recommend_btn_follow).performClick();
        waitUntil(page::isFinishing);

        assertEquals("20002", backend.lastRequest("/user/addAttention").params.get("attentionUid"));
        // The count uses endsWith, so any follow request, whatever its prefix, would count; the
        // test expects only the one for the checked user.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("addAttention")).count());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
