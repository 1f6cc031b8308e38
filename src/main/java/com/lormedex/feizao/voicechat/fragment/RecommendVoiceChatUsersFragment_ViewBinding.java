/*
 * Butter Knife binding for RecommendVoiceChatUsersFragment, layered on
 * SuperBaseFragment_ViewBinding. The parent constructor binds the base class's views first. This
 * class then binds the title, list and refresh layout, and forwards back taps to onBackClick
 * through a debouncing listener.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.R;

public class RecommendVoiceChatUsersFragment_ViewBinding extends SuperBaseFragment_ViewBinding {
    private RecommendVoiceChatUsersFragment target;
    private View backView;

    @UiThread
    public RecommendVoiceChatUsersFragment_ViewBinding(final RecommendVoiceChatUsersFragment target, View source) {
        super(target, source);

        this.target = target;

        // R here is the imported chat-library class. That is why the two ids below name the app's
        // R class explicitly.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTopTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, com.tuhao.kuaishou.R.id.rlBack, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // This class's fields and listener are cleared before super.unbind releases the base
        // bindings. A second call throws because target is already null.
        RecommendVoiceChatUsersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTitle = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
