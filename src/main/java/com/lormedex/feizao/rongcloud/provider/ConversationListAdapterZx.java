/*
 * Adapter that turns RongConversationModel items into conversation-list rows. newView inflates the
 * row layout and caches its background view, avatar, content container and verification badge in a
 * holder stored as the view tag. bindView passes each item to bindConversationView, which
 * delegates the row content to a new ConversationListProvider, picks the pinned or normal
 * background, and sets the avatar and badge. The gathered flag switches that provider to compact
 * mode and redraws the list. Two lookups scan the items from the end, following the library's
 * per-type gather setting.
 */
package com.lormedex.feizao.rongcloud.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterZx extends BaseAdapter {

    private static final String TAG = "ConversationListAdapterZx";

    Context context;

    LayoutInflater inflater;

    /**
     * Passed to each provider as compact mode on every bind.
     */
    private boolean gathered;

    public ConversationListAdapterZx(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's hashCode as the row id, or 0 for a null item.
        RongConversationModel conversation = (RongConversationModel) getItem(position);

        return conversation == null ? 0 : conversation.hashCode();
    }

    /**
     * 指定会话类型，找到相应会话列表的最后一个位置
     *
     * @param type 需要查询的会话类型
     * @return 如果聚合，且此类型的会话存在，则正常返回位置index；如果不聚合，或者此类型会话不存在，则返回-1；
     */
    public int findLastPositionOfType(Conversation.ConversationType type) {
        int count = this.getCount();

        // When the type is not gathered, this returns -1 at once without scanning.
        if (RongContext.getInstance().getConversationGatherState(type.getName())) {
            // The post-decrement visits count-1 down to 0. With 5 items, indexes 4, 3, 2, 1 and 0
            // are checked, so the last match is returned first.
            while (count-- > 0) {
                if (((RongConversationModel) this.getItem(count)).getConversationType().equals(type)) {
                    return count;
                }

            }
        }

        return -1;
    }

    public void setGathered(boolean gathered) {
        this.gathered = gathered;
        notifyDataSetChanged();
    }

    /**
     * 从后往前查找与特定类型和目标ID相匹配的项的位置；该类型聚合时只按类型匹配。
     *
     * @return 如果找到匹配的项，则返回其位置，否则返回-1。
     */
    public int findPositionByTypeAndTarget(Conversation.ConversationType type, String targetId) {
        int count = this.getCount();

        // A gathered type is shown as one row for all its targets, so any item of that type
        // matches and targetId is ignored.
        if (RongContext.getInstance().getConversationGatherState(type.getName())) {
            while (count-- > 0) {
                if (((RongConversationModel) this.getItem(count)).getConversationType().equals(type)) {
                    return count;
                }

            }
        } else {
            // An ungathered row must match both type and target id.
            while (count-- > 0) {
                if (((RongConversationModel) this.getItem(count)).getConversationType().equals(type)
                        && ((RongConversationModel) this.getItem(count)).getConversationTargetId().equals(targetId))
                    return count;
            }
        }

        return -1;
    }

    @Override
    protected void bindView(View v, int position, Object data) {
        RongConversationModel uiConversation = (RongConversationModel) data;
        bindConversationView(v, position, uiConversation);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Inflated with no parent. The holder set as the tag is what bindConversationView later
        // reads back, so rows must come from this method.
        View result = inflater.inflate(R.layout.item_conversation_list, null);

        ConversationViewHolder holder = new ConversationViewHolder();

        holder.itemView = result.findViewById(R.id.item_conversation_list);
        holder.avatar = (AsyncImageView) result.findViewById(R.id.rc_left);
        holder.contentContainer = (ProviderContainerView) result.findViewById(R.id.rc_content);
        holder.vipIcon = (ImageView) result.findViewById(R.id.rc_user_v); // 用户是否已认证

        result.setTag(holder);

        return result;
    }

    protected void bindConversationView(View v, int position, RongConversationModel data) {
        ConversationListProvider provider;

        ConversationViewHolder holder = (ConversationViewHolder) v.getTag();

        if (data == null) {
            return;
        }

        // A new provider is created on every bind, so no provider state carries between rows.
        provider = new ConversationListProvider();

        if (provider == null) {
            RLog.e("ConversationListAdapter", "provider is null");
            return;
        }

        provider.setCompactMode(gathered);

        ProviderContainerView providerContainerView = holder.contentContainer;
        // The container inflates the provider's view, and the provider fills it with this row's
        // data.
        provider.bindConversationView(providerContainerView.inflate(provider), position, data);

        if (data.isTop()) {
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_item_top_list_selector));
        } else {
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_item_list_selector));
        }

        // The library's tag for the type decides avatar handling: 1 sets the avatar here, 2 and 3
        // leave it untouched, and any other value throws.
        ConversationProviderTag providerTag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());

        if (providerTag.portraitPosition() == 1) { // left
            // The customer-service target always shows the badge and the service icon. Any other
            // target shows the badge only when verified.
            int placeHolder; // 默认头像
            // 判断当前是否是系统客服
            if (RongConstants.SERVICE_ID.equals(data.getConversationTargetId())) {
                // 设置可见
                holder.vipIcon.setVisibility(View.VISIBLE);
                // 设置系统客服头像
                placeHolder = R.drawable.icon_service_conversation;
            } else {
                placeHolder = R.drawable.bg_user_default;
                // 设置是否认证用户的图标
                holder.vipIcon.setVisibility(data.isVerified() ? View.VISIBLE : View.GONE);
            }
            // Gathered rows always show the placeholder. Other rows load the icon URL when there
            // is one, with the placeholder used as the default.
            if (data.getConversationGatherState()) {
                holder.avatar.setAvatar(null, placeHolder);
            } else if (data.getIconUrl() != null) {
                holder.avatar.setAvatar(data.getIconUrl().toString(), placeHolder);
            } else {

                holder.avatar.setAvatar(null, placeHolder);
            }
        } else if (providerTag.portraitPosition() != 2 && providerTag.portraitPosition() != 3) { // 既不是右侧也不是隐藏
            throw new IllegalArgumentException("the portrait position is wrong!");

        }
    }

    /**
     * Views cached per row by newView and read back from the tag on each bind.
     */
    class ConversationViewHolder {
        View itemView;
        AsyncImageView avatar;
        ProviderContainerView contentContainer;
        ImageView vipIcon;
    }
}
