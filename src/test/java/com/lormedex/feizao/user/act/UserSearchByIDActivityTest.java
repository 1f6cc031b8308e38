/*
 * Checks that UserSearchByIDActivity, started for family 88, lists members, finds a user by ID and
 * sends a family invite for that user. The page is built from the intent the host started. The
 * test waits out the first member list, types an ID, lays out the list to reach the row views and
 * presses that row's invite button.
 */
package com.lormedex.feizao.user.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSearchByIDActivityTest extends UserScreenTest {

    @Test
    public void aFamilyInvitesTheUserFoundById() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // "88" must come back later as familyId in the invite request.
        UserSearchByIDActivity.start(host, "88");
        UserSearchByIDActivity page = Robolectric.buildActivity(UserSearchByIDActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_id_search)).getRefreshableView();
        // the member list shown first, so that its answer can't replace the search's
        waitUntil(() -> backend.lastRequest("/user/memberList") != null && list.getAdapter().getCount() == 3);

        ((EditText) page.findViewById(R.id.et_id_search_content)).setText("20003");
        // The count is 3 both before and after the search, so also waiting for the searchUser
        // request is what separates the two lists.
        waitUntil(() -> backend.lastRequest("/user/searchUser") != null && list.getAdapter().getCount() == 3);
        // Measure and layout create the row views that findViewById needs below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("小鹿乱撞", ((TextView) list.findViewById(R.id.tv_item_id_search_name)).getText().toString());

        list.findViewById(R.id.btn_item_id_search_invite_family).performClick();
        waitUntil(() -> backend.lastRequest("/family/inviteMember") != null);
        assertEquals("20003", backend.lastRequest("/family/inviteMember").params.get("uid"));
        assertEquals("88", backend.lastRequest("/family/inviteMember").params.get("familyId"));
    }
}
