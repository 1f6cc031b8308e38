/*
 * Renders the rows of the family member list on top of the app's BaseAdapter, whose mDatas holds
 * the members. Each row shows the avatar, the nickname and a level badge looked up from the
 * member's level. Leaders and voice members also get a position icon, and that icon is hidden for
 * every other position. isDataEmpty lets the page check whether any member is loaded.
 */
package com.lormedex.feizao.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.model.FamilyMemberBean;
import com.lormedex.feizao.imageloader.ImageLoader;

/**
 * 家族成员列表: avatar, name, level and the position's mark (leader or voice).
 */
public class FamilyMemberListAdapter extends BaseAdapter<FamilyMemberBean> {

    public FamilyMemberListAdapter(Context context) {
        super(context);
    }

    /**
     * True when mDatas holds no members.
     */
    public boolean isDataEmpty() {
        return mDatas.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_family_member_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FamilyMemberBean member = mDatas.get(position);
        ImageLoader.getInstance().loadImage(mContext, holder.mIvItemIdSearchHeadpic, member.headPic);
        holder.mTvItemIdSearchName.setText(member.nickname);
        // Utils.getLevelImageResourceUri finds the badge resource from the "userlevel_" prefix and
        // the member's level.
        ImageLoader.getInstance().loadResourceImage(mContext, holder.mIvItemIdSearchLevel,
                Utils.getLevelImageResourceUri("userlevel_", member.level));
        // Only leader and voice positions get an icon, and the icon is chosen again on every bind
        // because rows are recycled.
        if (member.position == FamilyMemberBean.POSITION_LEADER || member.position == FamilyMemberBean.POSITION_VOICE) {
            holder.mIvSearchPosition.setImageResource(member.position == FamilyMemberBean.POSITION_LEADER
                    ? R.drawable.icon_family_position_leader : R.drawable.icon_family_position_voice);
            holder.mIvSearchPosition.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed for recycled rows that last showed a leader or voice member.
            holder.mIvSearchPosition.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_id_search_headpic)
        ImageView mIvItemIdSearchHeadpic;
        @BindView(R.id.tv_item_id_search_name)
        TextView mTvItemIdSearchName;
        @BindView(R.id.iv_item_id_search_level)
        ImageView mIvItemIdSearchLevel;
        @BindView(R.id.iv_search_position)
        ImageView mIvSearchPosition;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
