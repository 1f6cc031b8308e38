// Stand-in for the maker's build/theme configuration class com.app.theme.config.ThemeManager (not served by any registry):
// themeIndex comes from the resource setting R.integer.theme_index (res/values/config_variant.xml).
package com.app.theme.config;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;

public final class ThemeManager {

    private static ThemeManager instance;

    public final int themeIndex;

    private ThemeManager(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager(FeizaoApp.appContext.getResources().getInteger(R.integer.theme_index));
        }
        return instance;
    }
}
