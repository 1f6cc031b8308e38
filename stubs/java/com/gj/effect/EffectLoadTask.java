// Stand-in for the maker's effect library (com.gj.effect, not served): loads the effect stored at a
// local path (file or folder) off the main thread and reports it on the main thread; a path that
// does not exist loads nothing (null).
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
            EffectComposition composition = path != null && new File(path).exists() ? new EffectComposition(path) : null;
            main.post(() -> listener.onLoaded(composition));
        }, "effect-load").start();
    }
}
