// Stand-in for the maker's build/theme configuration class com.app.base.config.ThemeConfig (not served by any registry):
// themeVersion comes from the resource setting R.integer.theme_version (res/values/config_variant.xml).
package com.app.base.config;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;

public final class ThemeConfig {

    private static ThemeConfig instance;

    public final int themeVersion;

    private ThemeConfig(int themeVersion) {
        this.themeVersion = themeVersion;
    }

    public static synchronized ThemeConfig getInstance() {
        if (instance == null) {
            instance = new ThemeConfig(FeizaoApp.appContext.getResources().getInteger(R.integer.theme_version));
        }
        return instance;
    }
}
