// Stand-in for the maker's network library (com.lonzh.lib.network, not served by any registry): an
// ApiObserver for calls whose result is not needed; the flag says whether failures are toasted
// (default: yes).
package com.lonzh.lib.network;

import tv.guojiang.core.network.exception.ApiException;

public class MiniApiObserver<T> extends ApiObserver<T> {
    private final boolean showError;

    public MiniApiObserver() {
        this(true);
    }

    public MiniApiObserver(boolean showError) {
        this.showError = showError;
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    protected boolean onApiFailed(ApiException e) {
        return showError;
    }

    @Override
    boolean showsNetworkError() {
        return showError;
    }
}
