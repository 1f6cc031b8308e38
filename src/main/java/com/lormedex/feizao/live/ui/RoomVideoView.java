/*
 * Frame holding one TextureView that fills it and starts out hidden. Callers reach it through
 * getVideoView, and setPosition only stores the seat number.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * 社交房主播端的一个麦位画面（麦序 1~6）
 */
public class RoomVideoView extends FrameLayout {

    private final TextureView videoView;
    private int position;

    public RoomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureView(context);
        // INVISIBLE keeps the view's full size in the layout while it is hidden.
        videoView.setVisibility(INVISIBLE);
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TextureView getVideoView() {
        return videoView;
    }
}
