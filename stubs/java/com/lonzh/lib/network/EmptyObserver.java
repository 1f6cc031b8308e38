// Stand-in for the maker's network library (com.lonzh.lib.network, not served by any registry): an
// Observer that discards whatever comes.
package com.lonzh.lib.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmptyObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
