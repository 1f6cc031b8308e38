/*
 * Extends the library's message list adapter with a lookup that scans from the last message to the
 * first. It returns the index of the newest message whose JSON extra has a matching inviteId, or
 * -1.
 */
package com.lormedex.feizao.rongcloud.provider;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imkit.widget.adapter.MessageListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供按邀请ID查找消息位置的 MessageListAdapter
 */
public class MessageListAdapterZx extends MessageListAdapter {

    public MessageListAdapterZx(Context context) {
        super(context);
    }

    public int findPositionByInviteId(String inviteId) throws JSONException {
        int count = getCount();
        while (count-- > 0) {
            String extra = getItem(count).getExtra();
            String currentInviteId = "";
            if (!TextUtils.isEmpty(extra)) {
                // An extra that is not valid JSON throws JSONException out of the method and stops
                // the scan; a missing key gives "".
                currentInviteId = new JSONObject(extra).optString("inviteId");
            }
            // An empty inviteId never matches, so passing "" or null returns -1.
            if (!TextUtils.isEmpty(currentInviteId) && currentInviteId.equals(inviteId)) {
                return count;
            }
        }
        return -1;
    }

}
