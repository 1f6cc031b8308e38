/*
 * Drives ModeratorSearchByIDActivity against the backend that UserScreenTest starts. A host
 * activity launches the page for a result, and the test builds the page from the intent the host
 * started. It then waits for the initial moderator list, types an ID to trigger a search, taps the
 * hit and checks the result handed back to the caller.
 */
package com.lormedex.feizao.user.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeratorSearchByIDActivityTest extends UserScreenTest {

    @Test
    public void searchingAnIdAndPickingTheHitReturnsTheModerator() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Robolectric records the launch instead of running it, so the started intent is taken
        // from the host and passed to buildActivity; this gives the page the same extras.
        ModeratorSearchByIDActivity.launchForResult(host, 7);
        ModeratorSearchByIDActivity page = Robolectric.buildActivity(ModeratorSearchByIDActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_id_search)).getRefreshableView();
        // Waits for the first list to fill the adapter; that list must have been requested with
        // type=1.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("1", backend.lastRequest("/user/moderatorList").params.get("type"));

        ((EditText) page.findViewById(R.id.et_id_search_content)).setText("20003");
        // Setting the text alone starts the search, with no button press. The wait needs both the
        // searchModerator request and a 3-row adapter, so the assertions read the search result
        // rather than the earlier list.
        waitUntil(() -> backend.lastRequest("/user/searchModerator") != null && list.getAdapter().getCount() == 3);
        assertEquals("20003", backend.lastRequest("/user/searchModerator").params.get("keyword"));

        // Clicking position 1 must finish the page with RESULT_OK and put both the ID 20003 and
        // that row's nickname in the result intent.
        list.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("20003", shadowOf(page).getResultIntent().getStringExtra(ModeratorSearchByIDActivity.EXTRA_MODERATOR_ID));
        assertEquals("小鹿乱撞", shadowOf(page).getResultIntent().getStringExtra(ModeratorSearchByIDActivity.EXTRA_MODERATOR_NAME));
    }
}
