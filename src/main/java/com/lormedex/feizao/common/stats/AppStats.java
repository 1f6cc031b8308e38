package com.lormedex.feizao.common.stats;

/**
 * The app's run-time figures: when the launch began (ms since the epoch).
 */
public class AppStats {

    private static final AppStats INSTANCE = new AppStats();

    public long launchStartTime;

    public static AppStats getInstance() {
        return INSTANCE;
    }
}
