package com.lormedex.feizao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormedex.feizao.ui.widget.SuperLoadingLayout;

/**
 * Presenter view fragment with a loading layout (id loadingPager, bound by
 * SuperBaseFragment_ViewBinding when the layout has one). loadData runs once the view is set up;
 * onLazyLoad runs the first time the fragment is both created and visible to the user.
 */
public abstract class SuperBaseFragment extends BaseMvpFragment {

    protected SuperLoadingLayout mLoadingLayout;

    private boolean lazyLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (!lazyLoaded && mRootView != null && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void loadData() {
    }

    protected void onLazyLoad() {
    }

    /** Shows the loading layout's state: 0 loading, 1 empty, 2 error, 3 content. */
    public void setLoadingState(int state) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(state);
        }
    }

    protected void onStateChanged(int newState) {
        setLoadingState(newState);
    }
}
