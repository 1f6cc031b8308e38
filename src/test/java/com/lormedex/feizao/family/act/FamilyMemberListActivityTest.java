/*
 * Acting as user 10001 in family 301, removes a member from the list and checks the requests sent
 * and the page's result code. Removal takes an action sheet and then a confirm dialog, after which
 * the list reloads from page 0.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.FamilyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListActivityTest extends FamilyTestBase {

    @Test
    public void theLeaderRemovesAMemberAfterConfirming() throws Exception {
        UserInfoConfig.getInstance().id = "10001";
        Activity detail = Robolectric.setupActivity(Activity.class);
        // The family id and the value 1 go into the start intent; the page is built from that
        // intent.
        FamilyMemberListActivity.startForResult(detail, "301", 1, 0x3001);
        FamilyMemberListActivity page = Robolectric.buildActivity(FamilyMemberListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // page.getAdapter() counts members only, so three members give 3, unlike the ListView
        // count, which adds the header.
        waitUntil(() -> page.getAdapter().getCount() == 3);
        assertEquals("家族成员（3）", ((TextView) page.findViewById(R.id.top_title)).getText().toString());

        ListView list = ((PullToRefreshListView) page.findViewById(R.id.plv_member_list)).getRefreshableView();
        // Position 0 is the pull header, so position 2 is the second member, 甜甜圈, whose id is
        // 20001.
        list.performItemClick(null, 2, 2); // 甜甜圈, below the pull header
        Dialog sheet = ShadowDialog.getLatestDialog();
        findText(sheet.getWindow().getDecorView(), "移出家族").performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.family_dialog_btn_positive));
        // Counting getMemberList requests: the first load plus one reload after the removal makes
        // 2.
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.endsWith("getMemberList")).count() == 2);

        assertEquals("20001", backend.lastRequest("/family/removeMember").params.get("memberId"));
        assertEquals("301", backend.lastRequest("/family/removeMember").params.get("familyId"));
        // The reload after a removal starts again from page 0.
        assertEquals("0", backend.lastRequest("/family/getMemberList").params.get("page"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
