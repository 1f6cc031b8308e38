package com.lormedex.feizao.rongcloud.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.SignUtils;
import com.lormedex.feizao.library.util.StringUtils;
import com.lormedex.feizao.rongcloud.model.CustomizeMessage;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;
import com.lonzh.lib.network.JSONParser;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 会话列表页Item adapter
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class ConversationListProvider implements IContainerItemProvider.ConversationProvider<RongConversationModel> {
    private boolean compactMode;

    @Override
    public void bindView(View v, int position, RongConversationModel data) {
        bindConversationView(v, position, data);
    }

    @Override
    public String getTitle(String userId) {
        return RongUserInfoManager.getInstance().getUserInfo(userId) != null ? RongUserInfoManager.getInstance().getUserInfo(userId).getName() : userId;
    }

    @Override
    public Uri getPortraitUri(String userId) {
        return RongUserInfoManager.getInstance().getUserInfo(userId) == null ? null : RongUserInfoManager.getInstance().getUserInfo(userId).getPortraitUri();
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View result = null;
        result = LayoutInflater.from(context).inflate(R.layout.item_conversation_list_provider, null);
        ConversationViewHolder holder = new ConversationViewHolder();
        holder.title = (TextView) result.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) result.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) result.findViewById(R.id.rc_conversation_content);
        holder.msgBlock = (ImageView) result.findViewById(R.id.rc_conversation_msg_block);
        holder.status = (ImageView) result.findViewById(R.id.rc_conversation_status);
        holder.unreadMessage = (TextView) result.findViewById(R.id.rc_unread_message);
        holder.sex = (ImageView) result.findViewById(R.id.rc_conversation_sex);
        holder.level = (ImageView) result.findViewById(R.id.rc_conversation_level);
        holder.unreadMessageCount = (TextView) result.findViewById(R.id.rc_unread_message_count);
        result.setTag(holder);
        return result;
    }

    public void bindConversationView(View v, int position, RongConversationModel data) {
        ConversationViewHolder holder = ((ConversationViewHolder) v.getTag());
        if (data == null) {
            holder.title.setText(null);
            holder.time.setText(null);
            holder.content.setText(null);
            holder.sex.setVisibility(View.GONE);
            holder.level.setVisibility(View.GONE);
        } else {
            Logger.d("", "RongConversationModel-----data-" + data.getConversationContent() + "--getUIConversationTitle--" + data.getUIConversationTitle());
            if (data.getConversationType() == RongConstants.CONVERSATION_TYPES[1] || data.getConversationType() == RongConstants.CONVERSATION_TYPES[3] || data.getConversationType() == RongConstants.CONVERSATION_TYPES[2]) {
                holder.sex.setVisibility(View.GONE);
                holder.level.setVisibility(View.GONE);
            } else {
                //设置性别
                if (!TextUtils.isEmpty(data.getPortraitName())) {
                    holder.sex.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(data.getPortraitName()) == 1) {//1为男
                        holder.sex.setImageResource(R.drawable.icon_my_info_man);
                    } else {//2为女或其他
                        holder.sex.setImageResource(R.drawable.icon_my_info_feman);
                    }
                }
                //设置等级
                holder.level.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getRemark())) {//如果是主播
                    ImageLoader.getInstance().loadImage(v.getContext(), holder.level, Utils.getLevelImageResourceUri("user_anchor_", data.getRemark()));
                } else {//如果是用户等级
                    ImageLoader.getInstance().loadImage(v.getContext(), holder.level, Utils.getLevelImageResourceUri("userlevel_", data.getNickname()));
                }
            }

            if ("KEFU149138605951635".equals(data.getConversationTargetId())) { //客服
                holder.title.setText(R.string.rongcloud_customer_title);
                data.setUIConversationTitle(SignUtils.getString(R.string.rongcloud_customer_title));
            } else {
                holder.title.setText(data.getUIConversationTitle());
            }

            holder.time.setText(DateUtils.formatTime(data.getUIConversationTime() / 1000));

            if (!TextUtils.isEmpty(data.getDraft())) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannable = new SpannableString(v.getContext().getString(R.string.rc_message_content_draft));

				spannable.setSpan(
						new ForegroundColorSpan(v.getContext().getResources()
								.getColor(R.color.a_text_color_f05e5e)), 0, spannable.length(),
						40);
                builder.append(spannable).append(" ").append(data.getDraft());

                AndroidEmoji.ensure(builder);
                holder.content.setText(builder);
                holder.status.setVisibility(View.GONE);
            } else {
                if (io.rong.imlib.RongIMClient.getInstance().getReadReceipt() && (data.getSentStatus() != Message.SentStatus.READ || !data.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName()) || !data.getConversationSenderId().equals(RongIM.getInstance().getCurrentUserId()))) {
                    holder.status.setVisibility(View.GONE);
                }

                Map<String, String> extraMap = new HashMap<String, String>();
                if (data.getMessageContent() instanceof CustomizeMessage) {
                    String str = ((CustomizeMessage) data.getMessageContent()).getExtra();
                    if (str != null) {
                        try {
                            extraMap = JSONParser.parseOne(str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            extraMap = null;
                        }
                    }
                }


                if (extraMap == null || extraMap.isEmpty()) {
                    holder.content.setText(data.getConversationContent());
                } else {
                    String formatType = extraMap.get("formatType");
                    if ("privateInvite".equals(formatType)) {
                        holder.content.setText(R.string.rongcloud_user_private_invite);
                    } else if ("privateEnd".equals(formatType)) {
                        holder.content.setText(R.string.rongcloud_user_private_end);
                    } else {
                        holder.content.setText(data.getConversationContent());
                    }
                }
            }

            if (RongContext.getInstance() != null && data.getMessageContent() != null) {
                RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
            }
            if (data.getUnReadMessageCount() > 0) {
                if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                    if (data.getUnReadMessageCount() > 99) {
                        holder.unreadMessageCount.setText(R.string.rongcloud_message_unread_count);
                        String unreadmsg = FeizaoApp.appContext.getString(R.string.message_unread, "99+");
                        holder.unreadMessage.setText(unreadmsg);
                    } else {
                        String unreadmsg = FeizaoApp.appContext.getString(R.string.message_unread, Integer.toString(data.getUnReadMessageCount()));
                        holder.unreadMessage.setText(unreadmsg);
                        holder.unreadMessageCount.setText(Integer.toString(data.getUnReadMessageCount()));
                    }
                    holder.unreadMessage.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadMessage.setVisibility(View.GONE);
                }

                if (data.getConversationType() == RongConstants.CONVERSATION_TYPES[1] || data.getConversationType() == RongConstants.CONVERSATION_TYPES[3] || data.getConversationType() == RongConstants.CONVERSATION_TYPES[2]) {
                    holder.unreadMessage.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.unreadMessageCount.setVisibility(View.VISIBLE);
                } else {
                    if (compactMode) {
                        holder.unreadMessage.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);
                        holder.unreadMessageCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.unreadMessage.setVisibility(View.VISIBLE);
                        holder.content.setVisibility(View.GONE);
                        holder.unreadMessageCount.setVisibility(View.GONE);
                    }
                }
            } else {//未读数为零

                if (data.getConversationType() != RongConstants.CONVERSATION_TYPES[1] && data.getConversationType() != RongConstants.CONVERSATION_TYPES[3] && data.getConversationType() != RongConstants.CONVERSATION_TYPES[2] && !compactMode && !StringUtils.isEmpty(data.getConversationContent().toString())) {

					holder.content.setText(R.string.message_unread_new);
                    holder.content.setVisibility(View.VISIBLE);
                }
                holder.unreadMessageCount.setVisibility(View.GONE);
                holder.unreadMessageCount.setVisibility(View.GONE);
                holder.unreadMessage.setVisibility(View.GONE);
            }

            ConversationKey key = ConversationKey.obtain(data.getConversationTargetId(), data.getConversationType());
            RongContext.getInstance().getConversationNotifyStatusFromCache(key);
        }
    }

    public Spannable buildConversationSummary(UIConversation data) {
        return null;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    class ConversationViewHolder {
        TextView time, title, content;
        ImageView msgBlock, status;
        TextView unreadMessage;
        TextView unreadMessageCount;
        ImageView sex;
        ImageView level;
    }
}
