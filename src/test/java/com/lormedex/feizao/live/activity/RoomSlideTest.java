/*
 * Two checks on moving between viewer rooms. The first builds a VerticalScrollPager with no
 * activity, lays it out by hand and replays synthetic drags, recording each page code its listener
 * receives. The second serves a neighbour-room answer from BackendStandIn and calls
 * SocialLiveUserPresenter.onPageChanged directly. Its FakeView appends one string per view
 * callback to a shared list, so the test can compare both the calls and their order.
 */
package com.lormedex.feizao.live.activity;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.lormedex.feizao.live.contract.LiveUserContract;
import com.lormedex.feizao.live.presenter.SocialLiveUserPresenter;
import com.lormedex.feizao.live.ui.VerticalScrollPager;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Swiping between viewer rooms: the pager's threshold and where the next room opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomSlideTest {

    /**
     * Sends down, two moves and up, 10 ms apart at x = 10, all sharing the down time t. The first
     * move is at the midpoint; for a drag from 600 to 500, the moves land at 550 and then 500.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void onlyALongSwipeChangesThePage() {
        VerticalScrollPager pager = new VerticalScrollPager(RuntimeEnvironment.getApplication());
        pager.addView(new View(RuntimeEnvironment.getApplication()));
        // There is no window, so the pager gets its 400×800 size only from this call.
        pager.layout(0, 0, 400, 800);
        List<Integer> pages = new ArrayList<>();
        pager.setOnPageChangeListener(pages::add);

        // Three drags: 100 px up, 600 px up, then 600 px down. Only the last two may produce
        // pages, in that order (next, then previous).
        drag(pager, 600, 500);
        drag(pager, 700, 100);
        drag(pager, 100, 700);

        assertEquals(2, pages.size());
        assertEquals(VerticalScrollPager.PAGE_NEXT, (int) pages.get(0));
        assertEquals(VerticalScrollPager.PAGE_PREVIOUS, (int) pages.get(1));
    }

    @Test
    public void aNormalNeighbourRoomOpensThroughTheRoomRouteAndLeavesThisOne() throws Exception {
        BackendStandIn backend = BackendStandIn.start(new File("stubs/server/data"));
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("api_base_url", backend.baseUrl()).commit();
            backend.answer(SocialLiveUserPresenter.SLIDE_ROOM,
                    "{\"code\":0,\"msg\":\"\",\"data\":{\"rid\":\"5002\",\"videoPlayUrl\":\"rtmp://v/5002\",\"isSocial\":false}}");
            List<String> calls = new ArrayList<>();
            LiveUserContract.View view = new FakeView(calls);
            // The presenter starts in room "5001"; moving to the next page must send direction "1"
            // to the slide-room path.
            new SocialLiveUserPresenter(view, "5001").onPageChanged(VerticalScrollPager.PAGE_NEXT);
            // Waits for the two expected callbacks, up to about 5 s.
            for (int i = 0; i < 500 && calls.size() < 2; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // Playing the new URL must come before leaving this room, and no enter or reset call
            // may appear.
            assertEquals("[play 5002 rtmp://v/5002, exit]", calls.toString());
            assertEquals("1", backend.lastRequest(SocialLiveUserPresenter.SLIDE_ROOM).params.get("direction"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Also a LifecycleOwner: its registry is set to RESUMED in the constructor, so anything
     * observing getLifecycle() sees an active owner.
     */
    static class FakeView implements LiveUserContract.View, LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final List<String> calls;

        FakeView(List<String> calls) {
            this.calls = calls;
            lifecycle.markState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public void setPresenter(LiveUserContract.Presenter presenter) {
        }

        @Override
        public LifecycleOwner getLifecycleOwner() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void resetScroll() {
            calls.add("reset");
        }

        @Override
        public void exitRoom() {
            calls.add("exit");
        }

        @Override
        public void enterRoom(String rid, String videoPlayUrl) {
            calls.add("enter " + rid + " " + videoPlayUrl);
        }

        @Override
        public void openPlayUrl(String rid, String videoPlayUrl) {
            calls.add("play " + rid + " " + videoPlayUrl);
        }
    }
}
