/*
 * Connects UserSearchByIDActivity's bound fields and its onSearchClick handler to views in its
 * layout, and later disconnects them. The constructor looks up each view by id; if a required view
 * is missing it throws an IllegalStateException that names the field. It also routes search button
 * clicks to onSearchClick. unbind nulls those fields and the listener, and it may be called only
 * once.
 */
package com.lormedex.feizao.user.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.LoadingProgress;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserSearchByIDActivity_ViewBinding implements Unbinder {
    private UserSearchByIDActivity target;

    private View searchButton;

    @UiThread
    public UserSearchByIDActivity_ViewBinding(UserSearchByIDActivity target) {
        // With only the activity, its window's decor view is the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSearchByIDActivity_ViewBinding(final UserSearchByIDActivity target, View source) {
        this.target = target;

        View view;
        target.etIdSearchContent = Utils.findRequiredViewAsType(source, R.id.et_id_search_content, "field 'etIdSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_id_search, "field 'tvIdSearch' and method 'onSearchClick'");
        target.tvIdSearch = Utils.castView(view, R.id.tv_id_search, "field 'tvIdSearch'", TextView.class);
        // Kept so that unbind can detach its click listener.
        searchButton = view;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        target.lvIdSearch = Utils.findRequiredViewAsType(source, R.id.lv_id_search, "field 'lvIdSearch'", PullToRefreshListView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LoadingProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSearchByIDActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etIdSearchContent = null;
        target.tvIdSearch = null;
        target.lvIdSearch = null;
        target.progress = null;

        // Detaching the listener removes the view's path back to the activity.
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
