/*
 * Checks that SocialCameraManager re-marks its single highest and single lowest earner when an
 * anchor joins. With a at 100, b at 10 and c joining at 500, c (position 3) must be the only one
 * marked first and b (position 2) the only one marked last. That means a loses the first mark it
 * would have held before c joined.
 */
package com.lormedex.feizao.live.social;

import static org.junit.Assert.assertEquals;

import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialCameraManagerTest {

    /**
     * position is the key getCameraBean is later queried with.
     */
    private static SocialLiveAnchorCameraInfoBean anchor(String mid, int position, String earnCoin) {
        SocialLiveAnchorCameraInfoBean bean = new SocialLiveAnchorCameraInfoBean();
        bean.mid = mid;
        bean.position = position;
        bean.earnCoin = earnCoin;
        return bean;
    }

    @Test
    public void onlyTheCurrentHighestAndLowestEarnersAreMarkedAfterANewAnchorJoins() {
        // Resetting before getInstance gives a fresh manager, so no camera list from another test
        // leaks in.
        SocialCameraManager.resetInstance(true);
        SocialCameraManager manager = SocialCameraManager.getInstance(true);
        manager.setCameraList(new ArrayList<>(Arrays.asList(anchor("a", 1, "100"), anchor("b", 2, "10"))));

        manager.updateCameraBean(anchor("c", 3, "500"));

        // The marks are counted over the whole list, not just checked on c and b, so a stale mark
        // left on a also fails the test.
        int first = 0;
        int last = 0;
        for (SocialLiveAnchorCameraInfoBean bean : manager.getCameraList()) {
            first += bean.isFirst ? 1 : 0;
            last += bean.isLast ? 1 : 0;
        }
        assertEquals(1, first);
        assertEquals(1, last);
        assertEquals(true, manager.getCameraBean(3).isFirst);
        assertEquals(true, manager.getCameraBean(2).isLast);
    }
}
