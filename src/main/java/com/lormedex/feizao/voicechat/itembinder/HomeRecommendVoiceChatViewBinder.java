/*
 * Binds one recommended user in a horizontal list to an avatar and nickname, and on tap hands off
 * to RecommendVoiceChatUserViewBinder.call. Whether the profile must be completed is read from
 * UserInfoConfig at tap time. The audio-permission and sex-edit flags come from updateState.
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
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页推荐用户（横向）：点击呼叫该用户。
 */
public class HomeRecommendVoiceChatViewBinder extends ItemViewBinder<VoiceChatUser, HomeRecommendVoiceChatViewBinder.ViewHolder> {
    private final Fragment fragment;
    /**
     * Stays false until updateState is called. Until then, taps end in the no-audio-permission
     * toast unless profile completion comes first.
     */
    private boolean audioPermitted;
    private boolean canEditSex;

    public HomeRecommendVoiceChatViewBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Call this again whenever permission or edit rights change; bound rows pick up the new values
     * without a rebind.
     */
    public void updateState(boolean audioPermitted, boolean canEditSex) {
        this.audioPermitted = audioPermitted;
        this.canEditSex = canEditSex;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_recommend_voice_chat, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VoiceChatUser user) {
        holder.name.setText(user.nickname);
        ImageLoader.getInstance().loadImage(fragment.getContext(), holder.avatar, user.headPic);
        // The lambda reads the fields when tapped, not when bound, so a later updateState applies
        // to rows that are already bound.
        holder.itemView.setOnClickListener(v -> RecommendVoiceChatUserViewBinder.call(fragment.getActivity(), user,
                UserInfoConfig.getInstance().needCompleteUserInfo, canEditSex, audioPermitted));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_nickname);
        }
    }
}
