/*
 * Puts five views of a user search row into a SearchUserByIDAdapter.Holder: head picture, name,
 * sex icon, level image and invite button. unbind releases them. SearchUserByIDAdapter.Holder
 * reaches this binding through ButterKnife.bind, so each new row fills its fields once, here.
 * unbind sets the holder reference to null and then sets each field to null.
 */
package com.lormedex.feizao.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class SearchUserByIDAdapter$Holder_ViewBinding implements Unbinder {
    private SearchUserByIDAdapter.Holder target;

    @UiThread
    public SearchUserByIDAdapter$Holder_ViewBinding(SearchUserByIDAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is absent from the
        // row or holds a view of another class.
        target.ivItemIdSearchHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_headpic, "field 'ivItemIdSearchHeadpic'", ImageView.class);
        target.tvItemIdSearchName = Utils.findRequiredViewAsType(source, R.id.tv_item_id_search_name, "field 'tvItemIdSearchName'", TextView.class);
        target.ivItemIdSearchSex = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_sex, "field 'ivItemIdSearchSex'", ImageView.class);
        target.ivItemIdSearchLevel = Utils.findRequiredViewAsType(source, R.id.iv_item_id_search_level, "field 'ivItemIdSearchLevel'", ImageView.class);
        // The adapter sets this button's click listener again every time it fills the row.
        target.btnItemIdSearchInviteFamily = Utils.findRequiredViewAsType(source, R.id.btn_item_id_search_invite_family, "field 'btnItemIdSearchInviteFamily'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUserByIDAdapter.Holder target = this.target;
        // Calling unbind a second time throws, because the reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemIdSearchHeadpic = null;
        target.tvItemIdSearchName = null;
        target.ivItemIdSearchSex = null;
        target.ivItemIdSearchLevel = null;
        target.btnItemIdSearchInviteFamily = null;
    }
}
