/*
 * Checks MyFamilyActivity. The user's own family shows in a head row and the supported families
 * are listed below it. Tapping the own family opens its detail, while item clicks on the head row
 * or on the load-more footer row start nothing.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.family.FamilyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFamilyActivityTest extends FamilyTestBase {

    @Test
    public void showsMyFamilyAndTheSupportedOnesAndOpensMine() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        MyFamilyActivity.start(from);
        MyFamilyActivity page = Robolectric.buildActivity(MyFamilyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> findText(root, "星河家族 Lv.5（42人）") != null);
        assertNotNull(findText(root, "甜心家族 Lv.3（12人）"));
        assertNotNull(findText(root, "我支持的家族"));

        // layout_item_family_list is the own-family head view; tapping it opens family 301.
        click(root.findViewById(R.id.layout_item_family_list));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra(FamilyDetailActivity.FAMILY_ID_EXTRA_KEY));
    }

    @Test
    public void tappingTheHeaderOrFooterRowOpensNothing() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        MyFamilyActivity.start(from);
        MyFamilyActivity page = Robolectric.buildActivity(MyFamilyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> findText(root, "甜心家族 Lv.3（12人）") != null);

        ListView list = page.findViewById(R.id.lv_family_my);
        // The last position is the load-more footer, and getHeaderViewsCount() - 1 is the last
        // header, the my-family head.
        list.performItemClick(null, list.getCount() - 1, 0);   // the load-more footer
        list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);   // the my-family head

        // Neither item click started an activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
