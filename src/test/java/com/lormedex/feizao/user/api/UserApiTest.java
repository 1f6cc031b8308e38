/*
 * Exercises UserApi calls against a BackendStandIn on stubs/server/data whose URL setUp writes
 * into api_base_url. Each test goes through await and then checks the emitted value or error along
 * with the parameters the server recorded. Some tests first use answer to set a path's reply to a
 * chosen JSON body. The profile test also opens the app's feizao.db directly to confirm that the
 * row was stored.
 */
package com.lormedex.feizao.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.lormedex.feizao.common.account.AccountManager;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.social.model.http.Person;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.guojiang.core.network.exception.ApiException;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    private BackendStandIn backend;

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

    /** Subscribes and runs the main looper until the result (delivered there) arrives. */
    static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        // Waiting is capped at 500 rounds of 10 ms, about 5 seconds. On timeout the observer is
        // returned as it stands, so the caller's assertions fail instead of the test hanging.
        TestObserver<T> observer = observable.test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return observer;
    }

    @Test
    public void getPersonAsksTheServerAndCachesTheProfile() throws Exception {
        Person person = await(UserApi.getInstance().getPerson("20001")).assertNoErrors().values().get(0);

        assertEquals("甜甜圈", person.nickname);
        assertEquals("20001", backend.lastRequest("/user/getUserInfo").params.get("uid"));
        // try-with-resources closes the read-only connection and the cursor. The row must exist
        // and hold the same nickname the server returned.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("feizao.db");
        try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = read.rawQuery("SELECT nickname FROM person_info WHERE uid = ?", new String[]{"20001"})) {
            assertTrue(row.moveToFirst());
            assertEquals("甜甜圈", row.getString(0));
        }
    }

    @Test
    public void updateLocationSendsTheCoordinates() throws Exception {
        // This reply has code 0 and null data, and the call must still emit exactly one value.
        backend.answer("/user/updateLocation", "{\"code\":0,\"msg\":\"成功\",\"data\":null}");

        await(UserApi.getInstance().updateLocation(30.5, 114.25)).assertNoErrors().assertValueCount(1);

        BackendStandIn.Request request = backend.lastRequest("/user/updateLocation");
        // The doubles are expected as their plain decimal strings, 30.5 and 114.25.
        assertEquals("30.5", request.params.get("latitude"));
        assertEquals("114.25", request.params.get("longitude"));
    }

    @Test
    public void aNewLoginPasswordIsSentEncrypted() throws Exception {
        // prepare() runs before the call. The test checks only that the password parameter differs
        // from the plain text, not what it became.
        AccountManager.getInstance().prepare();
        backend.answer("/user/updateLoginPassword", "{\"code\":0,\"msg\":\"成功\",\"data\":null}");

        await(UserApi.getInstance().updateLoginPassword("secret88")).assertNoErrors().assertValueCount(1);

        assertNotEquals("secret88", backend.lastRequest("/user/updateLoginPassword").params.get("password"));
    }

    @Test
    public void aFailingCodeReachesTheCallerAsApiException() throws Exception {
        // With this reply's code 1002 the call must fail with an ApiException that carries both
        // that code and the reply's msg text.
        backend.answer("/user/addAttention", "{\"code\":1002,\"msg\":\"已经关注过了\",\"data\":null}");

        TestObserver<?> observer = await(UserApi.getInstance().addAttention("20001"));

        observer.assertError(e -> e instanceof ApiException && ((ApiException) e).getCode() == 1002
                && "已经关注过了".equals(e.getMessage()));
    }
}
