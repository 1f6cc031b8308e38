package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.server.BackendStandIn;

import java.io.File;
import java.util.function.Supplier;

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
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return value.get();
    }

    @Test
    public void halfWebDialogLoadsItsPageAndSwapsInTheRechargePage() throws Exception {
        String url = UrlConfig.getUrl(UrlConfig.URL_RECHARGE);
        LiveHalfWebViewDialog dialog = LiveHalfWebViewDialog.newInstance(url, false, 2);
        dialog.show(room.getSupportFragmentManager(), LiveHalfWebViewDialog.LIVE_ACTIVITY_TAG);
        ShadowLooper.idleMainLooper();
        WebView web = dialog.getView().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        dialog.showRecharge();
        TextView balance = waitFor(() -> {
            TextView text = dialog.getView().findViewById(R.id.tv_balance);
            return text != null && text.getText().length() > 0 ? text : null;
        });
        assertEquals("余额：2680", balance.getText().toString());
        assertNotNull(backend.lastRequest("/user/getUserInfoConfig"));
    }
}
