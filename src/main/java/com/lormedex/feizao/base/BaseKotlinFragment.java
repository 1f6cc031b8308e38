package com.lormedex.feizao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the Kotlin fragments, which reach their views through requireView(): onCreateView
 * inflates getLayoutRes, and once the view is in place onViewCreated calls initMembers,
 * initWidgets, setEventsListeners and initData(arguments).
 */
public abstract class BaseKotlinFragment extends Fragment {

    protected FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMembers();
        initWidgets();
        setEventsListeners();
        initData(getArguments());
    }

    protected abstract int getLayoutRes();

    protected abstract void initMembers();

    protected abstract void initWidgets();

    protected abstract void setEventsListeners();

    /** Called with the fragment's arguments. */
    protected abstract void initData(Bundle bundle);

    /** The fragment's view, once onCreateView has made it. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view now");
        }
        return view;
    }
}
