/*
 * Lists anchors that can be invited to PK, from an owned copy of the data. Binding a row shows the
 * anchor's mid and installs a click handler. The handler opens a PkAffirmDialog with the current
 * PK durations. On confirm it stores the chosen duration on the anchor, dismisses, and passes that
 * same anchor object to the listener.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.fragment.PkAnchorListFragment;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.pk.widget.PkAffirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 可邀请 PK 的在线主播：点一行确认并选择 PK 时长，再交给监听者邀请
 */
public class PkPlayingRoomAdapter extends RecyclerView.Adapter<PkPlayingRoomAdapter.ViewHolder> {

    private final Context context;
    private final List<OnlineAnchor> anchors = new ArrayList<>();
    /**
     * Read when a row is clicked, not when it is bound, so setPkTimes takes effect on the next
     * click without a refresh.
     */
    private int[] pkTimes;
    private PkAnchorListFragment.OnAnchorSelectedListener listener;

    public PkPlayingRoomAdapter(Context context) {
        this.context = context;
    }

    public void setOnAnchorSelectedListener(PkAnchorListFragment.OnAnchorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list wholesale and redraws every row.
     */
    public void setData(List<OnlineAnchor> data) {
        anchors.clear();
        anchors.addAll(data);
        notifyDataSetChanged();
    }

    public void setPkTimes(int[] pkTimes) {
        this.pkTimes = pkTimes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pk_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnlineAnchor anchor = anchors.get(position);
        // The anchor's mid fills the displayed label and is also the dialog's nickname.
        holder.name.setText(context.getString(R.string.pk_anchor_id, anchor.mid));
        // Installed on each bind, so a recycled row always opens the dialog for the anchor it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            PkAffirmDialog dialog = new PkAffirmDialog(context);
            dialog.setNickname(anchor.mid).setTimes(pkTimes).setOnConfirmListener(view -> {
                // With no durations (null or empty) the anchor's existing time is left as it was
                // and passed on unchanged.
                if (pkTimes != null && pkTimes.length > 0) {
                    anchor.time = dialog.getSelectedTime();
                }
                dialog.dismiss();
                // The listener receives the list's own OnlineAnchor, now carrying the chosen time,
                // not a copy.
                if (listener != null) {
                    listener.onAnchorSelected(anchor);
                }
            }).show();
        });
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_pk_history_nickname);
        }
    }
}
