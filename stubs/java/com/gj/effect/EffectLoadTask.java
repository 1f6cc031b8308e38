// Stand-in for the maker's effect library (com.gj.effect, not served): loads the effect stored at a
// local path off the main thread and reports it on the main thread (null when it cannot be read).
package com.gj.effect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class EffectLoadTask {
    private final EffectLoadListener listener;

    public EffectLoadTask(Context context, EffectLoadListener listener) {
        this.listener = listener;
    }

    public void execute(String path) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            EffectComposition composition = path == null ? null : EffectComposition.fromFile(new File(path));
            main.post(() -> listener.onLoaded(composition));
        }, "effect-load").start();
    }
}
