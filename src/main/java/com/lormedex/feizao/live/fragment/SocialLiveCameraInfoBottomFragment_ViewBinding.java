/*
 * ButterKnife binding that assigns the fragment's RecyclerView and room-number TextView from the
 * inflated layout and sets both back to null on unbind. A lookup throws when an id is missing or
 * names a view of another type.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class SocialLiveCameraInfoBottomFragment_ViewBinding implements Unbinder {

    private SocialLiveCameraInfoBottomFragment target;

    @UiThread
    public SocialLiveCameraInfoBottomFragment_ViewBinding(SocialLiveCameraInfoBottomFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_video_views, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'mTvRoomNum'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialLiveCameraInfoBottomFragment target = this.target;
        // Throws on a second call, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvRoomNum = null;
    }
}
