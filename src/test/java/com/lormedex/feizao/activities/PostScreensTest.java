/*
 * Starts each post and fan-circle screen from a plain intent and drives it against the backend
 * from ScreenTestBase. The screens covered are the support message list leading to a post's
 * detail, a post the server refuses, a user's post list with like and delete, and the fan-circle
 * list reloading after one is added. ListView rows exist only after a layout pass, so laidOut and
 * the polling loops measure and lay out before reading children. nextPage reads
 * UserDynamicActivity's static paging state, and countRequests counts backend requests by exact
 * path.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.user.act.MeFanActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The post and fan-circle screens, each started by its intent as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest extends ScreenTestBase {

    /**
     * ListView creates its child rows only during layout, so without this getChildAt would return
     * null.
     */
    private static ListView laidOut(ListView list) {
        // A spec of 0 is UNSPECIFIED with size 0 in both directions, letting the list size itself.
        list.measure(0, 0);
        // A 2000px tall frame leaves room for the header and several rows.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void supportMessagesAreListedAndATapOpensAndLoadsThePost() throws Exception {
        SuportActivity page = Robolectric.buildActivity(SuportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuportActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.author_listview);
        int headers = list.getHeaderViewsCount();
        // More items than headers plus footers means at least one message row has arrived.
        waitFor(() -> list.getAdapter().getCount() > headers + list.getFooterViewsCount());
        assertEquals("support", backend.lastRequest("/message/meMessages").params.get("type"));
        // The list is at its top, so the first message row is the child right after the headers.
        View row = laidOut(list).getChildAt(headers);
        assertEquals("路人甲", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // The click position counts the headers too, so passing headers selects the first data
        // row.
        list.performItemClick(row, headers, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupPostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is handed a Map whose "id" is "301", which is all it gets to find the
        // post.
        assertEquals("301", ((Map<?, ?>) next.getSerializableExtra(GroupPostDetailActivity.EXTRA_POST)).get("id"));

        // the post, given by its id alone, is loaded and shown
        GroupPostDetailActivity post = Robolectric.buildActivity(GroupPostDetailActivity.class, next).setup().get();
        TextView content = post.findViewById(R.id.item_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("301", backend.lastRequest("/group/postDetail").params.get("postId"));
        // The topic markup reaches the text view unchanged.
        assertEquals("今晚的直播太好听了 <topic>好声音</topic>", content.getText().toString());
        assertEquals("测试用户", ((TextView) post.findViewById(R.id.item_nickname)).getText().toString());
        assertEquals("3", ((TextView) post.findViewById(R.id.item_support)).getText().toString());
    }

    @Test
    public void aPostTheServerRefusesShowsTheServersMessage() throws Exception {
        // The post detail answers code 404 with a message, and the screen must show that message
        // as a toast.
        backend.answer("/group/postDetail", "{\"code\":404,\"msg\":\"帖子已被删除\",\"data\":null}");
        Map<String, String> byId = new HashMap<>();
        byId.put("id", "7702");
        // Only an id is given, so the screen has to fetch the post and gets the refusal.
        Robolectric.buildActivity(GroupPostDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupPostDetailActivity.class).putExtra(GroupPostDetailActivity.EXTRA_POST, (Serializable) byId)).setup();
        waitFor(() -> "帖子已被删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUsersPostsAreListedLikedAndDeleted() throws Exception {
        // Set before the screen is created, so the page starts as signed in.
        AppLocalConfig.getInstance().isLogged = true;
        // Only created here, so the list can be fetched before start and resume trigger the loads
        // described below.
        ActivityController<UserDynamicActivity> screen = Robolectric.buildActivity(UserDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDynamicActivity.class)
                        .putExtra(UserDynamicActivity.extraUserId, "10001")).create();
        UserDynamicActivity page = screen.get();
        ListView list = page.findViewById(R.id.author_listview);
        // the page asks for its first page twice (as its views are made and as its data loads): once both are
        // asked, only the later answer counts, and the next page to load is page 1
        screen.start().postCreate(null).resume().visible();
        // Both requests have to be counted, and pageIndex read as 1, before the list is checked;
        // otherwise the first answer could still be replaced.
        waitFor(() -> countRequests(backend, "/group/userPosts") == 2 && nextPage() == 1);
        assertEquals("10001", backend.lastRequest("/group/userPosts").params.get("uid"));
        // Two posts from the backend sit between the header and footer views.
        assertEquals(list.getHeaderViewsCount() + 2 + list.getFooterViewsCount(), list.getAdapter().getCount());
        View row = laidOut(list).getChildAt(list.getHeaderViewsCount());

        TextView like = row.findViewById(R.id.item_support);
        like.performClick();
        waitFor(() -> backend.lastRequest("/group/supportPost") != null);
        assertEquals("301", backend.lastRequest("/group/supportPost").params.get("postId"));
        // The like count of post 301 goes from 3 to 4 after the like is sent.
        assertEquals("4", like.getText().toString());

        row.findViewById(R.id.item_more).performClick();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_content);
        // The first entry of the action sheet is the delete action, which asks for confirmation.
        sheet.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // BlackListActivityTest.find locates a view in the dialog by its text; it is used here for
        // both the prompt and the confirm button.
        assertNotNull(BlackListActivityTest.find(confirm.getWindow().getDecorView(), "确定删除这条帖子吗？"));
        BlackListActivityTest.find(confirm.getWindow().getDecorView(), "确定").performClick();
        // After the delete, one post row is left between the header and footer views.
        waitFor(() -> backend.lastRequest("/group/deletePost") != null
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        assertEquals("301", backend.lastRequest("/group/deletePost").params.get("postId"));
    }

    @Test
    public void myFanCirclesAreListedAndReloadWhenOneIsAdded() throws Exception {
        MeFanActivity page = Robolectric.buildActivity(MeFanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeFanActivity.class)).setup().get();
        View screen = page.getWindow().getDecorView();
        // The screen is laid out on each poll, because the rows only appear after layout once the
        // data is in.
        waitFor(() -> {
            screen.measure(0, 0);
            screen.layout(0, 0, 480, 2000);
            return BlackListActivityTest.find(screen, "好声音粉圈") != null && BlackListActivityTest.find(screen, "演唱会粉圈") != null;
        });
        // The load count so far is kept so the reload is detected as an increase, however many
        // loads the page made on opening.
        int loads = countRequests(backend, "/group/myGroups");

        page.findViewById(R.id.add_fanquan).performClick();
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddFanActivity.class.getName(), add.getComponent().getClassName());
        AddFanActivity adding = Robolectric.buildActivity(AddFanActivity.class, add).setup().get();
        adding.findViewById(R.id.add_fanquan).performClick();
        // AddFanActivity's add button must finish it with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

        // Passing that result back to the fan page is what triggers its reload of
        // "/group/myGroups".
        shadowOf(page).receiveResult(add, shadowOf(adding).getResultCode(), null);
        waitFor(() -> countRequests(backend, "/group/myGroups") > loads);
    }

    /**
     * Reads the private static pageIndex of UserDynamicActivity by reflection, passing null as the
     * owner because the field is static; a missing field fails the test as an AssertionError.
     */
    private static int nextPage() {
        try {
            Field pageIndex = UserDynamicActivity.class.getDeclaredField("pageIndex");
            pageIndex.setAccessible(true);
            return pageIndex.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts requests whose path equals the given path exactly, so a path that merely ends the
     * same way is not counted.
     */
    private static int countRequests(BackendStandIn backend, String path) {
        int n = 0;
        for (BackendStandIn.Request request : backend.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }
}
