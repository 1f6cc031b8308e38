// Stand-in for the maker's network library (com.lonzh.lib.network, not served by any registry): an
// Observer for API calls. Subclasses take the result in onNext. A failure the server reports
// (ApiException) goes to onApiFailed; when that returns true (the default) its message is shown as
// a toast. Any other failure shows the network error toast.
package com.lonzh.lib.network;

import android.text.TextUtils;

import com.lormedex.feizao.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.util.ToastUtils;

public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            if (onApiFailed((ApiException) e) && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.showToast(e.getMessage());
            }
        } else if (showsNetworkError()) {
            ToastUtils.showToast(R.string.core_network_error);
        }
    }

    /** @return true to show the server's message as a toast */
    protected boolean onApiFailed(ApiException e) {
        return true;
    }

    boolean showsNetworkError() {
        return true;
    }

    @Override
    public void onComplete() {
    }
}
