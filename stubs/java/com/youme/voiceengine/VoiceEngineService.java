// Stand-in for the YouMe voice engine SDK (com.youme.voiceengine, not served): the service the engine
// runs in. There is no real audio here; the service only keeps running while started.
package com.youme.voiceengine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VoiceEngineService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
