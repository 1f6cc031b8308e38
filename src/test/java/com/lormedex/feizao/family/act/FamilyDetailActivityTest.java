/*
 * Opens the detail page for family 302 through its start() intent and checks what a visitor and a
 * member can do. The replies come from the backend started in FamilyTestBase.
 * UserInfoConfig.familyId sets the user's side: 0 for no family, 302 for a member of this one.
 * backend.answer replaces the reply for one path, so a test can shape the detail or force an error
 * code.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.FamilyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyDetailActivityTest extends FamilyTestBase {

    /**
     * The page is built from the intent start() fired, so it reads the family id from its extra.
     */
    private FamilyDetailActivity open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        FamilyDetailActivity.start(from, "302");
        return Robolectric.buildActivity(FamilyDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aVisitorAsksToJoinAStarFamily() throws Exception {
        UserInfoConfig.getInstance().familyId = 0;
        FamilyDetailActivity page = open();
        View root = page.getWindow().getDecorView();
        // Details load asynchronously; waiting for the family name means the reply has been shown.
        waitUntil(() -> findText(root, "星河家族") != null);
        assertNotNull(findText(root, "一起追星"));
        assertNotNull(findText(root, "42/50"));

        click(findText(root, "申请加入"));
        // The toast only appears once the applyJoin reply has been handled.
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("302", backend.lastRequest("/family/applyJoin").params.get("familyId"));
        assertEquals("申请已提交，等待族长同意", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberLeavesTheFamilyFromTheSettingsMenu() throws Exception {
        // A detail reply with position 3 and status 1; with it, the settings menu hides the invite
        // entry.
        backend.answer("/family/getFamilyDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"familyId\":302,"
                + "\"familyName\":\"星河家族\",\"type\":1,\"position\":3,\"status\":1}}");
        UserInfoConfig.getInstance().familyId = 302;
        FamilyDetailActivity page = open();
        // settingDialog only exists once the detail has arrived, so tapping the settings button
        // earlier would open no menu.
        waitUntil(() -> page.settingDialog != null);

        click(page.findViewById(R.id.ry_setting));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_invite_family).getVisibility());
        click(menu.findViewById(R.id.tv_exit_family));
        waitUntil(page::isFinishing);

        assertEquals("302", backend.lastRequest("/family/exitFamily").params.get("familyId"));
        // Leaving resets the cached familyId to 0 and closes the page.
        assertEquals(0, UserInfoConfig.getInstance().familyId);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aJoinRefusedWithCode160IsExplainedInADialog() throws Exception {
        // Code 160 from applyJoin is shown in inviteFailDialog with the page's own wording rather
        // than the reply's msg.
        backend.answer("/family/applyJoin", "{\"code\":160,\"msg\":\"已有家族\",\"data\":null}");
        UserInfoConfig.getInstance().familyId = 0;
        FamilyDetailActivity page = open();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> findText(root, "申请加入") != null);

        click(findText(root, "申请加入"));
        waitUntil(() -> page.inviteFailDialog != null);

        assertTrue(page.inviteFailDialog.isShowing());
        assertNotNull(findText(page.inviteFailDialog.getWindow().getDecorView(), "你已加入其他家族，不能再加入"));
    }
}
