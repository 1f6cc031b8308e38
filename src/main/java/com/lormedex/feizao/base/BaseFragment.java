package com.lormedex.feizao.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutRes into mRootView, binds the
 * ButterKnife fields, then calls initMembers, initWidgets, setEventsListeners and
 * initData(arguments). Messages sent with sendMsg/sendEmptyMsg reach handleMessage on the main
 * thread.
 */
public abstract class BaseFragment extends Fragment {

    /** Request code after which the started screen's result makes this fragment reload. */
    public static final int REQUEST_CODE_FLUSH_FRAGMENT = 102;

    protected String TAG = getClass().getSimpleName();
    protected FragmentActivity mActivity;
    protected LayoutInflater mInflater;
    protected View mRootView;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, mRootView);
        initMembers();
        initWidgets();
        setEventsListeners();
        initData(getArguments());
        return mRootView;
    }

    protected abstract int getLayoutRes();

    protected void initMembers() {
    }

    protected void initWidgets() {
    }

    protected void setEventsListeners() {
    }

    /** Called with the fragment's arguments. */
    protected void initData(Bundle bundle) {
    }

    /** The host switched to this fragment's tab. */
    protected void onTabSelected() {
    }

    /** The host's tab of this fragment was tapped while already selected. */
    public void onTabClickAgain() {
    }

    /** Returns true when the fragment consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }

    protected void handleMessage(Message msg) {
    }

    public void sendMsg(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendEmptyMsg(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMsgDelay(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
