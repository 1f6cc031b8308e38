/*
 * Opens MainActivity and checks the follow tab. The followed anchors appear with their status, and
 * the first page is requested with page 0 and limit 10 and stored in the app's SQLite database.
 * Tapping a row opens the room; tapping a head opens the user page. The second test makes the
 * first load fail, then restores the normal answer from the stub file and taps the progress view
 * to retry, expecting exactly two list requests.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.user.act.PersonInfoActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FocusTabTest extends ScreenTestBase {

    @Test
    public void focusTabShowsFollowedAnchorsAndOpensTheirRoomAndPage() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.findViewById(R.id.main_content);
        // Waits, through RankTabTest's shownTexts helper, until the second anchor's name is shown,
        // which means the list has loaded.
        waitUntil(() -> RankTabTest.shownTexts(root).contains("小鹿乱撞"));

        List<String> texts = RankTabTest.shownTexts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("甜甜圈", "直播中", "小鹿乱撞", "休息中")));
        BackendStandIn.Request request = backend.lastRequest("/user/focusList");
        assertEquals("0", request.params.get("page"));
        assertEquals("10", request.params.get("limit"));
        // The first page is cached.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("feizao.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT nickname FROM person_info WHERE uid = ?", new String[]{"20003"})) {
            // The database is opened read-only so the check cannot change it. moveToFirst fails
            // the test if no row has uid 20003.
            assertTrue(cursor.moveToFirst());
            assertEquals("小鹿乱撞", cursor.getString(0));
        }

        ListView list = root.findViewById(R.id.author_listview);
        // List positions count the headers, so the first data row sits at the index equal to the
        // header count.
        int first = list.getHeaderViewsCount();
        // An item click on the first row starts the social live room, with the room id passed as
        // EXTRA_RID.
        list.performItemClick(list.getChildAt(first), first, 0);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals("com.lormedex.feizao.live.activity.SocialLiveUserActivity", room.getComponent().getClassName());
        assertEquals("30001", room.getStringExtra("EXTRA_RID"));

        // The head view of the second row opens that anchor's user page rather than the room.
        list.getChildAt(first + 1).findViewById(R.id.item_anchor_head).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("20003", page.getStringExtra(PersonInfoActivity.EXTRA_USER_ID));
    }

    @Test
    public void aFailedFirstLoadShowsTheFailureAndRetriesOnTap() throws Exception {
        // A code of 500 with null data makes the first load fail.
        backend.answer("/user/focusList", "{\"code\": 500, \"msg\": \"服务器繁忙\", \"data\": null}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.findViewById(R.id.main_content);
        waitUntil(() -> RankTabTest.shownTexts(root).contains("加载失败，点击重试"));

        // Restores the stub file's content so the retry gets the normal list.
        backend.answer("/user/focusList", new String(Files.readAllBytes(Paths.get("stubs/server/data/user/focusList.json")),
                StandardCharsets.UTF_8));
        root.findViewById(R.id.progress).performClick();
        waitUntil(() -> RankTabTest.shownTexts(root).contains("甜甜圈"));
        // Counts every request to the path: the failed first one plus the retry. The tap must
        // therefore send exactly one more request.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/user/focusList")).count());
    }
}
