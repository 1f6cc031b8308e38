package com.lormedex.feizao;

import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.TestLifecycleApplication;

/**
 * The application Robolectric runs each test with (found by its name). ButterKnife takes one click
 * per main-looper turn; a turn lost when an earlier test ended would leave every later click shut.
 */
public class TestFeizaoApp extends FeizaoApp implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
