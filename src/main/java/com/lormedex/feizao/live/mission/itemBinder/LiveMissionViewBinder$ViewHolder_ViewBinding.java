/*
 * Looks up eleven row views by id in an inflated mission row and stores them in the matching
 * ViewHolder fields. On unbind it sets those fields back to null so the holder no longer
 * references the views. The constructor must run on the UI thread before any of those fields is
 * read, and unbind may run only once per binding.
 */
package com.lormedex.feizao.live.mission.itemBinder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.ui.widget.HorizontalSliderLayout;

public class LiveMissionViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
     */
    private LiveMissionViewBinder.ViewHolder target;

    @UiThread
    public LiveMissionViewBinder$ViewHolder_ViewBinding(LiveMissionViewBinder.ViewHolder holder, View source) {
        this.target = holder;
        // Each lookup fails at once when the id is missing from the row or the view has another
        // type; the quoted field name goes into that error message.
        holder.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", HorizontalSliderLayout.class);
        holder.itemCbMission = Utils.findRequiredViewAsType(source, R.id.item_cb_mission, "field 'itemCbMission'", CheckBox.class);
        holder.itemIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_iv_photo, "field 'itemIvPhoto'", ImageView.class);
        holder.itemTvCount = Utils.findRequiredViewAsType(source, R.id.item_tv_count, "field 'itemTvCount'", TextView.class);
        holder.itemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'itemTvName'", TextView.class);
        holder.itemIvMore = Utils.findRequiredViewAsType(source, R.id.item_iv_more, "field 'itemIvMore'", ImageView.class);
        holder.itemTvPublish = Utils.findRequiredViewAsType(source, R.id.item_tv_published, "field 'itemTvPublish'", TextView.class);
        holder.itemInfoContainer = Utils.findRequiredViewAsType(source, R.id.item_info_container, "field 'itemInfoContainer'", RelativeLayout.class);
        holder.itemEditContainer = Utils.findRequiredViewAsType(source, R.id.item_edit_container, "field 'itemEditContainer'", LinearLayout.class);
        holder.itemIvEdit = Utils.findRequiredViewAsType(source, R.id.item_iv_edit, "field 'itemIvEdit'", ImageView.class);
        holder.itemIvDelete = Utils.findRequiredViewAsType(source, R.id.item_iv_delete, "field 'itemIvDelete'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LiveMissionViewBinder.ViewHolder holder = this.target;
        if (holder == null) {
            // A second unbind ends up here because the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the check above catches every later call.
        this.target = null;
        holder.itemContainer = null;
        holder.itemCbMission = null;
        holder.itemIvPhoto = null;
        holder.itemTvCount = null;
        holder.itemTvName = null;
        holder.itemIvMore = null;
        holder.itemTvPublish = null;
        holder.itemInfoContainer = null;
        holder.itemEditContainer = null;
        holder.itemIvEdit = null;
        holder.itemIvDelete = null;
    }
}
