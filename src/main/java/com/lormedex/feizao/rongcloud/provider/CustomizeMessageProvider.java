/*
 * Renders the app's custom chat message type inside the RongCloud conversation screen, registered
 * through ProviderTag for CustomizeMessage with the framework's portrait turned off so the row
 * draws its own. The framework calls newView to inflate a row and cache a ViewHolder, then
 * bindView for each message; the bubble side, colors and avatar follow the message direction, and
 * the text follows the formatType read from the JSON extra. getContentSummary builds the preview
 * text, and item clicks route through handleJump using the extra's jumpKey. The formatType field
 * and the context reference are shared state that several methods overwrite, so they hold only the
 * values from the latest call.
 */
package com.lormedex.feizao.rongcloud.provider;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.RichTextImageGetter;
import com.lormedex.feizao.library.util.RichTextParser;
import com.lormedex.feizao.rongcloud.model.CustomizeMessage;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.social.activity.SocialGuideUploadAvatarActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.guojiang.core.message.MessageCenter;

/**
 * 自定义消息
 */
@ProviderTag(messageContent = CustomizeMessage.class, showPortrait = false)
public class CustomizeMessageProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Tag for the debug log in newView; it is evaluated per instance, so a subclass logs under its
     * own simple name.
     */
    public String logTag = this.getClass().getSimpleName();
    //自定义消息跟着一起那个对应的类型
    public final static String TYPE_ATTENTION = "attention";//关注
    /**
     * These values are matched against the "formatType" key of the JSON extra in bindMessageView,
     * buildSummary and openSenderProfile; an unknown or absent value falls through to plain
     * rich-text rendering.
     */
    public final static String TYPE_POST_SUPPORT = "postSupport";//点赞
    public final static String TYPE_POST_FLOOR_REPLY = "postFloorReply";//楼层回复(评论)
    public final static String TYPE_POST_LZL_REPLY = "postLzlReply";//楼中楼(回复）
    public final static String TYPE_PLAIN = "plain";//普通文本

    /**
     * Invite and end messages show the raw content followed by a 21dp icon, tinted by direction,
     * instead of parsed rich text.
     */
    public final static String TYPE_PRIVATE_INVITE = "privateInvite";//私聊邀请
    public final static String TYPE_PRIVATE_END = "privateEnd";//私聊结束
    public final static String TYPE_FAMILY = "family";//用户家族消息

    /**
     * Bubble padding in pixels: sent messages get narrow left and wide right, received messages
     * the reverse, so the wide side sits on the bubble's tail.
     */
    protected int bubblePaddingWide = Utils.dip2px(18);
    protected int bubblePaddingNarrow = Utils.dip2px(12);
    protected int bubblePaddingVertical = Utils.dip2px(8);
    /**
     * Width passed to RichTextImageGetter to bound inline images: screen width minus 84dp. On a
     * 1080px screen at density 3 this is 1080 - 84*3 = 828px.
     */
    protected final int maxTextWidth = (int) (FeizaoApp.displayMetrics.widthPixels - 84 * FeizaoApp.displayMetrics.density);
    /**
     * 评论
     */
    public final String commentTip = FeizaoApp.appContext.getResources().getString(R.string.message_comment_tip);
    /**
     * 点赞了你的秀场
     */
    public final String supportTip = FeizaoApp.appContext.getResources().getString(R.string.message_support_tip);
    /**
     * 关注了你
     */
    public final String focusTip = FeizaoApp.appContext.getResources().getString(R.string.message_focus_tip);

    /**
     * Held weakly so the provider does not keep a screen alive; it is overwritten on every newView
     * call, and openSenderProfile and handleJump launch screens from whichever context it last
     * held.
     */
    private WeakReference<Context> contextRef;
    private MessageCenter messageManager;
    /**
     * Each of bindMessageView, buildSummary and openSenderProfile assigns this and then reads it
     * within the same call, so its value between calls is whatever the last parse produced.
     */
    protected String formatType;

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        // Framework entry point; the cast relies on the ProviderTag above registering this
        // provider for CustomizeMessage content.
        bindMessageView(v, position, (CustomizeMessage) data, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // Preview text for the message; buildSummary applies the formatType wording and the
        // 100-character cap.
        return buildSummary((CustomizeMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemClick(view, position, (CustomizeMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (CustomizeMessage) content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        Logger.d(logTag, "newView i:");
        // Each newly inflated row replaces the shared context reference, so click handlers use the
        // context of the most recently inflated row.
        contextRef = new WeakReference<Context>(context);
        // Inflated with a null parent, so no parent supplies layout params for the root of
        // item_customize_message.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_customize_message, null);
        ViewHolder holder = new ViewHolder();
        holder.context = context;
        // The message center singleton is fetched lazily, once, and then kept for the provider's
        // lifetime.
        if (null == messageManager) {
            messageManager = MessageCenter.getInstance();
        }
        holder.titleView = (TextView) view.findViewById(R.id.custom_title);
        holder.cententView = (TextView) view.findViewById(R.id.custom_content);
        holder.portaitLeft = (ImageView) view
                .findViewById(R.id.item_photo_left);
        holder.portaitRight = (ImageView) view
                .findViewById(R.id.item_photo_right);
        // The holder is stored as the view's tag; bindMessageView reads it back, so every view
        // passed to bindView must have come from newView.
        view.setTag(holder);
        return view;
    }

    /**
     * Binds one row in three steps: style the bubble and portraits by direction, fill title and
     * text by formatType, then load the avatar. Because rows are recycled, each branch sets title
     * visibility and text itself, and the direction block resets the text color that the
     * plain-with-url case may change.
     */
    public void bindMessageView(View v, int position,
                                final CustomizeMessage content, final UIMessage item) {
        Logger.d("Family", "Custmi:" + content.getExtra() + "\nUIMessage:" + item.getExtra());
        // Sent messages use the right bubble and portrait with white text; received ones use the
        // left bubble and portrait with dark text. loadAvatar picks its target by these
        // visibilities, so this styling must run before it.
        final ViewHolder holder = (ViewHolder) v.getTag();
        //set content
        if (item.getMessageDirection() == Message.MessageDirection.SEND) {
            //right
            holder.cententView
                    .setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.cententView
                    .setPadding(bubblePaddingNarrow, bubblePaddingVertical, bubblePaddingWide, bubblePaddingVertical);
            holder.cententView.setTextColor(holder.context.getResources()
                    .getColor(R.color.a_text_color_ffffff));
            holder.portaitLeft.setVisibility(View.GONE);
            // The portrait listener is replaced on every bind so it captures this row's content
            // and message rather than those of a recycled row.
            holder.portaitRight.setVisibility(View.VISIBLE);
            //点击头像进入用户信息界面
            holder.portaitRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSenderProfile(content, item);
                }
            });

        } else {
            //left
            holder.cententView
                    .setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.cententView
                    .setPadding(bubblePaddingWide, bubblePaddingVertical, bubblePaddingNarrow, bubblePaddingVertical);
            holder.cententView.setTextColor(holder.context.getResources()
                    .getColor(R.color.a_text_color_333333));
            holder.portaitLeft.setVisibility(View.VISIBLE);
            holder.portaitRight.setVisibility(View.GONE);
            //点击头像进入用户信息界面
            holder.portaitLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSenderProfile(content, item);
                }
            });
        }

        try {
            // Copies the content's extra onto the UIMessage when the UIMessage has none, so later
            // binds and handleJump read the same JSON from the UIMessage.
            if (!TextUtils.isEmpty(content.getExtra()) && TextUtils.isEmpty(item.getExtra())) {
                item.setExtra(content.getExtra());
            }
            Logger.d("Family ", " adatepr Custmi:" + content.getExtra() + "\nUIMessage:" + item.getExtra());
            // A message with no extra is rendered as plain rich text, just like the unknown-type
            // branch.
            if (!TextUtils.isEmpty(item.getExtra())) {
                JSONObject jsonObj = new JSONObject(item.getExtra());
                formatType = jsonObj.optString("formatType");
                // Read with opt so a missing url gives null; only the plain branch uses it.
                Object url = jsonObj.opt("url");
                // Reply, support and attention rows show the sender nickname as a title and load
                // the fromHeadPic avatar straight into the left portrait, bypassing loadAvatar.
                if (TYPE_POST_FLOOR_REPLY.equals(formatType) || TYPE_POST_LZL_REPLY.equals(formatType)) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    //评论
                    holder.titleView.setText(jsonObj.optString("fromNickname"));
                    SpannableString sender = RichTextParser.parse(holder.context, content.getContent(),
                            new RichTextImageGetter(holder.cententView, maxTextWidth), null);
                    // Only the parsed reply content gets the highlight color; it is appended after
                    // the comment tip and a full-width colon, so the tip itself keeps the bubble's
                    // text color.
                    sender.setSpan(new ForegroundColorSpan(Color.parseColor("#da500e")), 0, sender.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.cententView.setText(commentTip + "：");
                    holder.cententView.append(sender);
                    ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, jsonObj.optString("fromHeadPic"));
                } else if (TYPE_POST_SUPPORT.equals(formatType)) {
                    //点赞
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(jsonObj.optString("fromNickname"));

                    // The whole support tip is highlighted, and the message's own content is not
                    // shown at all.
                    SpannableString sender = new SpannableString(supportTip);
                    sender.setSpan(new ForegroundColorSpan(Color.parseColor("#da500e")), 0, sender.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.cententView.setText(sender);
                    ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, jsonObj.optString("fromHeadPic"));
                } else if (TYPE_ATTENTION.equals(formatType)) {
                    //关注
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(jsonObj.optString("fromNickname"));

                    // Attention shows only the fixed tip; the message content is ignored.
                    holder.cententView.setText(focusTip);
                    ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, jsonObj.optString("fromHeadPic"));
                } else if (TYPE_PLAIN.equals(formatType)) {
                    holder.titleView.setVisibility(View.GONE);
                    //无格式文本消息
                    holder.cententView.setText(RichTextParser.parse(holder.context, content.getContent(),
                            new RichTextImageGetter(holder.cententView, maxTextWidth), null));

                    // A non-empty url recolors the text; String.valueOf also handles non-string
                    // JSON values such as numbers.
                    if (url != null && !TextUtils.isEmpty(String.valueOf(url))) {
                        holder.cententView.setTextColor(ContextCompat.getColor(holder.context, R.color.a_text_color_da500e));
                    }
                    loadAvatar(holder, item);
                } else if (TYPE_PRIVATE_INVITE.equals(formatType)) {
                    holder.titleView.setVisibility(View.GONE);
                    String privateTip = content.getContent();
                    SpannableString senderStr = new SpannableString(privateTip);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    // Sent invites stay white to match the right bubble and use the send icon;
                    // received ones use a blue tint and the receive icon. The icon is a 21dp image
                    // span appended after a single space.
                    if (Message.MessageDirection.SEND == item.getMessageDirection()) {
                        senderStr.setSpan(new ForegroundColorSpan(holder.context.getResources()
                                .getColor(R.color.a_text_color_ffffff)), 0, privateTip.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.append(senderStr)
                                .append(" ")
                                .append(Utils.getImageToSpannableString(R.drawable.icon_private_invite_send, Utils.dip2px(21)));
                    } else {
                        senderStr.setSpan(new ForegroundColorSpan(holder.context.getResources()
                                .getColor(R.color.a_text_color_0eb8f6)), 0, privateTip.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.append(senderStr)
                                .append(" ")
                                .append(Utils.getImageToSpannableString(R.drawable.icon_private_invite_receive, Utils.dip2px(21)));
                    }

                    // The builder holds both the tinted text and the image span, so setText
                    // receives styled content rather than the raw string.
                    holder.cententView.setText(spannableStringBuilder);
                    loadAvatar(holder, item);
                } else if (TYPE_PRIVATE_END.equals(formatType)) {
                    holder.titleView.setVisibility(View.GONE);
                    String privateTip = content.getContent();
                    SpannableString senderStr = new SpannableString(privateTip);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    // Same layout as the invite branch, except a received end message is gray with
                    // its own end icon, while a sent one reuses the invite send icon.
                    if (Message.MessageDirection.SEND == item.getMessageDirection()) {
                        senderStr.setSpan(new ForegroundColorSpan(holder.context.getResources()
                                .getColor(R.color.a_text_color_ffffff)), 0, privateTip.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.append(senderStr)
                                .append(" ")
                                .append(Utils.getImageToSpannableString(R.drawable.icon_private_invite_send, Utils.dip2px(21)));
                    } else {
                        senderStr.setSpan(new ForegroundColorSpan(holder.context.getResources()
                                .getColor(R.color.a_text_color_999999)), 0, privateTip.length(),
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.append(senderStr)
                                .append(" ")
                                .append(Utils.getImageToSpannableString(R.drawable.icon_private_end_receive, Utils.dip2px(21)));
                    }

                    holder.cententView.setText(spannableStringBuilder);
                    loadAvatar(holder, item);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                    //无格式文本消息
                    holder.cententView.setText(RichTextParser.parse(holder.context, content.getContent(),
                            new RichTextImageGetter(holder.cententView, maxTextWidth), null));
                    loadAvatar(holder, item);
                }
            } else {
                holder.titleView.setVisibility(View.GONE);
                //非自定义消息
                holder.cententView.setText(RichTextParser.parse(holder.context, content.getContent(),
                        new RichTextImageGetter(holder.cententView, maxTextWidth), null));
                loadAvatar(holder, item);
            }
        } catch (JSONException e) {
            // A JSON parse failure leaves the title and text as they were before this bind; only
            // the direction styling above has been applied.
            e.printStackTrace();
        }
    }

    /**
     * Summary starts as the raw content; for reply, support and attention types it becomes
     * nickname, a space and the matching tip, e.g. a support from nickname "A" gives "A " followed
     * by the support tip. The text is then parsed without an image getter and capped at 100
     * characters.
     */
    public Spannable buildSummary(final CustomizeMessage content) {
        if (null == content)
            return null;
        SpannableString spannableString = null;

        //解析格式并转换格式文本
        String summaryText = content.getContent();
        try {
            // A malformed extra is only logged, and the raw content stays as the summary text.
            if (!TextUtils.isEmpty(content.getExtra())) {
                JSONObject jsonObj = new JSONObject(content.getExtra());
                formatType = jsonObj.optString("formatType");
                if (TYPE_POST_FLOOR_REPLY.equals(formatType) || TYPE_POST_LZL_REPLY.equals(formatType)) {
                    //评论
                    summaryText = jsonObj.optString("fromNickname") + " " + commentTip;
                } else if (TYPE_POST_SUPPORT.equals(formatType)) {
                    //点赞
                    summaryText = jsonObj.optString("fromNickname") + " " + supportTip;
                } else if (TYPE_ATTENTION.equals(formatType)) {
                    //关注
                    summaryText = jsonObj.optString("fromNickname") + " " + focusTip;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CharSequence affectiveContentSequence = RichTextParser.parse(FeizaoApp.appContext,
                summaryText, null, null);
        if (null != affectiveContentSequence) {
            // Keeps the preview short: a 150-character parsed text becomes its first 100
            // characters. If parsing returns null, the method returns null.
            if (affectiveContentSequence.length() > 100) {
                affectiveContentSequence = affectiveContentSequence.subSequence(0, 100);
            }
            spannableString = new SpannableString(affectiveContentSequence);
        }
        return spannableString;
    }

    /**
     * Row clicks go to handleJump; long clicks are accepted and do nothing.
     */
    public void handleItemClick(View view, int position, CustomizeMessage content, UIMessage message) {
        handleJump(content, message, position);
    }

    public void handleItemLongClick(View view, int position, CustomizeMessage content, UIMessage message) {

    }

    /**
     * Per-row view references cached by newView so each bind avoids repeated view lookups.
     */
    class ViewHolder {
        Context context;
        TextView titleView;
        TextView cententView;
        ImageView portaitLeft;
        ImageView portaitRight;
    }

    /**
     * Fills the portrait that bindMessageView made visible: right for sent, left for received. The
     * image source depends on conversation type: received customer service and public service
     * messages use the message's own user info, public services fall back to the cached profile
     * for the target id, and all other cases look up the sender in RongUserInfoManager's cache.
     */
    private void loadAvatar(ViewHolder holder, UIMessage item) {
        if (holder.portaitRight.getVisibility() == View.VISIBLE) {
            if (item.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE) &&
                    item.getUserInfo() != null &&
                    item.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                //客服默认头像处理
                Uri uri = item.getUserInfo().getPortraitUri();
                if (uri != null)
                    ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitRight, uri.toString());

            } else if ((item.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE) ||
                    item.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) &&
                    item.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                //官方账号信息缓存处理
                UserInfo userInfo = item.getUserInfo();
                if (userInfo != null) {
                    Uri uri = userInfo.getPortraitUri();
                    if (uri != null) {
                        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, uri.toString());
                    }
                } else {
                    ConversationKey key = ConversationKey.obtain(item.getTargetId(), item.getConversationType());
                    PublicServiceProfile publicServiceProfile = RongContext.getInstance().getPublicServiceInfoFromCache(key.getKey());
                    Uri uri = publicServiceProfile.getPortraitUri();
                    if (uri != null)
                        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitRight, uri.toString());
                }
            } else {
                // Without a sender id no lookup is made, and the portrait keeps whatever image it
                // already showed.
                if (!TextUtils.isEmpty(item.getSenderUserId())) {
                    UserInfo user = RongUserInfoManager.getInstance().getUserInfo(item.getSenderUserId());
                    if (user != null) {
                        if (user.getPortraitUri() != null) {
                            ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitRight, user.getPortraitUri().toString());
                        }
                    }
                }
            }
        } else if (holder.portaitLeft.getVisibility() == View.VISIBLE) {
            // The left portrait uses the same three sources, in the same order, for received rows.
            if (item.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE) &&
                    item.getUserInfo() != null &&
                    item.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                Uri uri = item.getUserInfo().getPortraitUri();
                if (uri != null)
                    ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, uri.toString());

            } else if ((item.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE) ||
                    item.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) &&
                    item.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                UserInfo userInfo = item.getUserInfo();
                if (userInfo != null) {
                    Uri uri = userInfo.getPortraitUri();
                    if (uri != null) {
                        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, uri.toString());
                    }
                } else {
                    // ConversationKey combines target id and conversation type into the key for
                    // RongContext's public service cache.
                    ConversationKey key = ConversationKey.obtain(item.getTargetId(), item.getConversationType());
                    PublicServiceProfile publicServiceProfile = RongContext.getInstance().getPublicServiceInfoFromCache(key.getKey());
                    if (publicServiceProfile != null && publicServiceProfile.getPortraitUri() != null) {
                        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, publicServiceProfile.getPortraitUri().toString());
                    }
                }
            } else {
                if (!TextUtils.isEmpty(item.getSenderUserId())) {
                    UserInfo user = RongUserInfoManager.getInstance().getUserInfo(item.getSenderUserId());
                    if (user != null) {
                        if (user.getPortraitUri() != null) {
                            ImageLoader.getInstance().loadImage(FeizaoApp.appContext, holder.portaitLeft, user.getPortraitUri().toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开发送信息发用户信息界面
     */
    private void openSenderProfile(final CustomizeMessage content, final UIMessage item) {
        // Checked before any parsing, so these rows ignore portrait taps whatever their extra
        // holds.
        if ("KEFU149138605951635".equals(item.getTargetId()) || Conversation.ConversationType.DISCUSSION.equals(item.getConversationType())) {
            //客服和讨论组不进入
            return;
        }
        try {
            if (!TextUtils.isEmpty(content.getExtra())) {
                JSONObject jsonObj = new JSONObject(content.getExtra());
                formatType = jsonObj.optString("formatType");
                //无格式文本消息
                if (!TYPE_PLAIN.equals(formatType)) {
                    HashMap<String, String> params = new HashMap<>();
                    String buyId = (String) jsonObj.opt("fromUid");
                    if (TextUtils.isEmpty(buyId)) {
                        if (item.getUserInfo() != null && item.getUserInfo().getUserId() != null) {
                            buyId = item.getUserInfo().getUserId();
                        }
                    }
                    if (TextUtils.isEmpty(buyId)) {
                        buyId = item.getTargetId();
                    }
                    if (!TextUtils.isEmpty(buyId)) {
                        UserProfileRouter.openUserInfo(contextRef.get(), buyId, 0);
                    }
                }
            } else {
                // With no extra, only the message's own user id is used; there is no target-id
                // fallback here.
                if (item.getUserInfo() != null && item.getUserInfo().getUserId() != null) {
                    UserProfileRouter.openUserInfo(contextRef.get(), item.getUserInfo().getUserId(), 0);
                }
            }
        } catch (Exception e) {
            // Catching every Exception also covers a fromUid that is not a string and fails the
            // cast, so a bad extra only logs a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 处理跳转路由
     */
    private void handleJump(CustomizeMessage content, UIMessage item, int position) {
        // jumpKey chooses the destination: the room key opens a live room by rid, the URL key
        // opens a web page, the user detail key opens the uid's profile, and the upload key opens
        // the avatar upload guide. Any other key does nothing.
        try {
            // Same copy as in bindMessageView, so the click reads the extra whether or not a bind
            // has already copied it.
            if (!TextUtils.isEmpty(content.getExtra()) && TextUtils.isEmpty(item.getExtra())) {
                item.setExtra(content.getExtra());
            }

            // get and getString throw when a key is missing, so a message without jumpKey, or a
            // room jump without rid, ends in the catch with no navigation; optString lets
            // videoPlayUrl be empty.
            JSONObject json = new JSONObject(item.getExtra());
            Object jumpKey = json.get("jumpKey");
            if (RongConstants.ROOM_KEY.equals(jumpKey)) {
                // 根据房间号进入直播间
                Map<String, String> params = new HashMap<>();
                params.put("rid", json.getString("rid"));
                params.put("videoPlayUrl", json.optString("videoPlayUrl"));
                // optBoolean returns false when "private" is missing, so such rooms open through
                // the public live room route.
                if (json.optBoolean("private")) {
                    UserProfileRouter.openPrivateLiveRoom(contextRef.get(), params);
                } else {
                    UserProfileRouter.openLiveRoom(contextRef.get(), params);
                }
            } else if (RongConstants.URL_KEY.equals(jumpKey)) {
                // 跳转url
                UrlActivity.start(contextRef.get(), json.getString("url"));
            } else if (RongConstants.USER_DETAIL_KEY.equals(jumpKey)) {
                // 进入个人信息页
                HashMap<String, String> params = new HashMap<>();
                params.put("id", json.getString("uid"));
                UserProfileRouter.openUserInfo(contextRef.get(), json.getString("uid"), 0);
            } else if (RongConstants.UPLOAD_USER_HEADER_PIC_KEY.equals(jumpKey)) {
                //上传头像
                SocialGuideUploadAvatarActivity.start(contextRef.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
