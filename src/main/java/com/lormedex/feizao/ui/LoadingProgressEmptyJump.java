package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lormedex.feizao.R;

/**
 * A {@link LoadingProgress} whose empty state also shows a "去看看" button; the button, like a tap
 * on the empty state, reaches the listener's onClick.
 */
public class LoadingProgressEmptyJump extends LoadingProgress {

    private final View jumpView;

    public LoadingProgressEmptyJump(Context context) {
        this(context, null);
    }

    public LoadingProgressEmptyJump(Context context, AttributeSet attrs) {
        super(context, attrs);
        jumpView = findViewById(R.id.loading_jump);
        jumpView.setOnClickListener(v -> {
            if (progressClickListener != null) {
                progressClickListener.onClick(v);
            }
        });
    }

    @Override
    protected void apply(int newState, String text, int imageRes) {
        super.apply(newState, text, imageRes);
        jumpView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
    }
}
