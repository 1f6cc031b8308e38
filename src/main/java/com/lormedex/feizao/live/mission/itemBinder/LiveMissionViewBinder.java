/*
 * Binds LiveMissionBean items to rows of a mission list. The untyped overrides cast their
 * arguments and forward to createViewHolder and bindViewHolder, which inflate the row and then
 * copy a bean's state into it. The holder keeps a reference to its current bean and writes
 * checkbox and edit-panel changes straight back into it. Because of this, the bean rather than the
 * view carries that state across recycling and rebinding. Edit and delete taps go to the
 * OnMissionClickListener together with the list type given to the constructor.
 */
package com.lormedex.feizao.live.mission.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveMissionBean;
import com.lormedex.feizao.ui.widget.HorizontalSliderLayout;

import me.drakeet.multitype.ItemViewBinder;

public class LiveMissionViewBinder extends ItemViewBinder {

    /**
     * Used only to load the gift icon.
     */
    private Context context;
    private OnMissionClickListener listener;
    /**
     * Tag forwarded to the listener unchanged.
     */
    private int listType;
    
    /**
     * The list type is fixed when the binder is built and is passed unchanged to every onEdit and
     * onDelete call from rows this binder binds.
     */
    public LiveMissionViewBinder(Context context, int listType, OnMissionClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.listType = listType;
    }

