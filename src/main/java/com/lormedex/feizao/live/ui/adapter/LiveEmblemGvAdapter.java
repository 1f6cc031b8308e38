/*
 * Backs one grid page of the fans-medal panel with an owned list of medals. addData appends,
 * setData replaces, and the two setters store the current room's anchor and the selected medal id,
 * each calling notifyDataSetChanged. getView recycles rows through a tagged ViewHolder and derives
 * each row's state from the medal and those two ids.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.ui.LiveFansEmblemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝勋章面板中一页勋章的网格适配器
 */
public class LiveEmblemGvAdapter extends BaseAdapter {

    /**
     * 不可佩戴的勋章
     */
    private static final int STATUS_UNUSABLE = 9;

    /**
     * Used to inflate rows and to load icons.
     */
    private final Context context;
    /**
     * Owned copy; callers' lists are copied in, never kept.
     */
    private final List<FansMedalBean> medals = new ArrayList<>();
    /**
     * Icon source used in place of the medal's own picture for unusable medals.
     */
    private String unUseMedal;
    /**
     * Compared with each medal's mid to mark the medal belonging to the current room.
     */
    private String anchorId;
    /**
     * Compared with each medal's id to mark the one selected row.
     */
    private String selectedId;

    public LiveEmblemGvAdapter(Context context) {
        this.context = context;
    }

    public void setUnUseMedal(String unUseMedal) {
        this.unUseMedal = unUseMedal;
    }

    /**
     * The list must be non-null, since addAll is called on it directly.
     */
    public void addData(List<FansMedalBean> list) {
        medals.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so the grid shows exactly the new list.
     */
    public void setData(List<FansMedalBean> list) {
        medals.clear();
        addData(list);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medals.size();
    }

    @Override
    public FansMedalBean getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row's holder from its tag, so binding costs no view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_emblem_gv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FansMedalBean medal = medals.get(position);
        // Unusable medals (status 9) show unUseMedal. Other medals show the configured base
        // address followed by medalPic.
        String icon = medal.status == STATUS_UNUSABLE ? unUseMedal : AppConfig.getInstance().usermodel_base + medal.medalPic;
        ImageLoader.getInstance().loadImage(context, holder.ivEmblemIcon, icon);
        holder.tvEmblemName.setText(medal.anchorName);
        // Null-safe: a medal with no mid never shows the current-room label, and neither does any
        // medal while anchorId is null.
        holder.tvCurrentRoom.setVisibility(medal.mid != null && medal.mid.equals(anchorId) ? View.VISIBLE : View.GONE);
        // The worn mark follows the medal's own status, independent of the selection below.
        holder.ivEmblemTakeMark.setVisibility(medal.status == LiveFansEmblemView.STATE_WORN ? View.VISIBLE : View.GONE);
        // One flag drives both the check icon and the container's selected state, so the two
        // always agree.
        boolean selected = medal.id != null && medal.id.equals(selectedId);
        holder.ivEmblemTakeIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.ryEmblem.setSelected(selected);
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife from the row's view ids when the holder is created.
     */
    static class ViewHolder {
        @BindView(R.id.iv_emblem_icon)
        ImageView ivEmblemIcon;
        @BindView(R.id.tv_emblem_text_up)
        TextView tvEmblemTextUp;
        @BindView(R.id.tv_emblem_text_down)
        TextView tvEmblemTextDown;
        @BindView(R.id.iv_emblem_take_mark)
        ImageView ivEmblemTakeMark;
        @BindView(R.id.iv_emblem_take_icon)
        ImageView ivEmblemTakeIcon;
        @BindView(R.id.ry_emblem)
        RelativeLayout ryEmblem;
        @BindView(R.id.tv_emblem_name)
        TextView tvEmblemName;
        @BindView(R.id.tv_current_room)
        TextView tvCurrentRoom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
