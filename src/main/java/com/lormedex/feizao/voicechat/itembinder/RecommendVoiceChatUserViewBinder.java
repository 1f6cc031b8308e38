/*
 * Binds one recommended user to an avatar, nickname and signature, and starts a call on tap. The
 * static call method is shared with HomeRecommendVoiceChatViewBinder and checks in order. An
 * incomplete profile opens the edit screen, and a missing audio permission shows a toast. Only
 * when neither applies is VoiceChatActivity started in ACTION_TYPE_CHAT_IN mode, with a match bean
 * built from the user.
 */
package com.lormedex.feizao.voicechat.itembinder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.AudioPermissionChecker;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.voicechat.activity.EditVoiceChatUserInfoActivity;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;

import me.drakeet.multitype.ItemViewBinder;

import tv.guojiang.core.util.ToastUtils;

/**
 * 推荐用户一行：点击呼叫该用户（资料未补全时先补全）。
 */
public class RecommendVoiceChatUserViewBinder extends ItemViewBinder<VoiceChatUser, RecommendVoiceChatUserViewBinder.ViewHolder> {
    private final Fragment fragment;
    /**
     * Passed to call as canEditSex, which forwards it to the edit screen.
     */
    private final boolean canEditGender;
    /**
     * Set through setNeedCompleteUserInfo and false by default, so taps go straight to the
     * permission check until it is set.
     */
    private boolean needCompleteUserInfo;

    public RecommendVoiceChatUserViewBinder(Fragment fragment, boolean canEditGender) {
        this.fragment = fragment;
        this.canEditGender = canEditGender;
    }

    public void setNeedCompleteUserInfo(boolean needCompleteUserInfo) {
        this.needCompleteUserInfo = needCompleteUserInfo;
    }

    /** Calls the user: the chat screen asks the server for this peer. */
    static void call(Activity activity, VoiceChatUser user, boolean needCompleteUserInfo, boolean canEditSex, boolean audioPermitted) {
        // Profile completion wins over permission: with both missing, the edit screen opens and no
        // toast is shown.
        if (needCompleteUserInfo) {
            EditVoiceChatUserInfoActivity.launch(activity, canEditSex);
        } else if (!audioPermitted) {
            ToastUtils.showToast(R.string.no_audio_permission_for_1v1);
        } else {
            // obtainBean fills only the name and picture. uSeek, type and chatId are set here,
            // with chatId taken from the user's uid.
            OnChatMatchBean bean = OnChatMatchBean.obtainBean(user.nickname, user.headPic);
            bean.uSeek = 1;
            bean.type = 3;
            bean.chatId = user.uid;
            VoiceChatActivity.startWithHeadAndBean(activity, VoiceChatActivity.ACTION_TYPE_CHAT_IN, user.headPic, bean);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_voice_chat_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VoiceChatUser user) {
        holder.name.setText(user.nickname);
        holder.signature.setText(user.signature);
        ImageLoader.getInstance().loadImage(fragment.getContext(), holder.avatar, user.headPic);
        // Audio permission is checked at tap time, so a permission granted after binding takes
        // effect without a redraw.
        holder.itemView.setOnClickListener(v -> call(fragment.getActivity(), user, needCompleteUserInfo, canEditGender,
                AudioPermissionChecker.hasAudioPermission()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView signature;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_nickname);
            signature = itemView.findViewById(R.id.tv_signature);
        }
    }
}
