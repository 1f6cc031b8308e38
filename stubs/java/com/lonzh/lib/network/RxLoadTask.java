// Stand-in for the maker's network library (com.lonzh.lib.network, not served by any registry): the
// download task the effect player (com.gj.effect) is given for effect files: fetches a URL into a
// file when the returned Observable is subscribed, on the io scheduler.
package com.lonzh.lib.network;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class RxLoadTask {

    /** Downloads url into target (kept when it already exists) and emits target. */
    public Observable<File> load(String url, File target) {
        return Observable.fromCallable(() -> {
            if (!target.exists()) {
                File part = new File(target.getPath() + ".part");
                target.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("cannot write " + target);
                }
            }
            return target;
        }).subscribeOn(Schedulers.io());
    }
}
