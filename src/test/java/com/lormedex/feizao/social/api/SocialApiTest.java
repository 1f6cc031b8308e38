/*
 * Checks SocialApi.getUserTags against a BackendStandIn started on stubs/server/data. setUp writes
 * that server's base URL into the api_base_url preference. The test subscribes and polls until a
 * value or an error arrives, then asserts both the parsed tags and the query parameters the server
 * recorded. tearDown stops the server after each test, so every test starts its own.
 */
package com.lormedex.feizao.social.api;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.social.model.Tag;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialApiTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        // commit() stores the preference synchronously, so the base URL is in place before the
        // test body runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void getUserTagsAsksForInterestTagsAndParsesThem() throws Exception {
        TestObserver<List<Tag>> observer = SocialApi.getInstance().getUserTags(true, 1, 20).test();
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, and stops early once a value
        // or an error is seen. Idling the main looper each round lets anything posted there run.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        List<Tag> tags = observer.assertNoErrors().values().get(0);
        assertEquals(4, tags.size());
        assertEquals("音乐", tags.get(0).name);
        Map<String, String> params = backend.lastRequest("/social/taginfo").params;
        // The flag true is expected to reach the server as type=1, and the paging arguments 1 and
        // 20 as pager and pagerSize.
        assertEquals("1", params.get("type"));
        assertEquals("1", params.get("pager"));
        assertEquals("20", params.get("pagerSize"));
    }
}
