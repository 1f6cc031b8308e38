/*
 * Drives PkAnchorListPresenter against the backend, using a fake view that records what it is
 * shown. The fake counts calls to showAnchors and finishWithResult, and await() polls that count
 * while draining the main looper. This way each step waits for the presenter's answer before the
 * next call. The fake's lifecycle is RESUMED from construction, so the presenter has an active
 * owner from the start.
 */
package com.lormedex.feizao.live.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.preference.PreferenceManager;

import com.lormedex.feizao.live.contract.PkAnchorListContract;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.presenter.PkAnchorListPresenter;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.ui.widget.SuperLoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PkAnchorListPresenterTest {
    private BackendStandIn backend;
    private final FakeView view = new FakeView();

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds; it returns on timeout without failing and
     * leaves that to the assertions.
     */
    private void await(int calls) throws InterruptedException {
        for (int i = 0; i < 500 && view.calls < calls; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void moreAnchorsAppendTheNextPageAndAnInviteClosesTheList() throws Exception {
        // Both loads get the same one-anchor page, so two anchors after the second load show the
        // page was appended rather than replacing the first.
        backend.answer(PkApi.ONLINE_ANCHORS, "{\"code\":0,\"msg\":\"\",\"data\":[{\"mid\":\"3001\",\"time\":300}]}");
        PkAnchorListPresenter presenter = new PkAnchorListPresenter(view);

        presenter.loadAnchors("鱼", true);
        await(1);
        // false asks for the next page, and the last request then carries page 1.
        presenter.loadAnchors("鱼", false);
        await(2);
        assertEquals(2, view.anchors.size());
        assertEquals("1", backend.lastRequest(PkApi.ONLINE_ANCHORS).params.get("page"));
        assertEquals("鱼", backend.lastRequest(PkApi.ONLINE_ANCHORS).params.get("keyword"));
        assertEquals(SuperLoadingLayout.STATUS_CONTENT, view.state);

        backend.answer(PkApi.INVITE_PK, "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // await(3) counts the two anchor loads plus the finishWithResult that a successful invite
        // triggers.
        presenter.invitePk("3001", "2002", 300);
        await(3);
        assertTrue(view.finished);
        assertEquals("300", backend.lastRequest(PkApi.INVITE_PK).params.get("time"));
    }

    @Test
    public void anEmptySearchShowsTheEmptyState() throws Exception {
        // An empty data array leads to STATUS_EMPTY.
        backend.answer(PkApi.ONLINE_ANCHORS, "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        new PkAnchorListPresenter(view).loadAnchors("x", true);
        await(1);
        assertEquals(SuperLoadingLayout.STATUS_EMPTY, view.state);
    }

    static class FakeView implements PkAnchorListContract.View, LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        List<OnlineAnchor> anchors = new ArrayList<>();
        /**
         * Stays -1 until the presenter sets a loading state.
         */
        int state = -1;
        int calls;
        boolean finished;

        FakeView() {
            lifecycle.markState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public void setPresenter(PkAnchorListContract.Presenter presenter) {
        }

        @Override
        public LifecycleOwner getLifecycleOwner() {
            return this;
        }

        @Override
        public void showAnchors(List<OnlineAnchor> list) {
            // Copies the list, so later changes to the presenter's list do not alter what the
            // assertions see.
            anchors = new ArrayList<>(list);
            calls++;
        }

        @Override
        public void finishWithResult() {
            finished = true;
            calls++;
        }

        @Override
        public void showRoomInfo(LiveRoomInfoBean roomInfo) {
        }

        @Override
        public void setLoadingState(int newState) {
            state = newState;
        }

        @Override
        public void stopRefresh() {
        }

        @Override
        public void stopLoadMore() {
        }
    }
}
