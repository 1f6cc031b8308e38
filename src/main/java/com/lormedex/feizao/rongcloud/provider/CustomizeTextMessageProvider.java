/*
 * Renders text messages in the RongCloud chat list as a left or right bubble of parsed rich text
 * with emoji, builds the short spannable summary for the conversation list, and opens a room, web
 * page, profile or avatar-upload screen when a message is tapped. The framework is expected to
 * call newView before bindView, because bindTextView reads the MessageViewHolder that newView
 * stores in the view's tag. The summary and click paths both read the message's extra JSON, and
 * the summary path also stores the parsed formatType in an instance field.
 */
package com.lormedex.feizao.rongcloud.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.emoji.EmojiUtils;
import com.lormedex.feizao.library.util.RichTextParser;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.RichTextImageGetter;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.helper.LinkClickMovementMethod;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.social.activity.SocialGuideUploadAvatarActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag binds this provider to TextMessage content, so the kit routes every plain text message's
 * view creation, binding, summary and clicks through the overrides below.
 */
@ProviderTag(messageContent = TextMessage.class)
public class CustomizeTextMessageProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    /**
     * 后台字段标识消息类型标志 评论
     */
    public static final String POST_FLOOR_REPLY_FORMAT = "postFloorReply";
    /**
     * 楼中楼回复
     */
    public static final String POST_LZL_REPLY_FORMAT = "postLzlReply";
    public static final String PLAIN_FORMAT = "plain";
	/**
	 * 支持
	 */
    public static final String ATTENTION_FORMAT = "attention";
    /**
     * 关注
     */
    public static final String ATTENTION_FORMAT_2 = "attention";
    public String TAG = getClass().getSimpleName();
    /**
     * Pixel sizes set in the initializer; the tail value goes on the side where the bubble's tail
     * is drawn, so text clears it.
     */
    protected int tailPadding, bodyPadding, verticalPadding;
    /**
     * Written by buildContentSummary each time a message has non-empty extra, so it holds the
     * format of the last such message summarised, not of any particular row.
     */
    protected String formatType;
    /**
     * Screen width minus 84dp in pixels, used to cap inline image width; for example 1080px at
     * density 3 gives 1080 - 252 = 828.
     */
    protected final int contentMaxWidth = (int) (FeizaoApp.displayMetrics.widthPixels - 84 * FeizaoApp.displayMetrics.density); //显示宽度
    public final String commentTip = FeizaoApp.appContext.getResources().getString(R.string.message_comment_tip);
    public final String supportTip = FeizaoApp.appContext.getResources().getString(R.string.message_support_tip);
    public final String focusTip = FeizaoApp.appContext.getResources().getString(R.string.message_focus_tip);

    {
        tailPadding = Utils.dip2px(18.0F);
        bodyPadding = Utils.dip2px(12.0F);
        verticalPadding = Utils.dip2px(8.0F);
    }

    @Override
    public void bindView(View view, int position, TextMessage textMessage, UIMessage uiMessage) {
        bindTextView(view, position, textMessage, uiMessage);
    }

    @Override
    public Spannable getContentSummary(TextMessage textMessage) {
        return buildContentSummary(textMessage);
    }

    @Override
    public void onItemClick(View view, int position, TextMessage textMessage, UIMessage uiMessage) {
        handleItemClick(view, position, textMessage, uiMessage);
    }


    @Override
    public void onItemLongClick(View view, int position, TextMessage textMessage, UIMessage uiMessage) {
        handleItemLongClick(view, position, textMessage, uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        Logger.d(TAG, "newView i:" + context);

        View result = null;
        // The inflated layout is expected to contain a TextView with id custom_content, which
        // becomes the holder's only view.
        result = LayoutInflater.from(context).inflate(R.layout.item_customize_text_message, null);
        MessageViewHolder holder = new MessageViewHolder();
        holder.contentView = (TextView) result.findViewById(R.id.custom_content);
        result.setTag(holder);
        return result;
    }

    public void bindTextView(View v, int position, TextMessage textMessage, UIMessage data) {
        Logger.d(TAG, this.toString() + " bindView i:" + data.getContent().getUserInfo());
        // Casting the tag only works for views created by newView; any other view would have no
        // holder here.
        final MessageViewHolder holder = ((MessageViewHolder) v.getTag());

        // Sent messages use the right-hand bubble, so the tail padding goes on the right; received
        // ones mirror it with the tail padding on the left and dark text.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.contentView.setPadding(bodyPadding, verticalPadding, tailPadding, verticalPadding);
            holder.contentView.setTextColor(holder.contentView.getContext().getResources().getColor(R.color.a_text_color_ffffff));
        } else {
            holder.contentView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.contentView.setPadding(tailPadding, verticalPadding, bodyPadding, verticalPadding);
            holder.contentView.setTextColor(holder.contentView.getContext().getResources().getColor(R.color.a_text_color_333333));
        }

        try {
        	String content = textMessage.getContent();
        	// Parsing runs against this row's TextView so that images loaded later are sized to at
        	// most contentMaxWidth.
        	SpannableString spannableString = RichTextParser.parse(v.getContext(), content, new RichTextImageGetter(holder.contentView, contentMaxWidth), null);
            AndroidEmoji.ensure(spannableString);
            holder.contentView.setText(spannableString);
            // The link movement method makes spans in the parsed text respond to touches; without
            // it, links would render but not react.
            holder.contentView.setMovementMethod(LinkClickMovementMethod.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 获取简介信息
	 */
    public Spannable buildContentSummary(TextMessage textMessage) {
        if (textMessage == null) {
            return null;
        }
        String result = textMessage.getContent();
        try {
            // Without extra the summary is just the raw content; with extra, the post-reply
            // formats become the sender nickname plus the comment tip and the attention format
            // becomes the nickname plus the focus tip.
            if (!TextUtils.isEmpty(textMessage.getExtra())) {
                String body = textMessage.getExtra();
                JSONObject obj = new JSONObject(body);
                formatType = obj.optString("formatType");
                if ((POST_FLOOR_REPLY_FORMAT.equals(formatType))||(POST_LZL_REPLY_FORMAT.equals(formatType))) {
                    result = obj.optString("fromNickname") + " " + commentTip;
                } else if (ATTENTION_FORMAT_2.equals(formatType)) {
					result = obj.optString("fromNickname") + " " + focusTip;
                } else if (ATTENTION_FORMAT.equals(formatType)) {
					result = obj.optString("fromNickname") + " " + supportTip;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            String szCleanContent = "";
            // The summary is cut to 100 characters before emoji conversion, so a 150-character
            // message keeps its first 100 characters.
            if (result.length() > 100) {
                szCleanContent = result.substring(0, 100);
            } else {
                szCleanContent = result;
            }
            String szEmojiContent = EmojiUtils.convert(szCleanContent);
            SpannableString spannableString = new SpannableString(szEmojiContent);
            AndroidEmoji.ensure(spannableString);
            return spannableString;
        }
        // Reached only when the message content itself is null and no format replaced it.
        return null;
    }

	/**
	 * 点击事件处理
	 * 
	 * @param v 视图
	 * @param data 消息
	 * @param uiMessage 对消息功能的显示封装类
	 */
    public void handleItemClick(View v, int position, TextMessage data, UIMessage uiMessage) {
        Logger.d(TAG, "onItemClick i" + position);
        // Taps are not consumed here; all navigation depends on the extra JSON carried by the
        // message.
        handleJump(v, data, uiMessage);
    }

    /**
     * Long presses are only logged, so they trigger no action.
     */
    public void handleItemLongClick(View v, int position, TextMessage data, UIMessage uiMessage) {
        Logger.d(TAG, "onItemLongClick i" + position);
    }

	/**
	 * 消息跳转
	 */
    private void handleJump(View view, TextMessage data, UIMessage uiMessage) {
        try {
            // A null or malformed extra, a missing jumpKey, or a missing required field throws,
            // and the catch below swallows it so the tap does nothing.
            JSONObject jo = new JSONObject(data.getExtra());
            if (RongConstants.ROOM_KEY.equals(jo.get("jumpKey"))) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("rid", jo.getString("rid"));
                // rid is required, because getString throws when it is missing, while videoPlayUrl
                // falls back to an empty string.
                params.put("videoPlayUrl", jo.optString("videoPlayUrl"));
                // A missing private flag reads as false, so the message opens the normal live
                // room.
                if (jo.optBoolean("private")) {
                    //隐私房跳转
                    UserProfileRouter.enterPrivateRoom(view.getContext(), params);
                } else {
                    //进入直播间
                	UserProfileRouter.enterLiveRoom(view.getContext(), params);
                }

            } else if (RongConstants.URL_KEY.equals(jo.get("jumpKey"))) {
                UrlActivity.start(view.getContext(), jo.getString("url"));
            } else if (RongConstants.USER_DETAIL_KEY.equals(jo.get("jumpKey"))) {
                Map<String, String> params = new HashMap<String, String>();
                // The uid is passed to the profile screen under the key person_id.
                params.put("uid", jo.getString("uid"));
                UserProfileRouter.open(view.getContext(), OthersActivity.class, false, "person_id", params.get("uid"));
            }else if (RongConstants.UPLOAD_USER_HEADER_PIC_KEY.equals(jo.get("jumpKey"))) {
            	SocialGuideUploadAvatarActivity.start(view.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the single content TextView so bindTextView can skip a view lookup for each row.
     */
    class MessageViewHolder {
        TextView contentView;
    }
}
