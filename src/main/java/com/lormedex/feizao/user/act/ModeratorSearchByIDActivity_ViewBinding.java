/*
 * Connects the activity's four view fields to the views in a layout and routes clicks on the
 * search text to onSearchClick. Clicks pass through a DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind reverses everything, clearing the fields and detaching the click listener.
 * A second call to unbind fails with an exception.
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

public class ModeratorSearchByIDActivity_ViewBinding implements Unbinder {
    private ModeratorSearchByIDActivity target;

    private View tvIdSearchView;

    @UiThread
    public ModeratorSearchByIDActivity_ViewBinding(ModeratorSearchByIDActivity target) {
        // With no source view given, it searches the activity window's decor view, which holds the
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModeratorSearchByIDActivity_ViewBinding(final ModeratorSearchByIDActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing or the view is not of the stated type;
        // the quoted text names the field in that error.
        target.etIdSearchContent = Utils.findRequiredViewAsType(source, R.id.et_id_search_content, "field 'etIdSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_id_search, "field 'tvIdSearch' and method 'onSearchClick'");
        target.tvIdSearch = Utils.castView(view, R.id.tv_id_search, "field 'tvIdSearch'", TextView.class);
        // Kept so unbind can remove the click listener from this exact view.
        tvIdSearchView = view;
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
        ModeratorSearchByIDActivity target = this.target;
        // Clearing target first makes any later unbind call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etIdSearchContent = null;
        target.tvIdSearch = null;
        target.lvIdSearch = null;
        target.progress = null;

        // Removing the listener drops its reference to the activity held through target.
        tvIdSearchView.setOnClickListener(null);
        tvIdSearchView = null;
    }
}
