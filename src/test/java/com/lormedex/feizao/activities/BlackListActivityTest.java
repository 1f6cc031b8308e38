/*
 * Covers two blacklist screens: the older one, reached from Settings after a logged-in start, and
 * the list-style one in com.lormedex.feizao.user.act. The first test removes a row through the
 * confirm dialog and checks the row count and the toast. The second makes the backend answer an
 * object where an array is expected, then waits for the retry text. The third reads the first
 * loaded page from the RecyclerView adapter.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitFor;
import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;

import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.model.http.Person;

import io.rong.imkit.RongIM;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest extends ScreenTestBase {

    /**
     * Searches depth-first from view for the first TextView whose text equals text exactly. It
     * checks the view itself before its children, in child order, and returns null when nothing
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void afterALoggedInStartTheBlacklistTakesAUserOff() throws Exception {
        RongIM.getInstance().logout();
        UserInfoConfig.getInstance().id = "10001";
        UserInfoConfig.getInstance().ryToken = "ry-token-10001";
        // An id, a token and the login flag are set before WelcomeActivity starts. Two seconds of
        // looper time let it start MainActivity, which is then built from that intent.
        AppLocalConfig.getInstance().updateLoginStatus(true);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.settings_black_list).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), next.getComponent().getClassName());

        BlackListActivity page = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
        ListView list = page.findViewById(R.id.author_listview);
        // The adapter count includes header and footer views, so a count above them means data
        // rows have arrived.
        waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Measuring and laying out the list creates its row views, so findViewById can reach the
        // first row's nickname and remove button.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("路人甲", ((TextView) list.findViewById(R.id.tvNickname)).getText().toString());
        int rows = list.getAdapter().getCount();

        // list.findViewById returns the first matching view, so this removes the first row.
        list.findViewById(R.id.btnRemove).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text inside the dialog's decor view.
        find(sheet.getWindow().getDecorView(), "确定").performClick();
        // Waits for the list to shrink once the removal is answered; the assertions below check it
        // dropped by exactly one.
        waitUntil(() -> list.getAdapter().getCount() < rows);

        assertEquals(rows - 1, list.getAdapter().getCount());
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlacklistThatCannotBeReadStopsTheSpinnerForARetry() throws Exception {
        // Here data is an object rather than an array, so the page's list parse fails.
        backend.answer("/message/blackList", "{\"code\":0,\"msg\":\"\",\"data\":{}}");   // not an array
        BlackListActivity page = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // before the mend the parse failure sent nothing and the spinner kept turning
        waitFor(() -> find(page.findViewById(R.id.progress), "加载失败，点击重试") != null);
    }

    @Test
    public void theListStyleBlacklistShowsTheBlockedUsers() throws Exception {
        // The class is fully qualified because it shares its simple name with the
        // BlackListActivity in this package.
        com.lormedex.feizao.user.act.BlackListActivity page =
                Robolectric.setupActivity(com.lormedex.feizao.user.act.BlackListActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        // The list-style screen asks for page "0" first.
        assertEquals("0", backend.lastRequest("/message/blackList").params.get("page"));
        // The adapter holds Person items, and the first one matches the first user in the
        // backend's list.
        assertEquals("路人甲", ((Person) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0)).nickname);
    }
}
