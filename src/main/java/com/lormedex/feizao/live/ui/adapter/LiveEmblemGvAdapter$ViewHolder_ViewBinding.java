/*
 * Fills the eight view fields of LiveEmblemGvAdapter.ViewHolder from a row view by id, and unbind
 * sets them back to null. No click listeners are attached, so unbinding only clears references. A
 * second unbind throws because target is cleared first.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveEmblemGvAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveEmblemGvAdapter.ViewHolder target;

    /**
     * Takes the row view as source because the holder is not itself a view; every id must be
     * present in that row, or the lookup fails.
     */
    @UiThread
    public LiveEmblemGvAdapter$ViewHolder_ViewBinding(LiveEmblemGvAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup also casts to the field's widget type, so a layout whose id holds another
        // view type fails here rather than later.
        target.ivEmblemIcon = Utils.findRequiredViewAsType(source, R.id.iv_emblem_icon, "field 'ivEmblemIcon'", ImageView.class);
        target.tvEmblemTextUp = Utils.findRequiredViewAsType(source, R.id.tv_emblem_text_up, "field 'tvEmblemTextUp'", TextView.class);
        target.tvEmblemTextDown = Utils.findRequiredViewAsType(source, R.id.tv_emblem_text_down, "field 'tvEmblemTextDown'", TextView.class);
        target.ivEmblemTakeMark = Utils.findRequiredViewAsType(source, R.id.iv_emblem_take_mark, "field 'ivEmblemTakeMark'", ImageView.class);
        target.ivEmblemTakeIcon = Utils.findRequiredViewAsType(source, R.id.iv_emblem_take_icon, "field 'ivEmblemTakeIcon'", ImageView.class);
        target.ryEmblem = Utils.findRequiredViewAsType(source, R.id.ry_emblem, "field 'ryEmblem'", RelativeLayout.class);
        target.tvEmblemName = Utils.findRequiredViewAsType(source, R.id.tv_emblem_name, "field 'tvEmblemName'", TextView.class);
        target.tvCurrentRoom = Utils.findRequiredViewAsType(source, R.id.tv_current_room, "field 'tvCurrentRoom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveEmblemGvAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop its references to the row's views.
        target.ivEmblemIcon = null;
        target.tvEmblemTextUp = null;
        target.tvEmblemTextDown = null;
        target.ivEmblemTakeMark = null;
        target.ivEmblemTakeIcon = null;
        target.ryEmblem = null;
        target.tvEmblemName = null;
        target.tvCurrentRoom = null;
    }
}
