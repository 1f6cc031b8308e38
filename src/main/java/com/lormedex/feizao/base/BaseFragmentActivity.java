package com.lormedex.feizao.base;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutRes, binds the ButterKnife
 * fields, then calls initMembers, initWidgets, setEventsListeners and initData in that order.
 * Messages sent with sendMsg/sendEmptyMsg reach handleMessage on the main thread.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /** Request code after which the started screen's result makes this one reload. */
    public static final int REQUEST_CODE_FLUSH_ACTIVITY = 104;

    protected String TAG = getClass().getSimpleName();
    protected FragmentActivity mActivity;
    protected LayoutInflater mInflater;
    /** Tints the status bar with the theme's colorPrimaryDark; set before super.onCreate. */
    protected boolean isSystemBarTint = true;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragmentActivity.this.handleMessage(msg);
        }
    };

    /** Title bar views, present when the layout holds them. */
    protected TextView mTopTitleTv;
    protected TextView mTopTitle;
    protected View mTopBackLayout;
    protected TextView mTopRightText;
    protected View mTopRightTextLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mInflater = getLayoutInflater();
        if (isSystemBarTint && Build.VERSION.SDK_INT >= 21) {
            TypedArray a = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
            getWindow().setStatusBarColor(a.getColor(0, getWindow().getStatusBarColor()));
            a.recycle();
        }
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
        }
        ButterKnife.bind(this);
        initMembers();
        initWidgets();
        setEventsListeners();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutRes();

    protected void initMembers() {
    }

    protected void initWidgets() {
    }

    protected void setEventsListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** Finds the title bar views (back finishes the screen), then calls initTitleData. */
    protected void initTitle() {
        mTopTitleTv = findViewById(R.id.top_title);
        mTopTitle = mTopTitleTv;
        mTopBackLayout = findViewById(R.id.top_left);
        mTopRightText = findViewById(R.id.top_right_text);
        mTopRightTextLayout = findViewById(R.id.top_right_text_bg);
        if (mTopBackLayout != null) {
            mTopBackLayout.setOnClickListener(v -> finish());
        }
        initTitleData();
    }

    protected void initTitleData() {
    }

    protected void handleMessage(Message msg) {
    }

    public void sendMsg(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMsg(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendEmptyMsg(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMsgDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
