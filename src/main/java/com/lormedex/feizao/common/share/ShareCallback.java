package com.lormedex.feizao.common.share;

/**
 * Progress of one share; type is the platform (ShareHelper.TYPE_*). A share ends with exactly one
 * of onSuccess, onError and onCancel.
 */
public interface ShareCallback {
    void onStart(int type);

    void onSuccess(int type);

    void onError(int type, Throwable error);

    void onCancel(int type);

    void onComplete(int type);
}
