/*
 * Starts UrlActivity through startForResult with a recharge URL and checks the full URL that the
 * WebView loads. It then installs a JsBridgeCallback on the page's UrlFragment and calls the
 * "gBridge" JavaScript interface by reflection, the way page script would. It expects a coin
 * change of 120 to reach the callback after the main looper is idled, and getPayType to return the
 * 8 passed at start.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.jsbridge.JsBridgeCallback;
import com.lormedex.feizao.common.jsbridge.UrlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlActivityTest {

    @Test
    public void recharge_page_loads_url_and_bridge_reaches_callback() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The trailing 8 is the value that getPayType later returns; 0x201 is the request code.
        UrlActivity.startForResult(caller, UrlConfig.RECHARGE_URL + "?via=room", false, 0x201, null, false, false, 8);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        // The query string that was passed in is kept when the recharge path is expanded to a full
        // URL.
        assertEquals(UrlConfig.getUrl("/h5/rechargeApp?via=room"), shadowOf(webView).getLastLoadedUrl());

        // A one-element array lets the anonymous callback write a value the test can read.
        int[] coin = {0};
        UrlFragment fragment = (UrlFragment) page.getSupportFragmentManager().findFragmentById(R.id.url_container);
        fragment.setJsBridge(new JsBridgeCallback() {
            @Override
            public void onCoinChanged(int c) {
                coin[0] = c;
            }
        });
        // The object registered with the WebView as "gBridge" is called directly in place of page
        // script.
        Object bridge = shadowOf(webView).getJavascriptInterface("gBridge");
        java.lang.reflect.Method m = bridge.getClass().getMethod("onCoinChanged", int.class);
        m.setAccessible(true);
        m.invoke(bridge, 120);
        // The callback only arrives once the main looper runs, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, coin[0]);
        java.lang.reflect.Method payType = bridge.getClass().getMethod("getPayType");
        payType.setAccessible(true);
        assertEquals(8, payType.invoke(bridge));
    }
}
