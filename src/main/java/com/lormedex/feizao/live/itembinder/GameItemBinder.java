/*
 * Row binder whose click listener is optional and read at tap time, so it can be set after rows
 * are bound. A tap with no listener does nothing. Each bind sets the name, the red point and a
 * fresh click target from the current item, so recycled rows carry nothing over.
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
import com.lormedex.feizao.live.model.LiveGame;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One game of the live-room game list: its type, a red point while unread; a tap goes to the listener.
 */
public class GameItemBinder extends ItemViewBinder<LiveGame, GameItemBinder.ViewHolder> {

    private final Context context;
    /**
     * Null until setGameItemClickListener is called; the tap handler checks for that.
     */
    private GameItemClickListener listener;

    public GameItemBinder(Context context) {
        this.context = context;
    }

    public void setGameItemClickListener(GameItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_live_game, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final LiveGame item) {
        // The row title is the game's type field.
        holder.tvName.setText(item.type);
        // GONE rather than INVISIBLE, so a read game leaves no space reserved for the point.
        holder.vRedPoint.setVisibility(item.isUnread ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so a listener set or replaced after binding still
                // gets the tap.
                if (listener != null) {
                    listener.onGameClick(item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final View vRedPoint;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_game_name);
            vRedPoint = itemView.findViewById(R.id.v_red_point);
        }
    }

    /**
     * Receives the LiveGame bound to the tapped row.
     */
    public interface GameItemClickListener {
        void onGameClick(LiveGame liveGame);
    }
}
