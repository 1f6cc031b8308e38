/*
 * Opens LiveRankActivity through its start helper and checks the title and tabs for one rank type,
 * and the room rank list for another, with BackendStandIn serving the data. Each test starts its
 * own server and stops it in finally, so a failed assertion does not leave it running. The list
 * tests wait for the asynchronous load, then either lay out the RecyclerView to read rows or check
 * the empty state when the server returns an empty array.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.Waits;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.ui.widget.SuperLoadingLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LiveRankActivityTest {

    @Test
    public void withoutTheCostRankTheTotalTabIsLeftOut() throws Exception {
        // The server reads the data directory; the preference below sends the app's requests to
        // it.
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            // Type 0 with rid 5001 yields the title and tab set checked below.
            LiveRankActivity.start(room, 0, "5001");
            Intent intent = Shadows.shadowOf(room).getNextStartedActivity();

            LiveRankActivity page = Robolectric.buildActivity(LiveRankActivity.class, intent).setup().get();

            assertEquals(page.getString(R.string.live_pao_rank), ((TextView) page.findViewById(R.id.top_title)).getText().toString());
            TabLayout tabs = page.findViewById(R.id.tab_layout);
            // There are three tabs in all; only the second and third labels are checked, as the
            // week and fans ranks.
            assertEquals(3, tabs.getTabCount());
            assertEquals(page.getString(R.string.rank_weekP), tabs.getTabAt(1).getText().toString());
            assertEquals(page.getString(R.string.rank_fansP), tabs.getTabAt(2).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theRoomRankListsOnOpening() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            // Type 1 opens the room rank, which is requested with this rid.
            LiveRankActivity.start(room, 1, "5001");
            LiveRankActivity page = Robolectric.buildActivity(LiveRankActivity.class,
                    Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
            RecyclerView list = page.findViewById(R.id.recyclerView);

            // The served data has two rank rows, and polling waits for the background load to fill
            // the adapter.
            Waits.waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("5001", backend.lastRequest(LiveRepository.ROOM_RANK).params.get("rid"));
            // The list is laid out so the first row's holder exists before its nickname is read.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            assertEquals("阿星", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tvNickname)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anEmptyRoomRankShowsTheEmptyMessage() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            // An empty data array should lead to the empty state, not an error.
            backend.answer(LiveRepository.ROOM_RANK, "{\"code\":0,\"msg\":\"\",\"data\":[]}");
            Activity room = Robolectric.buildActivity(Activity.class).setup().get();
            LiveRankActivity.start(room, 1, "5001");
            LiveRankActivity page = Robolectric.buildActivity(LiveRankActivity.class,
                    Shadows.shadowOf(room).getNextStartedActivity()).setup().get();

            // The empty text is set once the load finishes, so it is polled for.
            Waits.waitFor(() -> page.getString(R.string.rank_no_data)
                    .equals(((TextView) page.findViewById(R.id.tvEmpty)).getText().toString()));
            // The loading layout must also report STATUS_EMPTY, not only show the text.
            assertEquals(SuperLoadingLayout.STATUS_EMPTY, ((SuperLoadingLayout) page.findViewById(R.id.loadingPager)).getStatus());
        } finally {
            backend.stop();
        }
    }
}