    // Untyped overrides of the item binder, forwarding to the typed implementations below
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Throws ClassCastException if this binder is registered for an item class other than
        // LiveMissionBean.
        bindViewHolder((ViewHolder) holder, (LiveMissionBean) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        final View root = inflater.inflate(R.layout.item_live_mission, parent, false);
        return new ViewHolder(root);
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull final LiveMissionBean bean) {
        // This must come first, because setChecked below fires the holder's checked listener and
        // showEditPanel reads bean.type, both through holder.bean. Without it, a recycled row
        // would write into the previous bean.
        holder.bean = bean;
        holder.itemCbMission.setChecked(bean.isChecked);
        // Only published missions lock the row; unpublished and executed ones (status 0 and 2)
        // take the enabled branch.
        if (bean.status == LiveMissionBean.STATUS_PUBLISHED) {
            holder.itemView.setEnabled(false);
            holder.itemTvPublish.setVisibility(View.VISIBLE);
            holder.itemIvMore.setVisibility(View.GONE);
            holder.itemCbMission.setEnabled(false);
            holder.itemTvCount.setEnabled(false);
            holder.itemTvName.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            holder.itemIvMore.setVisibility(View.VISIBLE);
            holder.itemTvPublish.setVisibility(View.GONE);
            holder.itemCbMission.setEnabled(true);
            holder.itemTvCount.setEnabled(true);
            holder.itemTvName.setEnabled(true);
        }
        
        // Delete is shown only for TYPE_ANCHOR, which matches the wider 100 dp shift that
        // showEditPanel uses for that type.
        if (bean.type == LiveMissionBean.TYPE_ANCHOR) {
            holder.itemIvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.itemIvDelete.setVisibility(View.GONE);
        }
        // Restores the panel state saved in the bean, so a recycled row does not keep the previous
        // item's offset.
        if (bean.isInEditMode) {
            holder.showEditPanel();
        } else {
            holder.hideEditPanel();
        }
        
        holder.itemTvName.setText(bean.name);
        ImageLoader.getInstance().loadImage(context, holder.itemIvPhoto, bean.giftIcon, R.drawable.icon_loading_mini, R.drawable.icon_loading_mini);
        // For giftNum 5 the text is "x5"; the span covers index 0 only, so just the "x" is drawn
        // at 11 dp.
        SpannableString ss = new SpannableString("x" + bean.giftNum);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
        ss.setSpan(ass, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.itemTvCount.setText(ss);
        
        // Replaces the holder's shared clickListener on this view, so edit taps go to the outside
        // listener with this row's bean; listType is passed in the parameter named position.
        holder.itemIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(bean, listType);
            }
        });
        
        // Same replacement for the delete button.
        holder.itemIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(bean, listType);
            }
        });
    }
    
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Current item. The listeners below read and write it, so it must be set before any of
         * them fire.
         */
        public LiveMissionBean bean;
        
        @BindView(R.id.item_container)
        HorizontalSliderLayout itemContainer;
        
        @BindView(R.id.item_cb_mission)
        CheckBox itemCbMission;
        
        @BindView(R.id.item_iv_photo)
        ImageView itemIvPhoto;
        
        @BindView(R.id.item_tv_count)
        TextView itemTvCount;
        
        @BindView(R.id.item_tv_name)
        TextView itemTvName;
        
        @BindView(R.id.item_iv_more)
        ImageView itemIvMore;
        
        @BindView(R.id.item_tv_published)
        TextView itemTvPublish;
        
        @BindView(R.id.item_info_container)
        RelativeLayout itemInfoContainer;
        
        @BindView(R.id.item_edit_container)
        LinearLayout itemEditContainer;
        
        @BindView(R.id.item_iv_edit)
        ImageView itemIvEdit;
        
        @BindView(R.id.item_iv_delete)
        ImageView itemIvDelete;
        
        ViewHolder(View view) {
            super(view);
            // The fields must be bound before listeners are attached to them below.
            ButterKnife.bind(this, view);
            itemContainer.setOnClickListener(clickListener);
            itemIvMore.setOnClickListener(clickListener);
            itemIvEdit.setOnClickListener(clickListener);
            itemIvDelete.setOnClickListener(clickListener);
            itemCbMission.setOnCheckedChangeListener(checkedChangeListener);
            itemContainer.setOnSlidingListener(slidingListener);
        }

        private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on user taps and on setChecked calls alike, which keeps the bean's flag
                // equal to the checkbox.
                bean.isChecked = isChecked;
            };
        };
        
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips the tap when isFastDoubleClick reports it as too close to the previous
                // one.
                if (!Utils.isFastDoubleClick()) {
                    switch (v.getId()) {
                        // Tapping anywhere on the row toggles the checkbox, which in turn updates
                        // bean.isChecked through checkedChangeListener.
                        case R.id.item_container:
                            itemCbMission.setChecked(!itemCbMission.isChecked());
                            break;
                        case R.id.item_cb_mission:
                            itemCbMission.setChecked(!itemCbMission.isChecked());
                            break;
                        case R.id.item_iv_more:
                            EventTracker.onEvent(FeizaoApp.mConctext, "clickOperationButtonInSetTaskPage", null);
                            // The edit container's visibility decides which way the toggle goes,
                            // so the button and the slide gesture stay in step.
                            if (itemEditContainer.getVisibility() == View.VISIBLE) {
                                hideEditPanel();
                            } else {
                                showEditPanel();
                            }
                            break;
                        default:
                            break;
                    }
                };
            }
        };
         
        private HorizontalSliderLayout.OnSlidingListener slidingListener = new HorizontalSliderLayout.OnSlidingListener() {
            
            @Override
            public void onSlideOpen() {
                // Sliding sets the same bean flag as the more button does.
                showEditPanel();
            }
            
            @Override
            public void onSlideClose() {
                hideEditPanel();
            }
        };
        
        private void showEditPanel() {
            // Anchor missions show both edit and delete buttons, so the row slides further
            int value = bean.type == LiveMissionBean.TYPE_ANCHOR ? Utils.dpToPx(100.0F) : Utils.dpToPx(50.0F);
            // Moves the info container left to uncover the buttons, by dpToPx(100) for anchors and
            // dpToPx(50) otherwise. Recording isInEditMode lets bindViewHolder restore this
            // offset.
            itemInfoContainer.setX(-value);
            itemEditContainer.setVisibility(View.VISIBLE);
            
            bean.isInEditMode = true;
        }
        
        private void hideEditPanel() {
            // Setting x back to 0 undoes the shift from showEditPanel, and the flag below makes
            // the next bind keep the panel closed.
            itemInfoContainer.setX(0.0F);
            itemEditContainer.setVisibility(View.GONE);
            itemInfoContainer.setX(0.0F);
            
            bean.isInEditMode = false;
        }
    }
    
    public interface OnMissionClickListener {
        /**
         * The int passed here is the binder's listType, not an adapter position.
         */
        void onEditClick(LiveMissionBean bean, int position);
        void onDeleteClick(LiveMissionBean bean, int position);
    }
}
