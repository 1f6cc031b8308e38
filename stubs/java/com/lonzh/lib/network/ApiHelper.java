// Stand-in for the maker's network library (com.lonzh.lib.network, not served by any registry):
// reads the cookies the server has set, from the store tv.guojiang NetworkClient keeps.
package com.lonzh.lib.network;

import java.net.HttpCookie;

import tv.guojiang.core.network.NetworkClient;

public final class ApiHelper {
    private static final ApiHelper INSTANCE = new ApiHelper();

    private ApiHelper() {
    }

    public static ApiHelper getInstance() {
        return INSTANCE;
    }

    /** The value of the named cookie, or null when the server has not set it. */
    public String getCookie(String name) {
        String value = null;
        for (HttpCookie cookie : NetworkClient.getInstance().getCookieStore().getCookies()) {
            if (cookie.getName().equals(name)) {
                value = cookie.getValue();
            }
        }
        return value;
    }
}
