/*
 * Relays chat-match messages from the app-wide MessageCenter. onCreate subscribes to the
 * "onChatMatch" tag and onDestroy unsubscribes, so matches are handled only while the service
 * lives. Each match either opens VoiceChatActivity or is passed to VoiceChatMatchHelper.
 */
package com.lormedex.feizao;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.helper.VoiceChatMatchHelper;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

public class MainService extends Service implements MessageListener{
    private static final String TAG="MainService";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate ----- ");
        MessageCenter.getInstance().register("onChatMatch",this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.getInstance().unregister("onChatMatch",this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public void onMessage(Message2 message) {
        Logger.d(TAG, "onMessageReceive  messageInfo ----- " + message.tag);
        // Both casts assume the sender put a ResultBean holding an OnChatMatchBean on this tag;
        // any other payload throws ClassCastException.
        ResultBean resultBean= (ResultBean) message.data;
        // With activityCount 1 or more the activity is started from this service; at 0 only the
        // chat id reaches the helper.
        if (FeizaoApp.activityCount > 0){
            VoiceChatActivity.startWithBean(this,3,(OnChatMatchBean) resultBean.data);
        }else{
            VoiceChatMatchHelper.getInstance().notifyMatch(((OnChatMatchBean) resultBean.data).chatId);
        }
    }

    class ServiceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    }
}
