// Stand-in for the maker's build/theme configuration class com.build.flavor.config.FlavorConfig (not served by any registry):
// flavor comes from the resource setting R.integer.build_flavor (res/values/config_variant.xml).
package com.build.flavor.config;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;

public final class FlavorConfig {

    private static FlavorConfig instance;

    public final int flavor;

    private FlavorConfig(int flavor) {
        this.flavor = flavor;
    }

    public static synchronized FlavorConfig getInstance() {
        if (instance == null) {
            instance = new FlavorConfig(FeizaoApp.appContext.getResources().getInteger(R.integer.build_flavor));
        }
        return instance;
    }
}
