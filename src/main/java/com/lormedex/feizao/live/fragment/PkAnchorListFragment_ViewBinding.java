/*
 * Butter Knife binder for PkAnchorListFragment. The constructor finds each required view in the
 * inflated source, casts it and stores it in the fragment's field. Five clickable views get a
 * debouncing listener that forwards to onViewClicked, and the binder keeps its own reference to
 * each of them so unbind can detach those listeners. unbind works once: it drops every reference
 * and then lets the base binder clear its own.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.R;

public class PkAnchorListFragment_ViewBinding extends SuperBaseFragment_ViewBinding {

    /**
     * Non-null from construction until unbind; unbind treats null here as a sign of a second call.
     */
    private PkAnchorListFragment target;
    /**
     * These view references are held only so unbind can remove each view's click listener.
     */
    private View specifiedButtonView;
    private View cancelEditView;
    private View topRightView;
    private View backView;
    private View searchView;

    @UiThread
    public PkAnchorListFragment_ViewBinding(PkAnchorListFragment target, View source) {
        super(target, source);
        this.target = target;
        // tvTitle resolves through the imported R class, while the other ids are written with full
        // package names. The quoted text is what the lookup puts in its error when the view is
        // missing or has the wrong type.
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTopTitle'",
                TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.refresh_layout, "field 'mRefreshLayout'",
                SmartRefreshLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.et_search, "field 'mEtSearch'",
                EditText.class);
        // A single lookup serves both the field and the click binding; castView then checks the
        // type.
        View view = Utils.findRequiredView(source, com.lormedex.feizao.R.id.btn_specified, "field 'mBtnSpecified' and method 'onViewClicked'");
        target.mBtnSpecified = Utils.castView(view, com.lormedex.feizao.R.id.btn_specified, "field 'mBtnSpecified'",
                ImageButton.class);
        specifiedButtonView = view;
        // DebouncingOnClickListener lets rapid repeated taps on any of these views reach
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, com.lormedex.feizao.R.id.tv_cancel_edit, "field 'mTvCancelEdit' and method 'onViewClicked'");
        target.mTvCancelEdit = Utils.castView(view, com.lormedex.feizao.R.id.tv_cancel_edit, "field 'mTvCancelEdit'",
                ImageView.class);
        cancelEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, com.tuhao.kuaishou.R.id.rlRightText, "field 'mTopRightBackground' and method 'onViewClicked'");
        target.mTopRightBackground = Utils.castView(view, com.tuhao.kuaishou.R.id.rlRightText, "field 'mTopRightBackground'",
                RelativeLayout.class);
        topRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTopRightText = Utils.findRequiredViewAsType(source, com.tuhao.kuaishou.R.id.tvRightText, "field 'mTopRightText'",
                TextView.class);
        // rlBack and iv_search have no field in the fragment; they are bound for clicks only.
        view = Utils.findRequiredView(source, com.tuhao.kuaishou.R.id.rlBack, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, com.lormedex.feizao.R.id.iv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        PkAnchorListFragment target = this.target;
        // A second unbind throws here instead of failing later on views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes the check above catch a repeat call.
        this.target = null;
        target.mTopTitle = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEtSearch = null;
        target.mBtnSpecified = null;
        target.mTvCancelEdit = null;
        target.mTopRightBackground = null;
        target.mTopRightText = null;
        // Listeners are detached before the views are dropped, so no click can reach the fragment
        // after unbind.
        specifiedButtonView.setOnClickListener(null);
        specifiedButtonView = null;
        cancelEditView.setOnClickListener(null);
        cancelEditView = null;
        topRightView.setOnClickListener(null);
        topRightView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        // Base binder cleanup runs last, after this subclass has released its own references.
        super.unbind();
    }
}
