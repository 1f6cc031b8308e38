/*
 * Binds one voice-chat record to an avatar, nickname, time and formatted duration, and shows a
 * follow button while the record is not followed. A tap calls UserApi.addAttention for the
 * record's uid. On a response it marks the record as followed in place and posts RecordEvent,
 * leaving any redraw to subscribers of that event.
 */
package com.lormedex.feizao.voicechat.itembinder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.voicechat.model.VoiceChatRecord;
import com.lonzh.lib.network.ApiObserver;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.network.response.ApiResponse;

/**
 * 语聊记录一行：对方、时间、时长，未关注时可关注；关注成功后发出 RecordEvent。
 */
public class VoiceChatRecordViewBinder extends ItemViewBinder<VoiceChatRecord, VoiceChatRecordViewBinder.ViewHolder> {

    /** A record changed; the list redraws. */
    public static class RecordEvent {
    }

    private final Fragment fragment;

    public VoiceChatRecordViewBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_voice_chat_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VoiceChatRecord record) {
        holder.name.setText(record.nickname);
        holder.time.setText(record.time);
        holder.duration.setText(DateUtils.formatDuration(record.duration));
        ImageLoader.getInstance().loadImage(fragment.getContext(), holder.avatar, record.headPic);
        // Visibility is set on every bind because holders are reused. A holder that last showed a
        // followed record must show the button again for an unfollowed one.
        holder.follow.setVisibility(record.attention ? View.GONE : View.VISIBLE);
        // The listener is attached even when the button is hidden; a GONE view receives no taps,
        // so this only matters once the button shows.
        holder.follow.setOnClickListener(v -> UserApi.getInstance().addAttention(record.uid).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                // The record itself is changed, so the next bind of this item hides the button; no
                // view is updated here.
                record.attention = true;
                EventBus.getDefault().post(new RecordEvent());
            }
        }));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView time;
        final TextView duration;
        final TextView follow;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_nickname);
            time = itemView.findViewById(R.id.tv_time);
            duration = itemView.findViewById(R.id.tv_duration);
            follow = itemView.findViewById(R.id.tv_follow);
        }
    }
}
