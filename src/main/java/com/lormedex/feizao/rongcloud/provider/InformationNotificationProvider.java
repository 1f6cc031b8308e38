/*
 * Renders information notification messages as centered text rows. newView inflates the layout,
 * makes links in the text clickable, and keeps the TextView in a holder tag. The overridden
 * callbacks forward to public methods that hold the logic. bindMessageView writes the text,
 * buildSummary supplies the list summary from the content's message, and the click handlers do
 * nothing.
 */
package com.lormedex.feizao.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

/**
 * Registers this provider for InformationNotificationMessage and lays rows out centered, with no
 * portrait and no progress indicator.
 */
@ProviderTag(messageContent = InformationNotificationMessage.class, showProgress = false, showWarning = true, showSummaryWithName = false, showPortrait = false, centerInHorizontal = true)
public class InformationNotificationProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {


    @Override
    public View newView(Context context, ViewGroup group) {
        View mView = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);

        InformationViewHolder localViewHolder = new InformationViewHolder();
        localViewHolder.messageText = (TextView) mView.findViewById(R.id.rc_msg);
        // LinkMovementMethod lets link spans in the text respond to taps.
        localViewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());

        mView.setTag(localViewHolder);
        return mView;
    }

    @Override
    public void bindView(View mView, int position, InformationNotificationMessage content, UIMessage message) {
        bindMessageView(mView, position, content, message);
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View mView, int position, InformationNotificationMessage content, UIMessage message) {
        handleItemClick(mView, position, content, message);
    }

    @Override
    public void onItemLongClick(View mView, int position, InformationNotificationMessage content, UIMessage message) {
        handleItemLongClick(mView, position, content, message);
    }

    public void bindMessageView(View mView, int position, InformationNotificationMessage content, UIMessage message) {
        // Expects a view made by newView, since the holder is read from its tag.
        InformationViewHolder mViewHolder = (InformationViewHolder) mView.getTag();
        // Prefers the UI message's text, then the content's message. If both are empty, the
        // TextView is cleared.
        if (message != null && !TextUtils.isEmpty(message.getTextMessageContent())) {
            mViewHolder.messageText.setText(message.getTextMessageContent());
        } else if (content != null && !TextUtils.isEmpty(content.getMessage())) {
            mViewHolder.messageText.setText(content.getMessage());
        } else {
            mViewHolder.messageText.setText("");
        }
    }

    /**
     * Returns null when the data is null or its message is empty; otherwise it returns the message
     * as an unstyled span.
     */
    public Spannable buildSummary(InformationNotificationMessage data) {
        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
            return new SpannableString(data.getMessage());
        }
        return null;
    }

    /**
     * Both handlers are empty, so taps and long presses on these rows have no effect.
     */
    public void handleItemClick(View mView, int position, InformationNotificationMessage content, UIMessage message) {

    }

    public void handleItemLongClick(View mView, int position, InformationNotificationMessage content, UIMessage message) {

    }


    class InformationViewHolder {
        TextView messageText;
    }
}
