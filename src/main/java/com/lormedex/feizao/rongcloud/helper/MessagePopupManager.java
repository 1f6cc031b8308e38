/*
 * Shows a copy/delete popup menu for one chat message, anchored above the pressed view. A single
 * manager holds the application context and lazily builds one MessageMenuPopup that every call
 * reuses. Each call rebinds the menu's click listener to the message and content passed in. The
 * delete item removes the message through RongIM, and the copy item puts text content on the
 * clipboard.
 */
package com.lormedex.feizao.rongcloud.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.library.util.InputMethodUtils;
import com.lormedex.feizao.rongcloud.model.CustomizeMessage;
import com.lormedex.feizao.ui.popup.MessageMenuPopup;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class MessagePopupManager {

    private static MessagePopupManager instance = null;
    private Context appContext;
    private MessageMenuPopup popupMenu;

    /**
     * Only the application context is kept, so the singleton does not hold on to the first
     * caller's Activity.
     */
    private MessagePopupManager(Context mContext) {
        this.appContext = mContext.getApplicationContext();
    }

    /**
     * Double-checked creation; the context passed on later calls is ignored.
     */
    public static MessagePopupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MessagePopupManager.class) {
                if (instance == null) {
                    instance = new MessagePopupManager(context);
                }
            }
        }
        return instance;
    }

    public <T extends MessageContent> void showMessageMenu(View v, final T content, final Message message) {
        if (popupMenu == null) {
            popupMenu = new MessageMenuPopup(appContext);
        }
        
        // Image messages have no text to copy, so the copy item is hidden; every other type shows
        // it.
        if (content instanceof ImageMessage) {
        	popupMenu.setCopyVisibility(View.GONE);
		}else {
			popupMenu.setCopyVisibility(View.VISIBLE);
		}

        // Rebuilt on each call to capture this call's content and message; the listener is
        // replaced even while the popup is showing.
        OnClickListener l = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.delete) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                } else if (v.getId() == R.id.copy) {
                    // Copy acts only on TextMessage and CustomizeMessage; any other content makes
                    // the copy item do nothing.
                    if (content instanceof TextMessage) {
                        TextMessage txtMsg = (TextMessage) content;
                        InputMethodUtils.copyText(appContext, txtMsg.getContent());
                    } else if (content instanceof CustomizeMessage) {
                        CustomizeMessage csMsg = (CustomizeMessage) content;
                        InputMethodUtils.copyText(appContext, csMsg.getContent());
                    }
                }
            }
        };
        popupMenu.setItemClickListener(R.id.copy, l);
        popupMenu.setItemClickListener(R.id.delete, l);
        if (!popupMenu.isShowing()) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Places the popup 80 dp left of the view's horizontal centre and 56 dp above its top.
            // Example: a view at x=100 and 200 px wide, where 80 dp converts to 160 px, gives
            // 100+100-160 = 40.
            popupMenu.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - Utils.dip2px(80f), location[1] - Utils.dip2px(56f));
        }
    }
}
