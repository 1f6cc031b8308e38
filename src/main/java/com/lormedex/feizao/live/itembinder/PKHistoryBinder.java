/*
 * Shows each previous PK opponent as one row with its nickname and passes a tap on the whole row
 * to an optional OnItemClickListener. The listener is kept in one field and read when the click
 * happens, not when the row is bound. So setOnItemClickListener may be called before or after the
 * list is shown.
 */
package com.lormedex.feizao.live.itembinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LivePKHistory;

import me.drakeet.multitype.ItemViewBinder;

/**
 * PK 历史对手一行：昵称与"邀请PK"
 */
public class PKHistoryBinder extends ItemViewBinder<LivePKHistory, PKHistoryBinder.ViewHolder> {

    private OnItemClickListener listener;

    public PKHistoryBinder(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_pk_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LivePKHistory item) {
        holder.nickname.setText(item.nickname);
        // The lambda captures this bind's item, so a recycled row reports the history it was last
        // bound to. With no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(LivePKHistory history);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nickname;

        ViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.tv_pk_history_nickname);
        }
    }
}
