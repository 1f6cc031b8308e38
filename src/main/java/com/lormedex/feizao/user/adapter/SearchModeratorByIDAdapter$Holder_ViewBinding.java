/*
 * Puts four views of a moderator search row into a SearchModeratorByIDAdapter.Holder: head
 * picture, name, level image and the ivVip image. unbind releases them. The constructor looks each
 * view up by id under the source view. unbind first clears its own reference to the holder and
 * then sets every bound field to null.
 */
package com.lormedex.feizao.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class SearchModeratorByIDAdapter$Holder_ViewBinding implements Unbinder {
    private SearchModeratorByIDAdapter.Holder target;

    @UiThread
    public SearchModeratorByIDAdapter$Holder_ViewBinding(SearchModeratorByIDAdapter.Holder target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes this throw IllegalStateException naming
        // the field, so a layout change fails here.
        target.ivItemIdSearchHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_headpic, "field 'ivItemIdSearchHeadpic'", ImageView.class);
        target.tvItemIdSearchName = Utils.findRequiredViewAsType(source, R.id.tv_item_id_search_name, "field 'tvItemIdSearchName'", TextView.class);
        target.ivItemIdSearchLevel = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_level, "field 'ivItemIdSearchLevel'", ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchModeratorByIDAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind trips the null check above.
        this.target = null;

        target.ivItemIdSearchHeadpic = null;
        target.tvItemIdSearchName = null;
        target.ivItemIdSearchLevel = null;
        target.ivVip = null;
    }
}
