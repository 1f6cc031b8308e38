/*
 * Drives the room's activity layer inside a bare FragmentActivity under Robolectric, with a
 * BackendStandIn serving from stubs/server/data. Each test shows a dialog or fragment, answers or
 * waits for backend calls, and then checks both the views and the last request the backend
 * recorded. Replies reach the UI asynchronously, so waitFor polls a supplier while draining the
 * main looper between tries.
 */
package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.model.ModeratorHostBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The room's activity layer: boxes, welfare web dialogs and the native recharge page. */
@RunWith(RobolectricTestRunner.class)
public class LiveActiveTest {
    private BackendStandIn backend;
    private FragmentActivity room;

    @Before
    public void start() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        // The base URL is written before the activity is built, so the requests checked below
        // reach this backend; commit keeps the write synchronous.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper each time, about five
     * seconds in all. It returns the last value, which is null on timeout, so the caller's next
     * dereference or assertion fails.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            Thread.sleep(10);
            // Runs work posted back to the main thread between polls.
            ShadowLooper.idleMainLooper();
        }
        return value.get();
    }

    @Test
    public void halfWebDialogLoadsItsPageAndSwapsInTheRechargePage() throws Exception {
        String url = UrlConfig.getUrl(UrlConfig.URL_RECHARGE);
        LiveHalfWebViewDialog dialog = LiveHalfWebViewDialog.newInstance(url, false, 2);
        dialog.show(room.getSupportFragmentManager(), LiveHalfWebViewDialog.LIVE_ACTIVITY_TAG);
        // Runs the pending show transaction, so getView and the web view exist before they are
        // read.
        ShadowLooper.idleMainLooper();
        WebView web = dialog.getView().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Swaps the web page for the native recharge page, whose balance fills in asynchronously;
        // the test waits for a non-empty tv_balance and then checks that /user/getUserInfoConfig
        // was requested.
        dialog.showRecharge();
        TextView balance = waitFor(() -> {
            TextView text = dialog.getView().findViewById(R.id.tv_balance);
            return text != null && text.getText().length() > 0 ? text : null;
        });
        assertEquals("余额：2680", balance.getText().toString());
        assertNotNull(backend.lastRequest("/user/getUserInfoConfig"));
    }

    @Test
    public void boxesAndWelfareBoxOfTheRoomShowAndOpen() throws Exception {
        // Canned answers for the three room calls this test makes: one box with id box1, a shown
        // welfare box with a zero wait, and a successful open with null data.
        backend.answer("/room/getRoomExtraInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"boxList\":[{\"id\":\"box1\"}]}}");
        backend.answer("/room/getRoomActivities", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"welfareBox\":{\"show\":true,\"url\":\"https://h5.example/luckyBox\",\"timeWait\":0}}}");
        backend.answer("/room/openBox", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        // Set on the UserInfoConfig singleton before the fragment is added.
        UserInfoConfig.getInstance().isShowWelfareBoxAnim = true;
        LiveActiveFragment fragment = LiveActiveFragment.newInstance(true, false);
        // commitNow attaches the fragment synchronously, so it exists to receive the event posted
        // below and getView is non-null.
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.id = "102";
        info.moderatorHost = new ModeratorHostBean();
        info.moderatorHost.id = "3001";
        // Room 102 with moderator 3001; the rid check below shows that this post makes the
        // fragment request the room's extra info.
        EventBus.getDefault().post(new SocialRoomInfoEvent(info, true, false));

        ViewGroup boxes = fragment.getView().findViewById(R.id.live_box_layout);
        // The box view is tagged with its id from boxList, so its appearance shows the extra-info
        // reply was handled; on timeout the click below throws.
        waitFor(() -> boxes.findViewWithTag("box1"));
        assertEquals("102", backend.lastRequest("/room/getRoomExtraInfo").params.get("rid"));
        boxes.findViewWithTag("box1").performClick();
        // The box layout emptying marks the open call as done, and only then is the request's
        // boxId checked.
        waitFor(() -> boxes.getChildCount() == 0 ? boxes : null);
        assertEquals("box1", backend.lastRequest("/room/openBox").params.get("boxId"));

        ViewGroup welfare = fragment.getView().findViewById(R.id.welfare_layout);
        waitFor(() -> welfare.getChildCount() > 0 ? welfare : null);
        // Taps the last child of welfare_layout, which opens the full web dialog under the tag
        // LiveFullUrlDialog in the fragment's child manager.
        welfare.getChildAt(welfare.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        LiveFullWebViewDialog lucky = (LiveFullWebViewDialog) fragment.getChildFragmentManager().findFragmentByTag("LiveFullUrlDialog");
        assertEquals("https://h5.example/luckyBox", shadowOf((WebView) lucky.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
