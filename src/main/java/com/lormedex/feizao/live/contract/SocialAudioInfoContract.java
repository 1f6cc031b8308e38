package com.lormedex.feizao.live.contract;

/**
 * 语音社交房的麦位信息：说话提示、主持人头像
 */
public interface SocialAudioInfoContract {

    interface SocialAudioInfoView extends CameraInfoContract.CameraInfoView {
        void exitRoom();

        void showHostTalking(boolean talking);

        void showHostAvatar(boolean show);

        void notifyItemChanged(int index);

        void notifyItemRemoved(int index);
    }
}
