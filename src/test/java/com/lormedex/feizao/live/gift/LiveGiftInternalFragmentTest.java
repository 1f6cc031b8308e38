/*
 * Fills the internal gift grid with nine gifts, one of each, priced 10 to 90, and checks paging,
 * selection and consumption. At eight gifts per page the nine make two pages. Consuming the only
 * g1 leaves eight, which fit on one page, and an unknown id is refused.
 */
package com.lormedex.feizao.live.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveGift;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveGiftInternalFragmentTest {

    @Test
    public void giftGridPagesSelectsAndConsumesPackageGifts() {
        ArrayList<LiveGift> gifts = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            LiveGift gift = new LiveGift();
            gift.id = "g" + i;
            gift.name = "礼物" + i;
            // Prices run 10, 20, up to 90; with num 1, consuming one unit uses a gift up.
            gift.price = "" + (i + 1) * 10;
            gift.imgPreview = "";
            gift.num = 1;
            gifts.add(gift);
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList(LiveGiftInternalFragment.EXTRA_GIFT_LIST, gifts);
        LiveGiftInternalFragment fragment = new LiveGiftInternalFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LiveGift[] picked = new LiveGift[1];
        // Set after commitNow and before the looper idles; the one-element array lets the lambda
        // keep the last gift picked.
        fragment.setSelectionListener((position, gift) -> picked[0] = gift);
        ShadowLooper.idleMainLooper();

        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        // Plain ints used as specs have no mode bits, so 1080 and 800 are UNSPECIFIED with those
        // sizes.
        page.measure(1080, 800);
        page.layout(0, 0, 1080, 800);
        // The first page holds eight of the nine gifts.
        assertEquals(8, page.getAdapter().getItemCount());
        assertEquals("礼物1", ((TextView) page.getChildAt(1).findViewById(R.id.tv_gift_name)).getText().toString());

        page.getChildAt(1).performClick();
        assertEquals("g1", picked[0].id);
        assertTrue(picked[0].isSelected);

        assertTrue(fragment.consumeGift("g1", 1));
        ShadowLooper.idleMainLooper();
        // With g1 used up, the eight gifts left fit on one page.
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(fragment.consumeGift("none", 1));
    }
}
