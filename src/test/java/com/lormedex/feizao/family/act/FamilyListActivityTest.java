/*
 * Opens the family list and waits for the first page. It then searches by name and taps the single
 * result, checking that the detail intent carries that family's id.
 */
package com.lormedex.feizao.family.act;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lormedex.feizao.R;
import com.lormedex.feizao.family.FamilyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyListActivityTest extends FamilyTestBase {

    @Test
    public void searchesByNameAndOpensTheFamilyFound() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        FamilyListActivity.start(from);
        FamilyListActivity page = Robolectric.buildActivity(FamilyListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_family_search)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header and footer, so two families give
        // four.
        waitUntil(() -> list.getAdapter().getCount() == 2 + 2); // rows between the pull header and footer

        ((EditText) page.findViewById(R.id.et_family_name_search_content)).setText("星河");
        click(page.findViewById(R.id.tv_family_search));
        // The search reply holds one family: 1 + 2.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("星河", backend.lastRequest("/family/searchFamily").params.get("familyName"));

        // Position 1 is the first family row past the header; its detail intent carries id 302.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra(FamilyDetailActivity.FAMILY_ID_EXTRA_KEY));
    }
}
