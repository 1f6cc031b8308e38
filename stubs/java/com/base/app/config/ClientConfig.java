// Stand-in for the maker's build/theme configuration class com.base.app.config.ClientConfig (not served by any registry):
// channel comes from the resource setting R.integer.client_channel (res/values/config_variant.xml).
package com.base.app.config;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;

public final class ClientConfig {

    private static ClientConfig instance;

    public final int channel;

    private ClientConfig(int channel) {
        this.channel = channel;
    }

    public static synchronized ClientConfig getInstance() {
        if (instance == null) {
            instance = new ClientConfig(FeizaoApp.appContext.getResources().getInteger(R.integer.client_channel));
        }
        return instance;
    }
}
