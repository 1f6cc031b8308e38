/*
 * Launches the image browser from a bare activity with three picture URLs, starting at the second,
 * then taps delete once per picture. Each tap is followed by a measure and layout pass of the
 * pager at 480x800. The test expects the browser to finish with RESULT_OK and to return the
 * deleted URLs, in the order they were deleted, under the "mDelUrls" extra.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image browser as launch() opens it, deleting every picture it was given. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {

    @Test
    public void deletingTheLastPictureReturnsAllDeletedAndClosesCleanly() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBrowserActivity.launch(caller, new ArrayList<>(Arrays.asList("http://img/1.jpg", "http://img/2.jpg",
                "http://img/3.jpg")), 1, true);
        // launch() is only recorded by the caller's shadow, so its intent is replayed into a new
        // controller to get a running browser.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        View pager = browser.findViewById(R.id.image_browser_pager);
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.image_browser_index)).getText().toString());

        // One pass per picture: after the third delete nothing is left, which is what makes the
        // browser finish.
        for (int left = 3; left > 0; left--) {
            browser.findViewById(R.id.image_browser_delete).performClick();
            // the next layout pass (a loaded picture asks for one)
            pager.requestLayout();
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);
        }

        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // Trace: the browser opens at index 1 of [1, 2, 3] and deletes 2.jpg, leaving [1, 3] with
        // index 1 now on 3.jpg; deleting that leaves [1], and index 0 is 1.jpg.
        assertEquals(Arrays.asList("http://img/2.jpg", "http://img/3.jpg", "http://img/1.jpg"),
                shadowOf(browser).getResultIntent().getStringArrayListExtra("mDelUrls"));
    }
}
