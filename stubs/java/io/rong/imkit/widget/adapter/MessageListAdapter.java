// Stands in for io.rong.imkit.widget.adapter.MessageListAdapter (RongCloud IMKit 2.x, not served): the
// rows of a conversation. Each message is drawn by the provider registered for its content class
// (RongContext), else as plain text; taps go to the app's ConversationBehaviorListener first, then to
// the provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

public class MessageListAdapter extends BaseAdapter<UIMessage> {
    private final Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return new FrameLayout(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        FrameLayout frame = (FrameLayout) v;
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
        Object kind = provider != null ? provider.getClass() : TextView.class;
        View child = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        if (child == null || frame.getTag() != kind) {
            frame.removeAllViews();
            child = provider != null ? provider.newView(context, frame) : new TextView(context);
            frame.addView(child);
            frame.setTag(kind);
        }
        boolean mine = data.getMessageDirection() == Message.MessageDirection.SEND;
        if (provider != null) {
            provider.bindView(child, position, data.getContent(), data);
        } else {
            UIConversation row = new UIConversation();
            row.setMessageContent(data.getContent());
            ((TextView) child).setText(data.getTextMessageContent() != null ? data.getTextMessageContent()
                    : row.buildConversationContent(row));
            ((TextView) child).setGravity(mine ? Gravity.END : Gravity.START);
        }
        final View item = child;
        child.setOnClickListener(view -> {
            RongIM.ConversationBehaviorListener l = RongContext.getInstance().getConversationBehaviorListener();
            if ((l == null || !l.onMessageClick(context, item, data.getMessage())) && provider != null) {
                provider.onItemClick(item, position, data.getContent(), data);
            }
        });
        child.setOnLongClickListener(view -> {
            RongIM.ConversationBehaviorListener l = RongContext.getInstance().getConversationBehaviorListener();
            if ((l == null || !l.onMessageLongClick(context, item, data.getMessage())) && provider != null) {
                provider.onItemLongClick(item, position, data.getContent(), data);
            }
            return true;
        });
    }
}
