/*
 * Presenter contract with a single start method for implementers to fill in.
 */
package com.lormedex.feizao.base;

public interface BasePresenter {

    void start();
}
