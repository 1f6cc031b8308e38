// Stand-in for the YouMe voice engine SDK (com.youme.voiceengine.mgr, not served): keeps the context the
// engine works with.
package com.youme.voiceengine.mgr;

import android.content.Context;

public final class YouMeManager {
    static Context context;

    private YouMeManager() {
    }

    public static void Init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
