// The program's start: the backend stand-in on stubs/server/data (or -Ddata=DIR), the app pointed at
// it, WelcomeActivity launched under Robolectric, then each screen it opens, followed by its started
// intents, printed with its visible texts. On the login page it taps the sign-in button; on the
// recommended users page it picks the first user and follows. Skipped unless -Dstart=true:
//   mvn -q test -Dtest=StartApp -Dstart=true
package com.lormedex.feizao.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.activities.RecommendFollowingActivity;
import com.lormedex.feizao.activities.WelcomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("start"));
        BackendStandIn backend = BackendStandIn.start(new File(System.getProperty("data", "stubs/server/data")));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        try {
            List<Activity> screens = new ArrayList<>();
            screens.add(show(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
            while (!screens.isEmpty()) {
                Activity screen = screens.get(screens.size() - 1);
                Intent next = waitForNext(screen);
                if (next != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.add(show(Robolectric.buildActivity(cls, next).setup().get()));
                    continue;
                }
                if (!act(screen)) {
                    break;
                }
                waitUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
                if (!screen.isFinishing()) {
                    System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                    break;
                }
                screens.remove(screen);
                if (!screens.isEmpty() && screen instanceof LoginActivity) {
                    Activity caller = screens.get(screens.size() - 1);
                    shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                            shadowOf(screen).getResultIntent());
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Does what a user does on a screen that waits for the user; false when there is nothing to do. */
    private static boolean act(Activity screen) {
        if (screen instanceof LoginActivity) {
            click(screen.findViewById(R.id.login_btn_platform));
            return true;
        }
        if (screen instanceof RecommendFollowingActivity) {
            LinearLayout users = screen.findViewById(R.id.recommend_users);
            if (users.getChildCount() > 0) {
                ((CheckBox) users.getChildAt(0)).setChecked(true);
                System.out.println("-> pick " + ((CheckBox) users.getChildAt(0)).getText());
            }
            click(screen.findViewById(R.id.recommend_btn_follow));
            return true;
        }
        return false;
    }

    private static void click(View view) {
        System.out.println("-> tap " + ((TextView) view).getText());
        view.performClick();
    }

    /** The next screen the activity starts, running its clock up to 5 s; null when none. */
    private static Intent waitForNext(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Prints the screen's visible texts once its first second has run (its data loaded). */
    private static Activity show(Activity screen) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return screen;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
