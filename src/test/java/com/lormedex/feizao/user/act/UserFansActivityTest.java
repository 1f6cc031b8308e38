/*
 * Tests the fans and follow lists of user 10001 against the backend from UserScreenTest. open
 * launches either page from a host activity and builds it from the captured intent. rows waits
 * until the list holds more than its header and footer rows, then measures and lays it out so that
 * row views exist for findViewById and clicks. Each test presses a row's follow button and checks
 * the request the server recorded.
 */
package com.lormedex.feizao.user.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFansActivityTest extends UserScreenTest {

    /**
     * Any class other than UserFansActivity is opened through UserFollowActivity.start, so page
     * must be one of these two for the cast to T to hold.
     */
    private static <T extends Activity> T open(Class<T> page) {
        Activity host = Robolectric.setupActivity(Activity.class);
        if (page == UserFansActivity.class) {
            UserFansActivity.launchForResult(host, "10001", true, 0x100);
        } else {
            UserFollowActivity.start(host, "10001", true, 0x100);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Without measure and layout the ListView creates no child views, so findViewById on it would
     * find no row; the 480 by 2000 bounds give the rows room to be created.
     */
    private static ListView rows(Activity page) throws InterruptedException {
        ListView list = page.findViewById(R.id.author_listview);
        // getAdapter().getCount() includes header and footer views, so data has arrived only once
        // the count exceeds them.
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void myFansListFollowsAFanFromItsRow() throws Exception {
        UserFansActivity page = open(UserFansActivity.class);
        ListView list = rows(page);

        assertEquals("我的粉丝", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals("10001", backend.lastRequest("/user/fansList").params.get("uid"));
        TextView name = list.findViewById(R.id.item_lv_focus_nickname);
        assertEquals("夏天的风", name.getText().toString());
        ((android.view.View) name.getParent().getParent()).findViewById(R.id.item_user_focus).performClick();
        waitUntil(() -> backend.lastRequest("/user/addAttention") != null);

        // Following that fan sends the fan's uid, 20002, as attentionUid.
        assertEquals("20002", backend.lastRequest("/user/addAttention").params.get("attentionUid"));
    }

    @Test
    public void myFollowListUnfollowsAndOpensTheProfile() throws Exception {
        UserFollowActivity page = open(UserFollowActivity.class);
        ListView list = rows(page);

        list.findViewById(R.id.item_user_focus).performClick();
        waitUntil(() -> backend.lastRequest("/user/removeAttention") != null);
        assertEquals("20001", backend.lastRequest("/user/removeAttention").params.get("removeAttentionUid"));

        // Positions count header views, so the first data row sits at getHeaderViewsCount() both
        // as a child index and as a position.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra(PersonInfoActivity.EXTRA_USER_ID));
    }
}
