/*
 * Attaches the two host guide fragments to a bare FragmentActivity and clicks their controls to
 * check when each reports the guide as finished. The video guide walks pages iv_guide_2 to
 * iv_guide_5 on clicks of one shared helper view, and it notifies its listener on the click after
 * the last page. The audio guide finishes straight from its close control.
 */
package com.lormedex.feizao.live;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.fragment.SocialLiveAudioHostGuideFragment;
import com.lormedex.feizao.live.fragment.SocialLiveHostGuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostGuideFragmentTest {

    @Test
    public void tappingThroughTheFourGuidePagesFinishesTheGuide() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SocialLiveHostGuideFragment guide = SocialLiveHostGuideFragment.newInstance();
        // A one-element array serves as a counter the lambda can change.
        int[] finished = {0};
        guide.setListener(() -> finished[0]++);
        // commitNow attaches the fragment synchronously, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        View root = guide.getView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_guide_2).getVisibility());
        // Each click hides the current page and shows the next one, here moving from page 2 to
        // page 3.
        root.findViewById(R.id.iv_click_helper).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.iv_guide_2).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_guide_3).getVisibility());
        // Two more clicks move from page 3 to 4 and from 4 to 5.
        root.findViewById(R.id.iv_click_helper).performClick();
        root.findViewById(R.id.iv_click_helper).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_guide_5).getVisibility());
        // Reaching the last page does not finish the guide yet; the fourth click does.
        assertEquals(0, finished[0]);
        root.findViewById(R.id.iv_click_helper).performClick();
        assertEquals(1, finished[0]);
    }

    @Test
    public void closeEndsTheAudioHostGuideAtOnce() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SocialLiveAudioHostGuideFragment guide = SocialLiveAudioHostGuideFragment.newInstance();
        int[] finished = {0};
        guide.setListener(() -> finished[0]++);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();

        // A single close click calls the listener without stepping through any pages.
        guide.getView().findViewById(R.id.rl_close).performClick();
        assertEquals(1, finished[0]);
    }
}
