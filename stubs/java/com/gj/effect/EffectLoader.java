// Stand-in for the maker's effect library (com.gj.effect, not served): loads an effect by address.
// A remote file is fetched with the given load task into the app's cache (once), then read as
// EffectLoadTask reads it; the listener hears on the main thread (null when it cannot be had).
package com.gj.effect;

import android.content.Context;

import com.lonzh.lib.network.RxLoadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class EffectLoader {
    private final Context context;
    private RxLoadTask loadTask = new RxLoadTask();

    private EffectLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EffectLoader with(Context context) {
        return new EffectLoader(context);
    }

    public EffectLoader setLoadTask(RxLoadTask loadTask) {
        this.loadTask = loadTask;
        return this;
    }

    /** type names the effect format ("skottie" or null); files of each format are cached apart. */
    public void load(String url, String type, EffectLoadListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onLoaded(null);
            return;
        }
        File local = new File(url);
        File target = new File(context.getCacheDir(), "effect/" + (type == null ? "" : type + "_")
                + Integer.toHexString(url.hashCode()));
        Observable<File> file = local.exists() ? Observable.just(local) : loadTask.load(url, target);
        file.map(EffectComposition::fromFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onLoaded, error -> listener.onLoaded(null));
    }
}
