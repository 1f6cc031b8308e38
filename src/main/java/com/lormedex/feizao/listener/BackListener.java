package com.lormedex.feizao.listener;

/** Told when a page asks its host to go back. */
public interface BackListener {
    void onBack();
}
